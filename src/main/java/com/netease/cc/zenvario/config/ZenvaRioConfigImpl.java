/*
 * Stores the restricted mode's settings in a key-value namespace named by ID through KVBaseConfig,
 * with a get, set and remove for each key plus a getter that takes a fallback. Change
 * notifications and observers go through DataChangedObserverMgr under the same ID, so they are
 * scoped to this store's keys.
 */
package com.netease.cc.zenvario.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class ZenvaRioConfigImpl extends KVBaseConfig {

    /**
     * Namespace for every key below; changing it would orphan values already stored under it.
     */
    public static final String ID = "anti_addiction";

    public ZenvaRioConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * The %s is filled with the uid by formatKey, giving each user a separate entry.
     */
    private static final String KEY_CC_ADDED_SHOW_TIPS_TIME = "cc_added_show_tips_time_%s";
    public static void setCcAddedShowTipsTime(int uid, long time) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey(KEY_CC_ADDED_SHOW_TIPS_TIME, uid), time);
    }
    public static void removeCcAddedShowTipsTime(int uid) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey(KEY_CC_ADDED_SHOW_TIPS_TIME, uid));
    }
    /**
     * Defaults to 0 when no entry exists for that uid.
     */
    public static long getCcAddedShowTipsTime(int uid) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey(KEY_CC_ADDED_SHOW_TIPS_TIME, uid), 0);
    }
    public static long getCcAddedShowTipsTime(int uid, long defValue) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey(KEY_CC_ADDED_SHOW_TIPS_TIME, uid), defValue);
    }

    /**
     * A single key shared by all users.
     */
    private static final String KEY_APP_START_SHOW_TIPS_TIME = "app_start_show_tips_time";
    public static void setAppStartShowTipsTime(long time) {
        KVBaseConfig.setLong(ID, KEY_APP_START_SHOW_TIPS_TIME, time);
    }
    public static void removeAppStartShowTipsTime() {
        KVBaseConfig.remove(ID, KEY_APP_START_SHOW_TIPS_TIME);
    }
    public static long getAppStartShowTipsTime() {
        return KVBaseConfig.getLong(ID, KEY_APP_START_SHOW_TIPS_TIME, 0);
    }
    public static long getAppStartShowTipsTime(long defValue) {
        return KVBaseConfig.getLong(ID, KEY_APP_START_SHOW_TIPS_TIME, defValue);
    }

    /**
     * Also shared across users; holds a string value.
     */
    private static final String KEY_LAST_ANTI_ADDICTION_CONFIG = "last_anti_addiction_config";
    public static void setLastZenvaRioConfig(String value) {
        KVBaseConfig.setString(ID, KEY_LAST_ANTI_ADDICTION_CONFIG, value);
    }
    public static void removeLastZenvaRioConfig() {
        KVBaseConfig.remove(ID, KEY_LAST_ANTI_ADDICTION_CONFIG);
    }
    /**
     * Falls back to an empty string; the overload below lets the caller pick the fallback.
     */
    public static String getLastZenvaRioConfig() {
        return KVBaseConfig.getString(ID, KEY_LAST_ANTI_ADDICTION_CONFIG, "");
    }
    public static String getLastZenvaRioConfig(String defValue) {
        return KVBaseConfig.getString(ID, KEY_LAST_ANTI_ADDICTION_CONFIG, defValue);
    }

}
