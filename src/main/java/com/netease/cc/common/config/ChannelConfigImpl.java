/*
 * Static accessors for a KVBaseConfig store named by ID. Two kinds of keys are used: fixed
 * literals for global settings (last kill-out channel and room ids, slide guide), and per-account
 * keys that formatKey builds from a pattern for the slide recommendation state, count and time.
 * Each setting has a getter with a fixed default of 0, a getter with a caller default, a setter
 * and a remover. These must all use the exact same literal or pattern to reach the same entry.
 * clear empties the store, and observe and notifyDataChanged route through DataChangedObserverMgr
 * under this ID.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class ChannelConfigImpl extends KVBaseConfig {
    /**
     * Name of the backing store; values written under a different name would not be found here.
     */
    public static final String ID = "com.netease.cc.channel.configuration";

    public ChannelConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static int getLastKillOutChannelId() {
        // The stored key is the literal "lastKilloutChannelId" with a lowercase "o", which the
        // setter, remover and defValue getter repeat exactly; a different spelling would miss the
        // saved value.
        return KVBaseConfig.getInt(ID, "lastKilloutChannelId", 0);
    }

    public static int getLastKillOutChannelRoomId() {
        return KVBaseConfig.getInt(ID, "lastKilloutChannelRoomId", 0);
    }

    /**
     * The account fills the pattern, so every account has its own count entry, reading 0 until one
     * is set.
     */
    public static int getRoomSlideEntUserRecCount(String account) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_count_%s", account), 0);
    }

    public static int getRoomSlideEntUserRecState(String account) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_state_%s", account), 0);
    }

    /**
     * The key segment is "rec_time" even though the method names say Rectime; the set and remove
     * methods for this value use the same "rec_time" pattern.
     */
    public static long getRoomSlideEntUserRectime(String account) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_time_%s", account), 0L);
    }

    /**
     * A single global key, not tied to an account.
     */
    public static int getRoomSlideRecGuide() {
        return KVBaseConfig.getInt(ID, "room_slide_rec_guide", 0);
    }

    /**
     * Gives raw access to the SharedPreferences behind this store, bypassing the typed accessors.
     */
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * Only notifies observers registered for this store's ID; it does not write the value.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback mSettingCallback, String... whatKey) {
        DataChangedObserverMgr.observe(ID, mSettingCallback, whatKey);
    }

    /**
     * Removes the entry, after which getLastKillOutChannelId reads 0 again.
     */
    public static void removeLastKillOutChannelId() {
        KVBaseConfig.remove(ID, "lastKilloutChannelId");
    }

    public static void removeLastKillOutChannelRoomId() {
        KVBaseConfig.remove(ID, "lastKilloutChannelRoomId");
    }

    /**
     * Clears only this account's count; other accounts keep theirs.
     */
    public static void removeRoomSlideEntUserRecCount(String account) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_count_%s", account));
    }

    public static void removeRoomSlideEntUserRecState(String account) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_state_%s", account));
    }

    public static void removeRoomSlideEntUserRectime(String account) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_time_%s", account));
    }

    public static void removeRoomSlideRecGuide() {
        KVBaseConfig.remove(ID, "room_slide_rec_guide");
    }

    public static void setLastKillOutChannelId(int fieldValue) {
        KVBaseConfig.setInt(ID, "lastKilloutChannelId", fieldValue);
    }

    public static void setLastKillOutChannelRoomId(int fieldValue) {
        KVBaseConfig.setInt(ID, "lastKilloutChannelRoomId", fieldValue);
    }

    public static void setRoomSlideEntUserRecCount(String account, int fieldValue) {
        KVBaseConfig.setInt(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_count_%s", account), fieldValue);
    }

    public static void setRoomSlideEntUserRecState(String account, int fieldValue) {
        KVBaseConfig.setInt(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_state_%s", account), fieldValue);
    }

    /**
     * Stored as a long, so it is read back through getLong with the same pattern.
     */
    public static void setRoomSlideEntUserRectime(String account, long fieldValue) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_time_%s", account), fieldValue);
    }

    public static void setRoomSlideRecGuide(int fieldValue) {
        KVBaseConfig.setInt(ID, "room_slide_rec_guide", fieldValue);
    }

    /**
     * Same key as the no-argument getter, but returns defValue when the entry is missing.
     */
    public static int getLastKillOutChannelId(int defValue) {
        return KVBaseConfig.getInt(ID, "lastKilloutChannelId", defValue);
    }

    public static int getLastKillOutChannelRoomId(int defValue) {
        return KVBaseConfig.getInt(ID, "lastKilloutChannelRoomId", defValue);
    }

    public static int getRoomSlideEntUserRecCount(String account, int defValue) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_count_%s", account), defValue);
    }

    public static int getRoomSlideEntUserRecState(String account, int defValue) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_state_%s", account), defValue);
    }

    /**
     * ChannelConfig passes the caller's current time here as defValue, so an account with no
     * stored time reads as that time.
     */
    public static long getRoomSlideEntUserRectime(String account, long defValue) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("room_slide_ent_user_rec_time_%s", account), defValue);
    }

    public static int getRoomSlideRecGuide(int defValue) {
        return KVBaseConfig.getInt(ID, "room_slide_rec_guide", defValue);
    }
}
