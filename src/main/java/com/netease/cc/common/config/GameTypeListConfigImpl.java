/*
 * Holds the store ID and the whole-store operations: clear, raw SharedPreferences access, observer
 * registration and change notification. GameTypeListConfig adds per-key reads and writes on top.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class GameTypeListConfigImpl extends KVBaseConfig {
    /**
     * Must match the literal store name used in GameTypeListConfig, or the two classes would
     * address separate stores.
     */
    public static final String ID = "game_type_list_config";

    public GameTypeListConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * Only tells observers of this store about the key and value; it stores nothing.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback mSettingCallback, String... whatKey) {
        DataChangedObserverMgr.observe(ID, mSettingCallback, whatKey);
    }
}
