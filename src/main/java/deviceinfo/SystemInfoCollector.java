/*
 * Collects system, configuration and network facts into three separate JSON objects with short
 * keys: e0 to e4, v1, v2 and v4, and n0 to n2. Each method catches any Exception, logs it through
 * DebugLog and returns the partly filled object. A failing entry therefore drops itself and every
 * entry after it in the same method.
 */
package deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import device.match.DebugLog;
import deviceutil.NetworkUtil;

public class SystemInfoCollector {

    public static JSONObject getSystemInfo(Context context) {
        JSONObject sysInfo = new JSONObject();

        try {
            sysInfo.put("e0", getBootTime());
            sysInfo.put("e1", System.currentTimeMillis());
            sysInfo.put("e2", "android");
            // Build.VERSION.SDK is the API level as a string. Build.TIME is the build timestamp in
            // milliseconds.
            sysInfo.put("e3", Build.VERSION.SDK);
            sysInfo.put("e4", Build.TIME);
        } catch (Exception e) {
            DebugLog.debug("sysInfo ：" + e);
        }

        return sysInfo;
    }

    //获取开机时间
    private static long getBootTime() {
        // Boot time is the wall clock now minus the time since boot, with nanoseconds divided by
        // 1,000,000 to give milliseconds. For example, a clock of 1,000,000 ms and 250,000,000,000
        // ns elapsed gives 1,000,000 − 250,000 = 750,000 ms. Changing the wall clock shifts the
        // result.
        long bootTime = System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
        return bootTime;
    }

    //获取配置相关的
    public static JSONObject getConfigInfo(Context context) {
        JSONObject cfgInfo = new JSONObject();

        try {
            cfgInfo.put("v1", Calendar.getInstance().getTimeZone().getID());
            cfgInfo.put("v2", Locale.getDefault().getDisplayLanguage());
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // and the catch then leaves v4 out.
            cfgInfo.put("v4", String.valueOf(Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION)));
        } catch (Exception e) {
            DebugLog.debug("cfgInfo ：" + e);
        }

        return cfgInfo;
    }

    //获取网络相关
    public static JSONObject getNetworkInfo(Context context) {
        JSONObject netInfo = new JSONObject();

        try {
            netInfo.put("n0", NetworkUtil.getNetworkType(context));
            netInfo.put("n1", NetworkUtil.getIpAddress());
            netInfo.put("n2", NetworkUtil.getConnectionInfo(context));
        } catch (Exception e) {
            DebugLog.debug("netInfo ：" + e);
        }

        return netInfo;
    }
}
