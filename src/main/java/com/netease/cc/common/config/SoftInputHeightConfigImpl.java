/*
 * Stores integer keyboard heights in the SoftInputHeight store, keyed by input method name and
 * orientation, plus the usual observe, notify, SharedPreferences and clear helpers bound to that
 * store name.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;
import app.callback4.KeyValueCallback;

class SoftInputHeightConfigImpl extends KVBaseConfig {

    public final static String ID = "SoftInputHeight";

    public SoftInputHeightConfigImpl() {}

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

    public static void removeSoftInputHeight(String inputName, int orientation) {
        // All four methods build the key from the same pattern and arguments, name then
        // orientation, so each keyboard and orientation pair gets its own entry; the pattern must
        // stay identical across them or reads miss earlier writes.
        remove(ID, KVBaseConfig.formatKey("SoftInputHeight%s%d", inputName, orientation));
    }

    public static void setSoftInputHeight(String inputName, int orientation, int softHeight) {
        setInt(ID, KVBaseConfig.formatKey("SoftInputHeight%s%d", inputName, orientation), softHeight);
    }

    public static int getSoftInputHeight(String inputName, int orientation) {
        // Returns 0 when nothing is stored for this keyboard and orientation, which callers can
        // treat as no recorded height.
        return getInt(ID, KVBaseConfig.formatKey("SoftInputHeight%s%d", inputName, orientation), 0);
    }

    public static int getSoftInputHeight(String inputName, int orientation, int defValue) {
        return getInt(ID, KVBaseConfig.formatKey("SoftInputHeight%s%d", inputName, orientation), defValue);
    }


}
