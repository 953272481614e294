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
        try {
            // No unlock call follows in this method after the callback runs.
            if (lockInstance.tryLock(lockIndex)) {
                callback.call();
            } else {
                if (ExtensionLogger.isLoggingEnabled()) {
                    ExtensionLogger.logInfo("[ProcessLockExt]tryLockAutoRelease, lock missed");
                }
            }
        } catch (Throwable e) {
            ExtensionLogger.logErrorWithThrowable("[ProcessLockExt]tryLockAutoRelease, error: ", e);
            // The catch also covers a throw from the callback itself, which then runs a second
            // time here. A throw from this second call propagates.
            callback.call();
        }
    }
}
