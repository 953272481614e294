package app.processlock;

import app.callback3.Callback;

import com.netease.android.extension.lock.process.ProcessLock;

import util.log.ExtensionLogger;

/**
 * Extensions for process locks
 */
public class ProcessLockExtensions {
    
    /**
     * Try to acquire lock and execute callback if successful;
     * if acquiring throws, the callback is executed anyway
     * @param lockInstance The lock to acquire
     * @param lockIndex The value passed when acquiring the lock
     * @param callback The callback to execute
     */
    public static void tryLockAndRun(
            ProcessLock lockInstance,
            int lockIndex,
            Callback callback
    )  {
        boolean called = false;
        try {
            // No unlock call follows in this method after the callback runs.
            if (lockInstance.tryLock(lockIndex)) {
                called = true;
                callback.call();
            } else {
                if (ExtensionLogger.isLoggingEnabled()) {
                    ExtensionLogger.logInfo("[ProcessLockExt]tryLockAutoRelease, lock missed");
                }
            }
        } catch (Throwable e) {
            ExtensionLogger.logErrorWithThrowable("[ProcessLockExt]tryLockAutoRelease, error: ", e);
            // A throw from the callback itself is only logged here; the callback runs here
            // only when acquiring threw before it was called.
            if (!called) {
                callback.call();
            }
        }
    }
}
