/*
 * Stores data-version strings in the online_data_version namespace under keys built from
 * online_data_%s_%s, filled with the resource name and then the app version. Each name and
 * app-version pair therefore gets its own entry. Reads default to an empty string, and set and
 * remove build the same key, so all three address one entry.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

class OnlineDataVersionConfigImpl extends com.netease.cc.kv.KVBaseConfig {
    public static final String ID = "online_data_version";

    public OnlineDataVersionConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return com.netease.cc.kv.KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        com.netease.cc.kv.KVBaseConfig.clear(ID);
    }

    public static void observe(@NonNull KeyValueCallback listener, String... key) {
        DataChangedObserverMgr.observe(ID, listener, key);
    }

    public static String getOnlineDataVersion(String name, String appVersion) {
        // Returns an empty string when the key is absent. A version saved under one app version is
        // not found under another, so the lookup returns an empty string there.
        return com.netease.cc.common.config.OnlineDataVersionConfigImpl.getOnlineDataVersion(name, appVersion, "");
    }

    public static String getOnlineDataVersion(String name, String appVersion, String defValue) {
        // The key follows the argument order, so name N with app version V gives online_data_N_V.
        return com.netease.cc.kv.KVBaseConfig.getString(com.netease.cc.common.config.OnlineDataVersionConfigImpl.ID, com.netease.cc.kv.KVBaseConfig.formatKey("online_data_%s_%s", name, appVersion), defValue);
    }

    public static void setOnlineDataVersion(String name, String appVersion, String value) {
        com.netease.cc.kv.KVBaseConfig.setString(com.netease.cc.common.config.OnlineDataVersionConfigImpl.ID, com.netease.cc.kv.KVBaseConfig.formatKey("online_data_%s_%s", name, appVersion), value);
    }

    public static void removeOnlineDataVersion(String name, String appVersion) {
        // Builds the key exactly as the getter and setter do, so it removes the same entry.
        com.netease.cc.kv.KVBaseConfig.remove(com.netease.cc.common.config.OnlineDataVersionConfigImpl.ID, com.netease.cc.kv.KVBaseConfig.formatKey("online_data_%s_%s", name, appVersion));
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
