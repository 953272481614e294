/*
 * Package-private static accessors over the key-value store main_component_config, holding one
 * boolean per type under the pattern "%s_hasPlayMatched"; e.g. type "abc" maps to key
 * "abc_hasPlayMatched". Observing and change notices go through DataChangedObserverMgr under the
 * same store id.
 */
package com.netease.cc.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class MainConfigImpl extends KVBaseConfig {

    public static final String ID = "main_component_config";

    public MainConfigImpl() {}

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    /**
     * Returns false when no value is stored for the type.
     */
    public static boolean getHasPlayMatched(String type) {
        return getBoolean(ID, formatKey("%s_hasPlayMatched", type), false);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback keyValueCallback, String... keys) {
        DataChangedObserverMgr.observe(ID, keyValueCallback, keys);
    }

    public static void removeHasPlayMatched(String type) {
        remove(ID, formatKey("%s_hasPlayMatched", type));
    }

    public static void setHasPlayMatched(String type, boolean hasPlayMatched) {
        setBoolean(ID, formatKey("%s_hasPlayMatched", type), hasPlayMatched);
    }

    public static boolean getHasPlayMatched(String type, boolean defaultVal) {
        return KVBaseConfig.getBoolean(ID, formatKey("%s_hasPlayMatched", type), defaultVal);
    }

}
