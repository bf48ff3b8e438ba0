// Stand-in for the support library's colour helper: the value of a colour resource.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        // Always Context.getColor, unlike the library, which falls back to Resources.getColor
        // below API 23.
        return context.getColor(colorRes);
    }
}
