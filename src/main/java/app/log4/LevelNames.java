/*
 * Turns an android.util.Log level into its name, for log lines about log settings.
 */
package app.log4;

import android.util.Log;

/**
 * Names of the android.util.Log levels, for log lines about the log settings.
 */
public final class LevelNames {

    private LevelNames() {
    }

    public static String getLevelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                // Any value outside the six levels comes back as its number in text, for example
                // 10 gives "10".
                return String.valueOf(level);
        }
    }
}
