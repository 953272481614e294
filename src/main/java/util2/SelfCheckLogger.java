/*
 * Writes Android log lines under "Self-Check" tags, adding the module name when one is given.
 * Every error and info method funnels into logErrorTagged or logInfoTagged.
 */
package util2;

import android.text.TextUtils;
import android.util.Log;

/**
 * GalbeZo 内部自查日志打印工具
 */
public class SelfCheckLogger {

    private static final String TAG = "Self-Check";

    public static void logErrorTagged(String moduleName, String message, Throwable ex) {
        Log.e(buildTag(moduleName), message, ex);
    }

    public static void logError(String message, Throwable ex) {
        logErrorTagged(null, message, ex);
    }

    public static void logThrowable(Throwable ex) {
        logErrorTagged(null, ex.getMessage(), ex);
    }

    public static void logInfo(String message) {
        logInfoTagged(null, message);
    }

    public static void logInfoTagged(String moduleName, String message) {
        Log.i(buildTag(moduleName), message);
    }

    private static String buildTag(String moduleName) {
        // For example "FileUtils" gives "Self-Check_FileUtils", while null or empty gives plain
        // "Self-Check".
        return TextUtils.isEmpty(moduleName) ? TAG : TAG + '_' + moduleName;
    }
}
