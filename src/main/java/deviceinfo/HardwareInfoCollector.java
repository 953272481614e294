/*
 * Gathers hardware details into three independent JSON objects. The CPU object holds model, ABI,
 * core count and max and min frequency under c0 to c4. The hardware object holds system
 * properties, supported ABIs, screen size, a hardware summary and the sensor count under h0 to h9.
 * The storage object holds total and available size under s0 and s1. Each public method logs a
 * JSONException through DebugLog and returns whatever was filled before it. The private helpers
 * supply formatted strings for the hardware object.
 */
package deviceinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import device.match.DebugLog;
import deviceutil.CpuUtil;
import deviceutil.HardwareUtil;
import deviceutil.StorageUtil;
import deviceutil.SystemPropertyUtil;

public class HardwareInfoCollector {
    //获取cpu相关的信息
    public static JSONObject getCpuInfo() {
        JSONObject cpuInfo = new JSONObject();
        try {
            cpuInfo.put("c0", CpuUtil.getCpuModel());
            cpuInfo.put("c1", CpuUtil.getCpuAbi());
            // Counts the processors available to the JVM right now, a number that can change while
            // the VM runs.
            cpuInfo.put("c2", Runtime.getRuntime().availableProcessors());
            cpuInfo.put("c3", CpuUtil.getMaxFrequency());
            cpuInfo.put("c4", CpuUtil.getMinFrequency());
        } catch (JSONException e) {
            DebugLog.debug("cpuinfo ：" + e);
        }

        return cpuInfo;
    }

    //获取手机硬件信息
    public static JSONObject getHardwareInfo(Context context) {
        JSONObject hardwareInfo = new JSONObject();

        try {
            // Each property is read with a null default. A null passed to JSONObject.put removes
            // the key, so a missing property leaves its key absent rather than storing a value.
            hardwareInfo.put("h0", SystemPropertyUtil.get("ro.product.manufacturer", null));
            hardwareInfo.put("h1", SystemPropertyUtil.get("ro.product.board", null));
            hardwareInfo.put("h2", SystemPropertyUtil.get("ro.product.device", null));
            hardwareInfo.put("h3", SystemPropertyUtil.get("ro.product.name", null));
            hardwareInfo.put("h4", SystemPropertyUtil.get("ro.product.model", null));
            hardwareInfo.put("h5", SystemPropertyUtil.get("ro.product.brand", null));
            // Build.SUPPORTED_ABIS exists only from API 21, so on older devices h6 is absent.
            // Arrays.toString gives a bracketed list such as "[arm64-v8a, armeabi-v7a]".
            if (Build.VERSION.SDK_INT >= 21) {
                hardwareInfo.put("h6", Arrays.toString(Build.SUPPORTED_ABIS));
            }
            hardwareInfo.put("h7", getDisplayInfo(context));
            hardwareInfo.put("h8", HardwareUtil.getHardwareSummary());
            hardwareInfo.put("h9", getSensorCount(context));
        } catch (JSONException e) {
            DebugLog.debug("hardwareInfo ：" + e);
        }

        return hardwareInfo;
    }

    /**
     * Joins width and height with an asterisk. For example, 1080 and 2340 give "1080*2340".
     */
    private static String getDisplayInfo(Context context) {
        int width = HardwareUtil.getScreenWidth(context);
        int height = HardwareUtil.getScreenHeight(context);
        String resolution = width + "*" + height;
        return resolution;
    }

    //获取存储信息
    public static JSONObject getStorageInfo() {
        JSONObject stoInfo = new JSONObject();
        try {
            stoInfo.put("s0", StorageUtil.getTotalSize());
            stoInfo.put("s1", StorageUtil.getAvailableSize());
        } catch (JSONException e) {
            DebugLog.debug("stoInfo ：" + e);
        }
        return stoInfo;
    }


    /**
     * Returns the count as a string. A null list and an empty list both give "0".
     */
    private static String getSensorCount(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensor = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (listSensor != null && listSensor.size() != 0) {
            return String.valueOf(listSensor.size());
        } else {
            return "0";
        }
    }

}
