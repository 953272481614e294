/*
 * Static accessors over the key-value store user_ui_mode_config, holding a single int under
 * "current_ui_Mode", with observer hooks through DataChangedObserverMgr.
 */
package com.netease.cc.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class UIModeConfigImpl extends KVBaseConfig {

    public static final String ID = "user_ui_mode_config";

    public UIModeConfigImpl() {}

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    /**
     * Returns 0 when nothing is stored, which UIModeConfig reads as dark mode.
     */
    public static int getCurrentUiMode() {
        return getInt(ID, "current_ui_Mode", 0);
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

    /**
     * After removal, reads fall back to their default again, which is 0 for the no-argument
     * getter.
     */
    public static void removeCurrentUiMode() {
        remove(ID, "current_ui_Mode");
    }

    public static void setCurrentUiMode(int currentUiMode) {
        setInt(ID, "current_ui_Mode", currentUiMode);
    }

    public static int getCurrentUiMode(int defaultVal) {
        return KVBaseConfig.getInt(ID, "current_ui_Mode", defaultVal);
    }

}
