// Stand-in for the font context wrapper that ThemedActivity.attachBaseContext calls. The project
// sets no default font through it, so the base context is handed back as it is.
package d.a.a.a;

import android.content.Context;

public final class g {
    private g() {
    }

    public static Context b(Context base) {
        return base;
    }
}
