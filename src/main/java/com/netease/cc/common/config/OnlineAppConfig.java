/*
 * Reads online app settings from the online_app_config store as strings and converts them to
 * boolean, int, float or long, falling back to the caller's default. The numeric getters log and
 * return the default when the value is empty; non-empty text goes to StringUtils converters that
 * are given the same default. Two typed flags are read through OnlineAppConfigImpl instead.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

public class OnlineAppConfig extends com.netease.cc.common.config.OnlineAppConfigImpl {

    private static final String TAG = "OnlineAppConfig";

    //#bool 美么打赏玩法是否可用
    public boolean meMeDaExchangeAvailable;

    //#bool 是否打开内存监测工具
    public boolean openMemoryMonitor;

    /**
    * Getter for property 'meMeDaExchangeAvailable'.
    *
    * @return Value for property 'meMeDaExchangeAvailable'.
    */
    public static boolean getMeMeDaExchangeAvailable() {
        return com.netease.cc.common.config.OnlineAppConfigImpl.getMeMeDaExchangeAvailable();
    }

    //#string 获取key的value
    public static String getDBValue(String key) {
        // Returns an empty string when the key is absent.
        return getDBValue(key, "");
    }

    //#bool 获取key的value，bool类型
    public static boolean getBooleanValue(String key, boolean defValue) {
        // Only the exact string "1" yields true. The default is passed down as "1" or "0", so an
        // absent key returns defValue, but a stored "true" returns false.
        return "1".equals(getDBValue(key, defValue?"1":"0"));
    }

    //#int 获取key的value，int类型
    public static int getIntValue(String key, int defValue) {
        String value = getDBValue(key);
        // Empty and absent values are treated alike; the log line records the key and the default
        // used.
        if (StringUtils.isEmpty(value)) {
            Logger.info(TAG, StringUtils.format("getIntValue() key:%s value is empty, and use default:%d", key, defValue), true);
            return defValue;
        } else {
            // Non-empty text goes to StringUtils.toInt with defValue as its fallback, e.g. "15"
            // gives 15.
            return StringUtils.toInt(value, defValue);
        }
    }

    //#float 获取key的value，float类型
    public static float getFloatValue(String key, long defValue) {
        String value = getDBValue(key);
        if (StringUtils.isEmpty(value)) {
            Logger.info(TAG, StringUtils.format("getFloatValue() key:%s value is empty, and use default:%d", key, defValue), true);
            return defValue;
        } else {
            return StringUtils.toFloat(value, defValue);
        }
    }

    //#long 获取key的value，long类型
    public static long getLongValue(String key, long defValue) {
        String value = getDBValue(key);
        if (StringUtils.isEmpty(value)) {
            Logger.info(TAG, StringUtils.format("getLongValue() key:%s value is empty, and use default:%d", key, defValue), true);
            return defValue;
        } else {
            // Non-empty text is converted by StringUtils.toLong, with defValue as its fallback.
            return StringUtils.toLong(value, defValue);
        }
    }

    //#string 获取key的value，string类型
    public static String getDBValue(String key, String defValue) {
        // Every typed getter above ends here, reading the raw string from online_app_config.
        return com.netease.cc.kv.KVBaseConfig.getString(com.netease.cc.common.config.OnlineAppConfigImpl.ID, key, defValue);
    }

    public static SharedPreferences getSharedPref() {
        return com.netease.cc.common.config.OnlineAppConfigImpl.getSharedPref();
    }

    public static void clearDBValue() {
        com.netease.cc.common.config.OnlineAppConfigImpl.clear();
    }
}
