/*
 * Binds the online_data_json_table ID to KVBaseConfig's shared-preference access, clearing and
 * change observation, so every method here acts on that one namespace.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

class JsonTableConfigImpl extends com.netease.cc.kv.KVBaseConfig {

    public static final String ID = "online_data_json_table";

    public JsonTableConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return com.netease.cc.kv.KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        com.netease.cc.kv.KVBaseConfig.clear(ID);
    }

    public static void observe(@NonNull KeyValueCallback listener, String... key) {
        // Registration uses the same ID as notifyDataChanged, so listeners and notifications meet
        // in this store's namespace.
        DataChangedObserverMgr.observe(ID, listener, key);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
