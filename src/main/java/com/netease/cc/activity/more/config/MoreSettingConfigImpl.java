/*
 * Wraps the key-value store identified by ID, which holds one boolean, "first_close_rec",
 * defaulting to true. Static helpers read, write and remove it, reach the store's
 * SharedPreferences, clear it, and register or notify change observers, all scoped to this ID.
 */
package com.netease.cc.activity.more.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class MoreSettingConfigImpl extends KVBaseConfig {

    public static final String ID = "config_more_setting";

    public MoreSettingConfigImpl() {
    }

    public static boolean getFirstCloseRec() {
        return getBoolean(ID, "first_close_rec",  true);
    }

    public static void setFirstCloseRec(boolean firstCloseRec) {
        setBoolean(ID, "first_close_rec", firstCloseRec);
    }

    /**
     * Same lookup as the no-argument overload, but the caller picks the value returned when the
     * key is absent.
     */
    public static boolean getFirstCloseRec(boolean defValue) {
        return getBoolean(ID, "first_close_rec", defValue);
    }

    public static void removeFirstCloseRec() {
        remove(ID, "first_close_rec");
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    /**
     * Applies to the whole store under ID, not only first_close_rec.
     */
    public static void clear() {
        clear(ID);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * Only forwards key and value to DataChangedObserverMgr under this store's ID; it does not
     * call setBoolean, so nothing is persisted here.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
