// Stand-in for ButterKnife's view lookup helpers that the generated _ViewBinding classes call:
// findRequiredView finds a required view, findRequiredViewAsType finds it and casts it to the
// field's type. Both fail with an IllegalStateException naming the field.
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        View view = findRequiredView(source, id, who);
        if (!type.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is a "
                    + view.getClass().getName() + ", not a " + type.getName() + ".");
        }
        return type.cast(view);
    }
}
