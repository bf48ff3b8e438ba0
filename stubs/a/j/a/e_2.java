// Stand-in for the support library's activity base that ThemedActivity extends: a plain platform
// Activity.
package a.j.a;

import android.app.Activity;

public class e_2 extends Activity {
}
