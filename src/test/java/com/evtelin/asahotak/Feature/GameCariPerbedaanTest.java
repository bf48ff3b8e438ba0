/*
 * Drives the spot-the-differences screen under Robolectric. start writes the level index under
 * "8_level", builds the screen through Screens.game with index 8, lets 100 ms of posted work run,
 * then parses the levels asset itself with LevelXmlHandler so the test knows each spot's picture
 * coordinates. tap turns those coordinates into a touch on a picture view; text, picture and marks
 * read the screen back; and end tears the screen down after each test. The test's LevelData is its
 * own copy, so its found flags stay unset whatever the game marks.
 */
package com.evtelin.asahotak.Feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.asahotak.R;
import com.evtelin.asahotak.Screens;
import com.evtelin.asahotak.utils.DiffSpot;
import com.evtelin.asahotak.utils.LevelData;
import com.evtelin.asahotak.utils.LevelXmlHandler;
import com.evtelin.asahotak.utils.PreferenceStore;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Jobs 25 and 26: spot the differences, started as Kategori starts it (indexTebak 8). */
@RunWith(RobolectricTestRunner.class)
public class GameCariPerbedaanTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GameCariPerbedaan> controller;
    private GameCariPerbedaan game;
    private LevelData level;

    /** Opens the game at the saved level index; level is that entry of the levels file. */
    private void start(int saved) throws Exception {
        // The level must be stored before the screen is built, because the screen picks its level
        // while it is being created.
        PreferenceStore.putInt(app, "8_level", saved);
        controller = Screens.game(GameCariPerbedaan.class, 8);
        game = controller.get();
        // Runs tasks the screen posted during startup, so the pictures are set and the views have
        // sizes before the helpers read them.
        advance(100);
        // Parsed after the screen is built and held apart from the game's own copy, so probing it
        // with findDiff(..., false) never changes what the game sees.
        level = level(saved);
    }

    @After
    public void end() {
        // Runs the rest of the lifecycle so each test releases its screen; every test must call
        // start first, or controller is null here.
        controller.pause().stop().destroy();
    }

    private static void advance(int ms) {
        // Moves the fake clock forward and runs every main-looper task due within that time,
        // including delayed animations and dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private LevelData level(int index) throws Exception {
        LevelXmlHandler handler = new LevelXmlHandler();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // The asset path comes from the string resource imageLocation; try-with-resources closes
        // the stream even when parsing throws.
        try (InputStream is = app.getAssets().open(app.getString(R.string.imageLocation))) {
            reader.parse(new InputSource(is));
        }
        // Fixes the level count at 100, which the last-level test relies on: index 99 is the last,
        // and finishing it stores 100.
        assertEquals(100, handler.getLevels().size());
        return handler.getLevels().get(index);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private Bitmap picture(int id) {
        // Assumes the view holds a BitmapDrawable; any other drawable makes this cast throw
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) game.findViewById(id)).getDrawable()).getBitmap();
    }

    private Bitmap asset(String path) throws Exception {
        try (InputStream is = app.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        }
    }

    private int marks(int id) {
        // Each found difference adds a mark view to the play layers, so the child count rises by
        // one per hit.
        return ((ViewGroup) game.findViewById(id)).getChildCount();
    }

    /** A touch dispatched to the picture view where it shows picture pixel (x, y): it fills the view. */
    private void tap(int id, int x, int y) {
        ImageView photo = game.findViewById(id);
        Bitmap bitmap = picture(id);
        assertTrue(photo.getWidth() > 0);
        // Scales picture pixels to view pixels and adds 0.5 to land in the pixel's middle: a
        // 320-wide picture in a 640-wide view maps x = 60 to 120.5. Only a down event is sent, so
        // the picture has to react to the press itself.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                x * photo.getWidth() / (float) bitmap.getWidth() + 0.5f, y * photo.getHeight() / (float) bitmap.getHeight() + 0.5f, 0);
        photo.dispatchTouchEvent(down);
        // Returns the event to the MotionEvent pool once dispatched.
        down.recycle();
    }

    @Test
    public void showsSavedLevelWithItsTwoPictures() throws Exception {
        start(7);
        // The saved index 7 shows as "Level 8", one more than the index.
        assertEquals("Level 8", text(R.id.tvTitle));
        assertEquals("0/" + level.getDiffCount(), text(R.id.tvHit));
        DiffSpot spot = level.getDiff(0);
        Bitmap first = picture(R.id.imgGamePhoto1), second = picture(R.id.imgGamePhoto2);
        assertTrue(first.sameAs(asset(level.getImage1())));
        assertTrue(second.sameAs(asset(level.getImage2())));
        // The third picture view shows the same bitmap as the first.
        assertTrue(picture(R.id.imgGamePhoto3).sameAs(first));
        // At a spot's centre the two pictures differ, which checks that the file's coordinates are
        // in the pictures' own pixels.
        assertNotEquals(first.getPixel(spot.getX(), spot.getY()), second.getPixel(spot.getX(), spot.getY()));
    }

    @Test
    public void tapOnSpotMarksBothPicturesAndCountsMissLeavesCount() throws Exception {
        start(0);
        // Counted before tapping, so whatever other children the layers hold does not affect the
        // checks.
        int marks1 = marks(R.id.layMainPlay1), marks2 = marks(R.id.layMainPlay2);
        DiffSpot spot = level.getDiff(1);
        // A hit on the second picture adds a mark to both layers, and the count rises from 0 to 1.
        tap(R.id.imgGamePhoto2, spot.getX(), spot.getY());
        advance(1000);
        assertEquals("1/" + level.getDiffCount(), text(R.id.tvHit));
        assertEquals(marks1 + 1, marks(R.id.layMainPlay1));
        assertEquals(marks2 + 1, marks(R.id.layMainPlay2));

        // The same spot tapped again, on the other picture, changes nothing because it is already
        // found.
        tap(R.id.imgGamePhoto1, spot.getX(), spot.getY());
        // Walks along row 4 in steps of 8 until no spot covers the point, giving a tap that is
        // sure to miss.
        int x = 0;
        while (level.findDiff(x, 4, false) != null) {
            x += 8;
        }
        tap(R.id.imgGamePhoto1, x, 4);
        advance(1000);
        // A miss starts a rotate animation on both error images, while the hit count and marks
        // stay where they were.
        assertTrue(shadowOf((View) game.findViewById(R.id.imgError1)).getAnimations().get(0) instanceof RotateAnimation);
        assertTrue(shadowOf((View) game.findViewById(R.id.imgError2)).getAnimations().get(0) instanceof RotateAnimation);
        assertEquals("1/" + level.getDiffCount(), text(R.id.tvHit));
        assertEquals(marks1 + 1, marks(R.id.layMainPlay1));
    }

    @Test
    public void helpRevealsNextSpotWhileHelpsAreLeft() throws Exception {
        start(1);
        tap(R.id.imgGamePhoto1, level.getDiff(0).getX(), level.getDiff(0).getY());
        // A level starts with 3 helps.
        assertEquals("3", text(R.id.tvHelp));
        // Help reveals the first spot not yet found, here spot 1, because spot 0 was just tapped,
        // and counts it as found.
        game.findViewById(R.id.llHelp).performClick();
        advance(1000);
        assertEquals("2/5", text(R.id.tvHit));
        assertEquals("2", text(R.id.tvHelp));
        // the spot help revealed no longer counts when tapped
        tap(R.id.imgGamePhoto1, level.getDiff(1).getX(), level.getDiff(1).getY());
        assertEquals("2/5", text(R.id.tvHit));

        // Only two helps are left for three clicks, so the hits go from 2 to 4 and the third click
        // reveals nothing.
        for (int i = 0; i < 3; i++) game.findViewById(R.id.llHelp).performClick();
        advance(1000);
        assertEquals("4/5", text(R.id.tvHit));
        assertEquals("0", text(R.id.tvHelp));
    }

    @Test
    public void lastSpotOpensWinDialogWhoseButtonSavesAndShowsNextLevel() throws Exception {
        start(4);
        // Tapping every spot of index 4 should open exactly one dialog, shown once the last spot
        // is found.
        for (int i = 0; i < level.getDiffCount(); i++) {
            tap(R.id.imgGamePhoto1, level.getDiff(i).getX(), level.getDiff(i).getY());
        }
        advance(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Berhasil", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The positive button stores index 5 and loads the next level in the same screen, which
        // shows "Level 6" with its count back at 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        assertEquals(5, PreferenceStore.getInt(app, "8_level", 0));
        assertEquals("Level 6", text(R.id.tvTitle));
        assertEquals("0/" + level(5).getDiffCount(), text(R.id.tvHit));
    }

    @Test
    public void lastLevelWinSaysSelesaiAndCloses() throws Exception {
        // Index 99 is the last of the 100 levels, so its win dialog's button reads "Selesai".
        start(99);
        for (int i = 0; i < level.getDiffCount(); i++) {
            tap(R.id.imgGamePhoto2, level.getDiff(i).getX(), level.getDiff(i).getY());
        }
        advance(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Selesai", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
        // Finishing the last level stores 100, one past the last index, and closes the screen.
        assertEquals(100, PreferenceStore.getInt(app, "8_level", 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void shareSendsScreenshotOnceStorageIsGranted() throws Exception {
        start(0);
        game.findViewById(R.id.ibShareWithFriends).performClick();
        // Sharing first asks for storage permission; Robolectric records that request as a started
        // activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(game).getNextStartedActivity().getAction());
        Screens.allowRequestedPermissions(game);
        // Once Screens.allowRequestedPermissions has run, the next started activity is a chooser
        // that wraps the send intent.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream URI's path is read as a file path, and the file must not be empty.
        File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shot.length() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.evtelin.asahotak"));
    }
}
