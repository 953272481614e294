/*
 * Stores per-device settings in the key-value store named by ID through KVBaseConfig, and routes
 * change notification and observation through DataChangedObserverMgr under the same ID. Each
 * value's key is built by formatKey from a fixed pattern plus the device id, so each device id has
 * its own entry. The getter, setter and remover for a value all repeat the same pattern, so
 * changing one pattern without the others would leave stored data unreachable.
 */
package com.netease.cc.message.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

@SuppressWarnings("ALL")
class MessageConfigImpl extends KVBaseConfig {
    /**
     * Names both the store and the observer channel, so changing it points every method here at a
     * different store.
     */
    public static final String ID = "com.netease.cc.MessageConfig";

    public MessageConfigImpl() {
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback observer, String... keys) {
        DataChangedObserverMgr.observe(ID, observer, keys);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static void setLastRequestedTime(String deviceId, long time) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey("lastRequestedLTime_%s", deviceId), time);
    }

    public static long getLastRequestedTime(String deviceId) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("lastRequestedLTime_%s", deviceId), 0L);
    }

    /**
     * Reads the same key as the one-argument getter, which falls back to 0; here the caller
     * chooses the fallback.
     */
    public static long getLastRequestedTime(String deviceId, long defVal) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("lastRequestedLTime_%s", deviceId), defVal);
    }

    public static void removeLastRequestedTime(String deviceId) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("lastRequestedLTime_%s", deviceId));
    }


    public static void setRequestedPushTimes(String deviceId, int times) {
        KVBaseConfig.setInt(ID, KVBaseConfig.formatKey("requestedPushTimes_%s", deviceId), times);
    }

    public static int getRequestedPushTimes(String deviceId) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("requestedPushTimes_%s", deviceId), 0);
    }

    public static int getRequestedPushTimes(String deviceId, int times) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("requestedPushTimes_%s", deviceId), times);
    }

    public static void removeRequestedPushTimes(String deviceId) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("requestedPushTimes_%s", deviceId));
    }

}
