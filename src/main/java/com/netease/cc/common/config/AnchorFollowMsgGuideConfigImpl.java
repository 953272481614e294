/*
 * Static accessors over one KVBaseConfig store, named by ID. formatKey builds each value's key
 * from a fixed pattern and the call's arguments, so a single setting spreads over many entries,
 * one per room, user, day or event source. Most settings have a getter with a fixed default, a
 * getter with a caller default, a setter and a remover. All four must use the same pattern string,
 * or they address different entries. clear empties the whole store, and observe and
 * notifyDataChanged route through DataChangedObserverMgr under the same ID.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class AnchorFollowMsgGuideConfigImpl extends KVBaseConfig {
    /**
     * Name of the backing store; changing it would leave values written under the old name
     * unreachable.
     */
    public static final String ID = "anchor_follow_msg_guide_config";

    public AnchorFollowMsgGuideConfigImpl() {
    }

    /**
     * Removes every entry in this store, for all rooms, users, days and event sources at once.
     */
    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static boolean getAlreadyShowFollowTip(int roomId, int uid, long now) {
        // The pattern puts roomId, uid and now in that order; set, remove and the defValue
        // overload repeat the same pattern so they address the same entry.
        return KVBaseConfig.getBoolean(ID, KVBaseConfig.formatKey("%s_already_show_follow_tip_at_%s_on_%s", roomId, uid, now), false);
    }

    public static long getSolneNiaMsgNextShowTime(String day, int roomId) {
        // The day string is part of the key, so each day keeps its own next-show time per room,
        // and old days' entries stay until they are removed or cleared.
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("audio_hall_msg_next_show_time_%s_%s", day, roomId), 0L);
    }

    public static int getSolneNiaSendMsgCount(String day, int roomId) {
        // The pattern differs in shape from the next-show-time key (day comes before
        // "send_msg_count"), so these two settings never share an entry even for equal day and
        // roomId.
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("audio_hall_%s_send_msg_count_at_%s", day, roomId), 0);
    }

    public static long getMsgNextShowTime(String day, String eventSource) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("msg_next_show_time_%s_%s", day, eventSource), 0L);
    }

    /**
     * Gives raw access to the SharedPreferences behind this store, bypassing the typed accessors.
     */
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * Only tells observers registered for this store's ID about key and value; it writes nothing
     * itself.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    /**
     * Registers the callback with DataChangedObserverMgr for the given keys within this store's
     * ID.
     */
    public static void observe(@NonNull KeyValueCallback mSettingCallback, String... whatKey) {
        DataChangedObserverMgr.observe(ID, mSettingCallback, whatKey);
    }

    public static void removeAlreadyShowFollowTip(int roomId, int uid, long now) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("%s_already_show_follow_tip_at_%s_on_%s", roomId, uid, now));
    }

    public static void removeSolneNiaMsgNextShowTime(String day, int roomId) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("audio_hall_msg_next_show_time_%s_%s", day, roomId));
    }

    public static void removeSolneNiaSendMsgCount(String day, int roomId) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("audio_hall_%s_send_msg_count_at_%s", day, roomId));
    }

    public static void removeMsgNextShowTime(String day, String eventSource) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("msg_next_show_time_%s_%s", day, eventSource));
    }

    public static void setAlreadyShowFollowTip(int roomId, int uid, long now, boolean fieldValue) {
        KVBaseConfig.setBoolean(ID, KVBaseConfig.formatKey("%s_already_show_follow_tip_at_%s_on_%s", roomId, uid, now), fieldValue);
    }

    public static void setSolneNiaMsgNextShowTime(String day, int roomId, long fieldValue) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey("audio_hall_msg_next_show_time_%s_%s", day, roomId), fieldValue);
    }

    public static void setSolneNiaSendMsgCount(String day, int roomId, int fieldValue) {
        KVBaseConfig.setInt(ID, KVBaseConfig.formatKey("audio_hall_%s_send_msg_count_at_%s", day, roomId), fieldValue);
    }

    public static void setMsgNextShowTime(String day, String eventSource, long fieldValue) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey("msg_next_show_time_%s_%s", day, eventSource), fieldValue);
    }

    /**
     * Same key as the fixed-default getter, but returns the caller's defValue when the entry is
     * missing.
     */
    public static boolean getAlreadyShowFollowTip(int roomId, int uid, long now, boolean defValue) {
        return KVBaseConfig.getBoolean(ID, KVBaseConfig.formatKey("%s_already_show_follow_tip_at_%s_on_%s", roomId, uid, now), defValue);
    }

    public static long getSolneNiaMsgNextShowTime(String day, int roomId, long defValue) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("audio_hall_msg_next_show_time_%s_%s", day, roomId), defValue);
    }

    public static int getSolneNiaSendMsgCount(String day, int roomId, int defValue) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("audio_hall_%s_send_msg_count_at_%s", day, roomId), defValue);
    }

    public static long getMsgNextShowTime(String day, String eventSource, long defValue) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("msg_next_show_time_%s_%s", day, eventSource), defValue);
    }
}
