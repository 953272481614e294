package app.log4;

import android.util.Log;

import com.netease.cc.common.log.Logger;

/**
 * The app logger under its second name: every Logger method works here, plus the short forms
 * that only these callers use. A trailing flag (save to file) is passed on as a format argument.
 */
public class Logger2 extends Logger {

    public static void log(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void write(String tag, String msg, Object... args) {
        logWithThrowable(Log.INFO, tag, null, msg, args);
    }

    public static void report(String msg, Object... args) {
        logWithThrowable(Log.ERROR, null, null, msg, args);
    }

    public static void reportError(String tag, String msg, Object... args) {
        logWithThrowable(Log.ERROR, tag, null, msg, args);
    }

    public static void reportError(String msg, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, null, tr, msg, args);
    }

    public static void logException(String tag, Throwable tr, Object... args) {
        logWithThrowable(Log.ERROR, tag, tr, tr == null ? null : tr.getMessage(), args);
    }
}
