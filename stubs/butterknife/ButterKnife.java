// Stand-in for ButterKnife's entry point: bind(Activity) builds the activity's "<Activity class
// name>_ViewBinding" class by reflection with (activity, decor view) and returns it as the Unbinder.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        Class<?> targetClass = target.getClass();
        View source = target.getWindow().getDecorView();
        try {
            // Only this exact class is tried. ButterKnife also tries superclasses and returns
            // Unbinder.EMPTY if none has a binding, rather than throwing.
            Class<?> binding = Class.forName(targetClass.getName() + "_ViewBinding", true,
                    targetClass.getClassLoader());
            return (Unbinder) binding.getConstructor(targetClass, View.class).newInstance(target, source);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Unable to bind views for " + targetClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + targetClass.getName(), e);
        }
    }
}
