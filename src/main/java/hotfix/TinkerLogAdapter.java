/*
 * Routes Tinker's internal log calls into the app's Logger2 under one fixed HotFix tag, ignoring
 * the tag Tinker passes. A static threshold shared by every adapter instance filters messages: a
 * call is logged only when its level is at or above logLevel, and setLogLevel changes it for all
 * of them.
 */
package hotfix;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

import app.log4.Logger2;

public class TinkerLogAdapter implements TinkerLog.TinkerLogImp {

    private static final String     TAG = "HotFix";

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG   = 1;
    public static final int LEVEL_INFO    = 2;
    public static final int LEVEL_WARN    = 3;
    public static final int LEVEL_ERROR   = 4;
    public static final int LEVEL_ASSERT  = 5;

    /**
     * Starts at debug, so verbose messages are dropped until setLogLevel lowers this to
     * LEVEL_VERBOSE.
     */
    private static int logLevel = LEVEL_DEBUG;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
        Logger2.print(TAG, "new log level: " + level);
    }

    @Override
    public void v(String tag, String msg, Object... objects) {
        if (logLevel <= LEVEL_VERBOSE) {
            // A call with no extra arguments passes an empty array, not null, so msg still goes
            // through String.format.
            Logger2.verbose(TAG, objects != null ? String.format(msg, objects) : msg, true);
        }
    }

    @Override
    public void d(String tag, String msg, Object... objects) {
        if (logLevel <= LEVEL_DEBUG) {
            Logger2.debug(TAG, objects != null ? String.format(msg, objects) : msg, true);
        }
    }

    @Override
    public void i(String tag, String msg, Object... objects) {
        if (logLevel <= LEVEL_INFO) {
            Logger2.info(TAG, objects != null ? String.format(msg, objects) : msg, true);
        }
    }

    @Override
    public void w(String tag, String msg, Object... objects) {
        if (logLevel <= LEVEL_WARN) {
            Logger2.warn(TAG, objects != null ? String.format(msg, objects) : msg, true);
        }
    }

    @Override
    public void e(String tag, String msg, Object... objects) {
        if (logLevel <= LEVEL_ERROR) {
            Logger2.error(TAG, objects != null ? String.format(msg, objects) : msg, true);
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
        // Unlike the level methods, stack traces are logged regardless of logLevel; a null format
        // becomes an empty string before the trace is appended after two spaces.
        String msg = format;
        if (objects != null) {
            msg = String.format(msg, objects);
        }
        if (msg == null) {
            msg = "";
        }
        msg += "  " + Log.getStackTraceString(tr);
        Logger2.error(TAG, msg, true);
    }
}
