/*
 * Lazily builds one process-wide executor with exactly three threads and an unbounded queue, so
 * tasks beyond three wait instead of being rejected. Core threads may time out after 10 seconds
 * idle, letting the pool drop to zero threads.
 */
package app.image2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private ThreadPoolExecutor executor;

    private static volatile ThreadPoolManager instance;

    private ThreadPoolManager() {
        executor = new ThreadPoolExecutor(3, 3,
                10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully constructed object visible
     * to other threads.
     */
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued tasks are dropped and running ones interrupted; clearing the instance makes the next
     * getInstance build a new pool.
     */
    public void shutdown() {
        try {
            executor.shutdownNow();
            executor = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(Runnable runnable){
        if (runnable==null){
            return;
        }
        try {
            // Removes only tasks still waiting in the queue; a task already running is unaffected.
            executor.remove(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
