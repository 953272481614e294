/*
 * Cancelable handle for a ThreadPoolExecutor task. cancel interrupts the task if it is running,
 * marks it cancelled and removes it from the executor's queue.
 */
package tasks;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import app.realm2.Cancelable;

public final class FutureCanceller implements Cancelable {

    private final Future<?> future;

    private final ThreadPoolExecutor executor;

    /**
     * Volatile so that isCancelled on another thread sees the cancel.
     */
    private volatile boolean cancelled = false;

    public FutureCanceller(Future<?> future, ThreadPoolExecutor executor) {
        this.future = future;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        future.cancel(true);
        cancelled = true;
        // 从线程池队列中移除该任务
        executor.getQueue().remove(future);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
