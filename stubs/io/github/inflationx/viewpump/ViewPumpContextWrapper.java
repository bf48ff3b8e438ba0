// Stand-in for the font context wrapper that ThemedActivity.attachBaseContext calls. The project
// sets no default font through it, so the base context is handed back as it is.
package io.github.inflationx.viewpump;

import android.content.Context;

public final class ViewPumpContextWrapper {
    private ViewPumpContextWrapper() {
    }

    public static Context wrap(Context base) {
        // The library wraps base to intercept view inflation.
        return base;
    }
}
