/*
 * Records the app's last in-app status, whether the last exit was normal, and the time of each, in
 * one key-value store named StatusKeys.PREF_NAME, and separately tests whether the device looks
 * rooted. A run writes a status with setLastStatus and its exit outcome with setExitStatus. A
 * later run reads them back through the getters, which fall back to true for flags and -1 for
 * times when nothing was written. clearStatus wipes every key.
 */
package app.state3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.netease.cc.kv.KVUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 应用状态以及时间记录辅助类，通过KVUtils&SharedPreferences实现记录，提供一般常用的方法。
 * 包括：
 * 1. 应用上次写入的状态&时间
 * 2. 应用是否正常退出&时间
 * 3. 设备是否处于root状态检测
 */

@SuppressLint("ApplySharedPref")
public class AppStatus {

    /**
     * Key names shared by every reader and writer below; renaming one leaves values stored under
     * the old name unread.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class StatusKeys {
        /**
         * SharedPreferences存储文件名称
         */
        public static final String PREF_NAME = "APP_STATUS";
        /**
         * 上次退出时的应用程序状态。false-非正常退出；true-正常退出
         */
        public static final String KEY_LAST_EXIT = "LAST_EXIT";
        /**
         * 上次退出时间
         */
        public static final String KEY_LAST_EXIT_TIME = "LAST_EXIT_TIME";
        /**
         * 上次需要写入的应用程序内状态
         **/
        public static final String KEY_LAST_STATUS = "LAST_STATUS";
        /**
         * 上次状态写入时间
         */
        public static final String KEY_LAST_STATUS_TIME = "LAST_STATUS_TIME";
    }

    /**
     * 检测设备是否已经获取root权限
     *
     * @return 如果已经获取root权限返回true;否则返回false
     */
    public static boolean isRooted() {
        // Probes run left to right and stop at the first true one, so the which process only
        // starts when the tags and paths find nothing.
        return checkTestKeys() || checkSuPaths() || checkSuCommand();
    }

    private static boolean checkTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean checkSuPaths() {
        String su = "su";
        // The first path that exists is enough to report rooted.
        String[] paths = {"/system/app/Superuser.apk", "/sbin/" + su, "/system/bin/" + su, "/system/xbin/" + su, "/system/sbin/" + su, "/system/sd/xbin/" + su, "/system/bin/failsafe/" + su, "/data/local/xbin/" + su, "/data/local/bin/" + su, "/data/local/" + su, "/su/bin/" + su, "/vendor/bin/" + su};
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) return true;
        }
        return false;
    }

    private static boolean checkSuCommand() {
        String su = "su";
        Process process = null;
        boolean ret = false;
        try {
            // Passing an argument array runs which without a shell; any first output line, even an
            // empty one, counts as su found, while no output or any thrown error gives false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", su});
            String suPath = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            ret = suPath != null;
        } catch (Throwable be) {
            // 命令执行失败时视为未root
        } finally {
            if (process != null) process.destroy();
        }
        return ret;
    }

    /**
     * 清除所有相关记录内容
     *
     * @param context Context
     */
    public static void clearStatus(Context context) {
        KVUtils.clearAll2(StatusKeys.PREF_NAME);
    }

    /**
     * 读取上次退出时是否正常退出
     *
     * @param context Context
     * @return 是否正常退出，true-正常退出
     */
    public static boolean isLastExit(Context context) {
        // With nothing recorded this reports a normal exit.
        return KVUtils.getBoolean(StatusKeys.PREF_NAME, StatusKeys.KEY_LAST_EXIT, true);
    }

    /**
     * 读取上次退出时间
     *
     * @param context Context
     * @return 上次退出时间（毫秒），没有记录时返回-1
     */
    public static long getLastExitTime(Context context) {
        return KVUtils.getLong(StatusKeys.PREF_NAME, StatusKeys.KEY_LAST_EXIT_TIME, -1);
    }

    public static boolean isLastStatus(Context context) {
        return KVUtils.getBoolean(StatusKeys.PREF_NAME, StatusKeys.KEY_LAST_STATUS, true);
    }

    /**
     * Only setLastStatus writes this time; setExitStatus changes the status but leaves this time
     * as it was.
     */
    public static long getLastStatusTime(Context context) {
        return KVUtils.getLong(StatusKeys.PREF_NAME, StatusKeys.KEY_LAST_STATUS_TIME, -1);
    }

    /**
     * 写入一个中间状态，同时写入当前时间到记录
     *
     * @param context Context
     * @param status  应用程序内状态
     */
    public static void setLastStatus(Context context, boolean status) {
        // apply() returns at once and writes in the background.
        KVUtils.getSharedPref(StatusKeys.PREF_NAME)
                .edit()
                .putBoolean(StatusKeys.KEY_LAST_STATUS, status)
                .putLong(StatusKeys.KEY_LAST_STATUS_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * 同步记录应用退出时间，并记录一个最后退出时的应用状态。
     *
     * @param context    Context
     * @param bExit      是否正常退出
     * @param lastStatus 退出前的最后的状态
     */
    public static void setExitStatus(Context context, boolean bExit, boolean lastStatus) {
        // commit() blocks until written, which the class-level ApplySharedPref suppression
        // permits; all three values land in one edit.
        KVUtils.getSharedPref(StatusKeys.PREF_NAME)
                .edit()
                .putBoolean(StatusKeys.KEY_LAST_EXIT, bExit)
                .putLong(StatusKeys.KEY_LAST_EXIT_TIME, System.currentTimeMillis())
                .putBoolean(StatusKeys.KEY_LAST_STATUS, lastStatus)
                .commit();
    }
}
