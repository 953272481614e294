/*
 * Thin logging wrapper: the verbose, debug, info and warn methods write to Logcat only while
 * enabled is set, while the two error methods also write each message to a file through
 * PlayerHelper whatever the flag. The logToFile pair writes to the file only and never to Logcat.
 */
package player.util;

import android.util.Log;

import tv.danmaku.ijk.media.player.tools.PlayerHelper;

/**
 * 播放器的日志实现类
 */
public class PlayerLog {

    /**
     * Static and shared by every caller, so a single setEnabled call switches Logcat output for
     * the whole process.
     */
    private static boolean enabled = false;
    private static final String tag = "CCPlayer";

    // verbose
    public static void verbose(String msg) {
        if (enabled) Log.v(tag, msg);
    }

    public static void verboseTagged(String tagged, String msg) {
        if (enabled) Log.v(tagged, msg);
    }

    // debug
    public static void debug(String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void debugTagged(String tagged, String msg) {
        if (enabled) Log.d(tagged, msg);
    }

    // info
    public static void info(String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void infoTagged(String tagged, String msg) {
        if (enabled) Log.i(tagged, msg);
    }

    // warn
    public static void warn(String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void warnTagged(String tagged, String msg) {
        if (enabled) Log.w(tagged, msg);
    }

    // error
    public static void error(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
        // error goes through logToFile and so files under the fixed tag, while errorTagged keeps
        // the caller's tag in the file as well.
        logToFile(msg);
    }

    public static void errorTagged(String tagged, String msg) {
        if (enabled) {
            Log.e(tagged, msg);
        }

        PlayerHelper.log2File(tagged, msg);
    }

    // 写入到文件
    public static void logToFile(String msg) {
        PlayerHelper.log2File(tag, msg);
    }
    public static void logToFileTagged(String tagged, String msg) {
        PlayerHelper.log2File(tagged, msg);
    }

    /**
     * @param enabled: true时输出到Logcat；错误日志总会写入文件
     */
    public static void setEnabled(boolean enabled) {
        PlayerLog.enabled = enabled;
    }
}
