// Stand-in for the tasks library's Task: a task already finished with a result or a failure. Its
// listeners are told on the main looper after the call that adds them returns.
package b.a.b.a.h;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class g<TResult> {
    private final TResult result;
    private final Exception failure;

    /** A task that succeeded with result (failure null) or failed with failure. */
    public g(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean n() {
        return failure == null;
    }

    public TResult j() {
        if (failure != null) {
            throw new IllegalStateException("The task failed", failure);
        }
        return result;
    }

    /** The result, or the failure thrown as type when it is one. */
    public <X extends Throwable> TResult k(Class<X> type) throws X {
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        return j();
    }

    /** The listener is dropped when the activity is gone by then. */
    public g<TResult> b(Activity activity, c_2<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isDestroyed()) {
                listener.a(this);
            }
        });
        return this;
    }

    public g<TResult> f(e_2<? super TResult> listener) {
        if (n()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(result));
        }
        return this;
    }
}
