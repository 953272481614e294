/*
 * Static wrappers over android.util.Log at the error, info and warning levels, each returning
 * Log's result. Methods without a tag argument use the shared tag field, and setTag changes it for
 * all later calls. The WithTag variants take the tag as their first argument instead.
 */
package util.log;

import android.util.Log;

public class ExtensionLogger {

    private static String tag = "ExtensionLog";
    /**
     * Only written by setLoggingEnabled and read by isLoggingEnabled.
     */
    private static boolean loggingEnabled;

    public static int logError(String str) {
        return Log.e(tag, str);
    }

    /**
     * The first argument is the tag and the second is the message.
     */
    public static int logErrorWithTag(String str, String str2,
                                      Throwable th) {
        return Log.e(str, str2, th);
    }

    public static int logErrorWithThrowable(String str, Throwable th) {
        return Log.e(tag, str, th);
    }

    public static int logInfo(String str) {
        return Log.i(tag, str);
    }

    public static int logInfoWithTag(String str, String str2) {
        return Log.i(str, str2);
    }

    public static void setLoggingEnabled(boolean z) {
        loggingEnabled = z;
    }

    public static void setTag(String str) {
        tag = str;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static int logWarning(String str) {
        return Log.w(tag, str);
    }

    public static int logWarningWithTag(String str, String str2) {
        return Log.w(str, str2);
    }

    public static int logWarningWithThrowable(String str, Throwable th) {
        return Log.w(tag, str, th);
    }
}
