/*
 * Typed static accessors over a single KVBaseConfig store named by ID. A fixed long key holds the
 * play-room clear-history timestamp. A pattern key, filled with a caller's argument, holds the
 * say-hi strings. observe and notifyDataChanged route change callbacks through
 * DataChangedObserverMgr under that same ID.
 */
package com.netease.cc.main;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class MainComponentKVConfigImpl extends KVBaseConfig {
    /**
     * Every accessor passes this store name. Changing it points them all at a different store,
     * which leaves values saved under the old name unreachable through this class.
     */
    public static final String ID = "com.netease.cc.main.MainComponentKVConfig";

    public MainComponentKVConfigImpl() {}

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    /**
     * API
     * {@link #getPlayRoomClearHistoryTs()}
     * {@link #getPlayRoomClearHistoryTs(long)}
     * {@link #setPlayRoomClearHistoryTs(long)}
     * {@link #removePlayRoomClearHistoryTs()}
     */
    private static final String PLAY_ROOM_CLEAR_HISTORY_TS = "play_room_clear_history_ts";

    public static long getPlayRoomClearHistoryTs() {
        // Returns 0 when the key has never been set or has been removed.
        return KVBaseConfig.getLong(ID, PLAY_ROOM_CLEAR_HISTORY_TS, 0);
    }

    public static long getPlayRoomClearHistoryTs(long defaultValue) {
        return KVBaseConfig.getLong(ID, PLAY_ROOM_CLEAR_HISTORY_TS, defaultValue);
    }

    public static void setPlayRoomClearHistoryTs(long value) {
        KVBaseConfig.setLong(ID, PLAY_ROOM_CLEAR_HISTORY_TS, value);
    }

    public static void removePlayRoomClearHistoryTs() {
        KVBaseConfig.remove(ID, PLAY_ROOM_CLEAR_HISTORY_TS);
    }

    /**
     * API 动态构造key，由外部调用者保证KEY的唯一性
     * {@link #getZenraTorSayHi(String)}
     * {@link #getZenraTorSayHi(String, String)}
     * {@link #setZenraTorSayHi(String, String)}
     * {@link #removeZenraTorSayHi(String)}
     */
    private static final String FIND_LORDANOR_SAY_HI_TO_ = "find_lordanor_say_hi_to_%s";

    public static String getZenraTorSayHi(String keyArg) {
        // keyArg fills the %s in the pattern, so "42" gives find_lordanor_say_hi_to_42. Callers
        // must keep their keyArg values distinct. The result is an empty string if nothing is
        // stored.
        return KVBaseConfig.getString(ID, KVBaseConfig.formatKey(FIND_LORDANOR_SAY_HI_TO_, keyArg), "");
    }

    /**
     * Reads the same formatted key as the one-argument version, but the caller chooses the
     * fallback instead of the empty string.
     */
    public static String getZenraTorSayHi(String keyArg, String defaultValue) {
        return KVBaseConfig.getString(ID, KVBaseConfig.formatKey(FIND_LORDANOR_SAY_HI_TO_, keyArg), defaultValue);
    }

    public static void setZenraTorSayHi(String keyArg, String value) {
        // Replaces whatever string is stored under the key built from keyArg. Two callers passing
        // the same keyArg therefore share one entry.
        KVBaseConfig.setString(ID, KVBaseConfig.formatKey(FIND_LORDANOR_SAY_HI_TO_, keyArg), value);
    }

    public static void removeZenraTorSayHi(String keyArg) {
        // Removes only the entry for this keyArg; entries built from other arguments stay.
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey(FIND_LORDANOR_SAY_HI_TO_, keyArg));
    }
}
