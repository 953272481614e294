package executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread checks, main-thread posting and a plain background entry point.
 */
public class ThreadUtil {

    private static final Handler DELAY_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(Runnable runnable) {
        BackgroundExecutor.execute(runnable);
    }

    /**
     * Runs the work on the main thread once the delay has passed.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        DELAY_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Drops main-thread work posted by postDelayed that has not run yet.
     */
    public static void cancel(Runnable runnable) {
        DELAY_HANDLER.removeCallbacks(runnable);
    }

    /**
     * Drops main-thread work posted by post, postDelayed or runOnUiThreadDelayed that has not run yet.
     */
    public static void removeCallbacks(Runnable runnable) {
        DELAY_HANDLER.removeCallbacks(runnable);
    }

    /**
     * Runs the work in the background once the delay has passed.
     */
    public static void executeDelayed(Runnable runnable, long delayMillis) {
        DELAY_HANDLER.postDelayed(() -> BackgroundExecutor.execute(runnable), delayMillis);
    }

    /**
     * Posts the work to the main thread, to run after the current message.
     */
    public static void post(Runnable runnable) {
        DELAY_HANDLER.post(runnable);
    }

    /**
     * Runs the work at once on the main thread, or posts it there from another thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            DELAY_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        DELAY_HANDLER.postDelayed(runnable, delayMillis);
    }
}
