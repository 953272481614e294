/*
 * Runs a ResultCallback on a new thread per instance and waits for it with join(timeoutMillis); it
 * then returns whatever result the thread has stored, which is null if the task has not finished.
 */
package timeout2;

import app.callback3.ResultCallback;

import util.log.ExtensionLogger;

@Deprecated
public class TimeoutThread<R> extends Thread {

    private R result;
    private ResultCallback<R> task;
    private long timeoutMillis;

    public TimeoutThread(ResultCallback<R> task, long timeoutMillis) {
        this.task = task;
        this.timeoutMillis = timeoutMillis;
    }

    public R executeWithTimeout() {
        start();

        try {
            // join(0) waits without a limit, so a zero timeout blocks until the task ends.
            join(timeoutMillis);
            if (ExtensionLogger.isLoggingEnabled()) {
                ExtensionLogger.logInfo("after join result: " + result);
            }
        } catch (InterruptedException e) {
            ExtensionLogger.logErrorWithThrowable("[TimeoutThread]execute join, error: ", e);
        }

        return result;
    }

    @Override
    public void run() {
        result = task.call();
    }


}
