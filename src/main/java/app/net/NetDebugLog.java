/*
 * Sends network debug messages to logcat and to an in-memory buffer, but only while enabled, which
 * is off until enableLog is called.
 */
package app.net;

import android.util.Log;

public class NetDebugLog {
    private static StringBuilder logBuffer = new StringBuilder();
    private static boolean enabled = false;
    private static final String TAG = "NetDebug";

    public static void clearLog() {
        logBuffer.setLength(0);
    }

    public static void disableLog() {
        enabled = false;
    }

    /**
     * Each entry is stored behind a |, so the returned text starts with a newline and any | inside
     * a message also becomes a line break.
     */
    public static String getLog() {
        return logBuffer.toString().replace("|", "\n");
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void logError(String s) {
        if (enabled) {
            Log.e(TAG, s);
            logBuffer.append("|").append(s);
        }
    }

    public static void logInfo(String s) {
        if (enabled) {
            Log.i(TAG, s);
            logBuffer.append("|").append(s);
        }
    }
}
