/*
 * Logs debug messages to Android's log under tag "DFS" only after enable() is called; a null
 * message is logged as "<null>".
 */
package device.match;

import android.util.Log;

/**
 * @function 调试日志
 */
public final class DebugLog {

    // 调试开关
    private static boolean debugSwitch = false;

    /**
     * 开启调试
     */
    public static void enable() {
        debugSwitch = true;
    }

    /**
     * 打印调试信息
     */
    public static void debug(Object msg) {
        if (!debugSwitch) {
            return;
        }
        Log.d("DFS", (msg != null ? msg : "<null>").toString());
    }
}
