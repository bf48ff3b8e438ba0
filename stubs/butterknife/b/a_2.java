// Stand-in for ButterKnife's view lookup helpers that the generated _ViewBinding classes call:
// b finds a required view, c finds it and casts it to the field's type. Both fail with an
// IllegalStateException naming the field.
package butterknife.b;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static View b(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T c(View source, int id, String who, Class<T> type) {
        View view = b(source, id, who);
        if (!type.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is a "
                    + view.getClass().getName() + ", not a " + type.getName() + ".");
        }
        return type.cast(view);
    }
}
