/*
 * Stores one Runnable per thread and later runs it once. setPending and runPending throw
 * IllegalStateException when called off the main thread.
 */
package auth;

import android.os.Looper;

public class MainThreadRunner {
    private static ThreadLocal<Runnable> pending = new ThreadLocal();

    private static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must call on mainthread");
        }
    }

    public static void setPending(Runnable pendingIn) {
        checkMainThread();
        pending.set(pendingIn);
    }

    public static void runPending() {
        checkMainThread();
        Runnable pend = pending.get();
        if (pend != null) {
            pend.run();
        }
        // The Runnable is removed after running, so a second runPending does nothing. If run()
        // throws, the Runnable stays stored.
        pending.remove();
    }

    public static void clear() {
        pending.remove();
    }
}
