/*
 * Runs a task after a delay on the main thread unless its host is destroyed first. postDelayed
 * returns at once for an already destroyed host. Otherwise it adds a lifecycle observer that
 * removes the pending task on ON_DESTROY, and the task removes that observer before it runs.
 */
package lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Delayed tasks bound to a host's lifecycle: a task whose host is destroyed first never runs.
 */
public final class LifecycleTaskUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LifecycleTaskUtil() {
    }

    public static void postDelayed(LifecycleHost host, Runnable task, long delayMillis) {
        if (host.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // A token per call, so removeCallbacksAndMessages clears only this task and leaves other
        // posts on the shared handler alone.
        Object token = new Object();
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    MAIN.removeCallbacksAndMessages(token);
                    source.getLifecycle().removeObserver(this);
                }
            }
        };
        host.getLifecycle().addObserver(observer);
        // postAtTime is measured on the uptime clock, so the target time is uptimeMillis plus the
        // delay.
        MAIN.postAtTime(() -> {
            host.getLifecycle().removeObserver(observer);
            task.run();
        }, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
