package helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed tasks on the main thread, all dropped at once by removeDelayedTasks.
 */
public class DelayedTaskHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void removeDelayedTasks() {
        handler.removeCallbacksAndMessages(null);
    }
}
