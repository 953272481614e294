/*
 * Wraps the KVBaseConfig store named anchor_wish_config in static helpers. They clear the store,
 * return its SharedPreferences, send and observe change notifications, and read or write the long
 * key date_service_available. GameTalmeTorController writes the current time there when it opens
 * the wish page and compares that time by day on later events.
 */
package com.netease.cc.roomplay.anchorwish;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class TalmeTorConfigImpl extends KVBaseConfig {

    public static final String ID = "anchor_wish_config";

    public static void clear() {
        clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void removeDateServiceAvailable() {
        remove(ID, "date_service_available");
    }

    public static void setDateServiceAvailable(long value) {
        setLong(ID, "date_service_available", value);
    }

    public static long getDateServiceAvailable() {
        return getDateServiceAvailable(0);
    }

    /**
     * Returns defaultValue when the key is absent; the no-argument form passes 0.
     */
    public static long getDateServiceAvailable(long defaultValue) {
        return getLong(ID, "date_service_available", defaultValue);
    }
}
