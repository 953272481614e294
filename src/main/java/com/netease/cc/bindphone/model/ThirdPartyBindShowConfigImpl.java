/*
 * Keeps one string under the bind-phone config namespace using KVBaseConfig's static helpers, and
 * every method is scoped to the ID constant. Callers read and write it through getJson and
 * setJson. Observers registered through observe are told of changes that callers report with
 * notifyDataChanged.
 */
package com.netease.cc.bindphone.model;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class ThirdPartyBindShowConfigImpl extends KVBaseConfig {

    /**
     * Namespace passed to each storage and observer call in this class.
     */
    public static final String ID = "com.netease.cc.config.bindphone";

    public ThirdPartyBindShowConfigImpl() {}

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    /**
     * The JSON is stored under this key inside the ID namespace. getJson() returns the built-in
     * default when the key is unset, while getJson(def) returns the caller's default instead.
     */
    private static final String KEY_THIRD_PARTY_BIND_STATE = "third_party_bind_state";
    public static String getJson() {
        return getString(ID, KEY_THIRD_PARTY_BIND_STATE, "");
    }

    public static String getJson(String def) {
        return getString(ID, KEY_THIRD_PARTY_BIND_STATE, def);
    }

    public static void setJson(String value) {
        setString(ID, KEY_THIRD_PARTY_BIND_STATE, value);
    }

    public static void removeJson() {
        remove(ID, KEY_THIRD_PARTY_BIND_STATE);
    }

}
