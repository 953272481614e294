/*
 * Binds the static KVBaseConfig and DataChangedObserverMgr helpers to the single store ID, giving
 * shared preferences, clearing, and change observation and notification for chosen keys. The class
 * is package-private, so it is used through IMConfig, which adds the typed helpers.
 */
package com.netease.cc.message.chat.utils;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class IMConfigImpl extends KVBaseConfig {
    /**
     * Every call here and in IMConfig passes this ID, so they all read and write the same store.
     */
    public final static String ID = "";

    public IMConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    /**
     * The callback is registered with DataChangedObserverMgr only for the given queryKeys of this
     * store.
     */
    public static void observe(@NonNull KeyValueCallback callback, String... queryKeys) {
        DataChangedObserverMgr.observe(ID, callback, queryKeys);
    }

    /**
     * Tells observers of this store that key changed to value.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
