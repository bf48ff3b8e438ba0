// Stand-in for the support library's colour helper: the value of a colour resource.
package a.g.d;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
