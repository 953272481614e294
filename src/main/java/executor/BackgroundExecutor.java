package executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the main thread on a small shared pool. Work that has been scheduled but has not
 * started yet can be cancelled.
 */
public class BackgroundExecutor {

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "cc-background");
                thread.setDaemon(true);
                return thread;
            });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void schedule(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Removes the runnable if it is still waiting; one that already runs is left alone.
     */
    public static void cancel(Runnable runnable) {
        EXECUTOR.remove(runnable);
    }
}
