/*
 * Binds the room colour table store name to the shared KVBaseConfig helpers for observing key
 * changes, notifying observers, exposing the store as SharedPreferences and clearing it. The class
 * is package-private, so outside code reaches these static helpers through RoomColorTableConfig.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;
import app.callback4.KeyValueCallback;

class RoomColorTableConfigImpl extends KVBaseConfig {

    public final static String ID = "room_color_table_config";

    public RoomColorTableConfigImpl() {}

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

}
