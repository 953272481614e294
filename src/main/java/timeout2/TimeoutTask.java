/*
 * Runs a ResultCallback on a background thread and waits at most timeoutMillis for its value.
 * executeWithTimeout() submits this task, waits, then sets finished; run() keeps the value only if
 * finished is not yet set. All instances share one single-thread executor, so their tasks run one
 * after another.
 */
package timeout2;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback3.ResultCallback;

import util.log.ExtensionLogger;

public class TimeoutTask<R> implements Runnable {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private R result;
    private ResultCallback<R> task;
    private long timeoutMillis;
    /**
     * Shared between the waiting caller and the worker thread; once set, a later value from run()
     * is not stored.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);

    public TimeoutTask(ResultCallback<R> task, long timeoutMillis) {
        this.task = task;
        this.timeoutMillis = timeoutMillis;
    }

    @Nullable
    public R executeWithTimeout() {

        try {
            // A timeout, an interruption and a task exception are only logged; in each case the
            // method returns whatever run() stored by then, possibly null.
            executor.submit(this).get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            ExtensionLogger.logWarning("[TimeoutTask]execute error: " + e.getClass().getName());
        } catch (InterruptedException e) {
            ExtensionLogger.logWarning("[TimeoutTask]execute error: " + e.getClass().getName());
        } catch (TimeoutException e) {
            ExtensionLogger.logWarning("[TimeoutTask]execute error: " + e.getClass().getName());
        }
        finished.set(true);

        return result;
    }

    @Override
    public void run() {
        R value = task.call();

        // A result that arrives after the timeout is discarded
        if (!finished.get()) {
            result = value;
        }
        finished.set(true);
    }


}
