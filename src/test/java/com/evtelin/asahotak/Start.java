/*
 * Finds the app's launcher activity through the package manager and builds it through its
 * lifecycle. It then prints the Application class, the screen class and every visible text, and
 * tries to save a PNG of the window. printTexts walks the view tree depth-first, and the picture
 * step falls back to a printed note when drawing fails. Nothing is asserted, so the test fails
 * only if launching itself throws.
 */
package com.evtelin.asahotak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as Android would on a device, with Robolectric as its host: the manifest's
 * launcher activity, in the app's own Application, and prints what its screen shows. Run it with
 * `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        // Registered before the launch, so media players the screen creates get media info instead
        // of null.
        Screens.hostMedia();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This is resolved from the manifest's intent filters. found.get(0) throws if no launcher
        // activity is declared, and only the first match is started.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Class<? extends Activity> screen = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed on, so the activity's getIntent() is the same
        // MAIN/LAUNCHER intent a home screen would send.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + screen.getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        try {
            // Math.max(…, 1) keeps a decor view with zero width or height from making createBitmap
            // throw, giving at least a 1×1 picture.
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory, which under Maven is the project
            // folder, so the file lands in its target directory.
            File png = new File("target/start.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png);
        } catch (Throwable noNativeGraphics) {
            System.out.println("Picture: none (" + noNativeGraphics + ")");
        }
    }

    /**
     * Pre-order walk. isShown checks the view and all its ancestors, so a hidden view returns
     * early and none of its children are printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // A TextView prints its text only when the text is non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        // Children are visited in index order, so the printout follows the layout's drawing order
        // from top to bottom of the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
