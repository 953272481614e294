/*
 * Persists the device's random UUID in the key-value store named by ID, and offers helpers to
 * observe that store, notify its observers, expose it as SharedPreferences and clear it.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;
import app.callback4.KeyValueCallback;

class PushConfigImpl extends KVBaseConfig {

    /**
     * Store name passed first to every call in this class, so all these keys share one store;
     * changing it would leave values written under the old name unreachable.
     */
    public final static String ID = "com.netease.cc.push";

    public PushConfigImpl() {}

/* 存储键值部分 */

    public static void observe(@NonNull KeyValueCallback callback, String ... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void notifyDataChanged(@NonNull String key, Object previousValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, previousValue);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

/* 封装键值部分 */

    public static void removeDeviceRandomUUID() {
        remove(ID, "deviceUUID");
    }

    public static void setDeviceRandomUUID(String deviceUUID) {
        setString(ID, "deviceUUID", deviceUUID);
    }

    public static String getDeviceRandomUUID() {
        // Falls back to an empty string rather than null when no UUID has been saved.
        return getString(ID, "deviceUUID", "");
    }

    public static String getDeviceRandomUUID(String defValue) {
        return getString(ID, "deviceUUID", defValue);
    }

}
