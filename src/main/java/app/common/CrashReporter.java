/*
 * Lazily created singleton that hands caught throwables to the database manager's
 * uncaught-exception handler, together with the current thread and the flag true.
 */
package app.common;

import com.netease.cc.database.DBManager;

/**
 * 异常上报.
 *
 */

public class CrashReporter {
    private static CrashReporter instance;

    /**
     * Double-checked creation: the re-check inside the lock stops two threads from each making an
     * instance.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void reportException(Throwable throwable) {
        DBManager.getInstance().getRealmUncaughtExceptionHandlerMgr().onUncaught(Thread.currentThread(), throwable,
                true);
    }

}
