// Stand-in for the tasks library's Task: a task already finished with a result or a failure. Its
// listeners are told on the main looper after the call that adds them returns.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    /** A task that succeeded with result (failure null) or failed with failure. */
    public Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public TResult getResult() {
        if (failure != null) {
            // The library throws RuntimeExecutionException for a failed task; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("The task failed", failure);
        }
        return result;
    }

    /** The result, or the failure thrown as type when it is one. */
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        return getResult();
    }

    /** The listener is dropped when the activity is gone by then. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The library removes activity-scoped listeners at onStop; this stub only skips
            // destroyed activities.
            if (!activity.isDestroyed()) {
                listener.onComplete(this);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }
}
