/*
 * Static accessors over the key-value store section named room_shield, reached through
 * KVBaseConfig. Enter messages, gift fold, gift shield and notification messages use a key built
 * from the channel id, and gift bubble uses a key built from the user id. The message-effect
 * setting uses one fixed key shared by every channel and user. Each setting has a getter
 * defaulting to false, a getter with a caller default, a setter and a remover. Change notification
 * and observation go through DataChangedObserverMgr under the same section id.
 */
package com.netease.cc.activity.channel.shield;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

/* package */ class RoomShieldConfigImpl extends KVBaseConfig {

    /**
     * Every read, write, removal, notification and observer call passes this section name, so all
     * settings live in one section.
     */
    public static final String ID = "room_shield";

    public RoomShieldConfigImpl() {
    }

    /**
     * Wipes the whole section at once: every channel's and every user's entries, plus the global
     * message-effect value.
     */
    public static void clear() {
        clear(ID);
    }

    /**
     * The message-effect key takes no channel or user, so its value is the same in every room.
     */
    public static boolean getMsgEffectNotiMsg() {
        return getBoolean(ID, "room_msg_effect", false);
    }

    public static boolean getMsgEffectNotiMsg(boolean defValue) {
        return getBoolean(ID, "room_msg_effect", defValue);
    }

    /**
     * The key is built from the channel id, so each channel keeps its own stored value.
     */
    public static boolean getRoomEnterMsg(int channelId) {
        return getBoolean(ID, formatKey("room_enter_msg_%s", channelId), false);
    }

    public static boolean getRoomEnterMsg(int channelId, boolean defValue) {
        return getBoolean(ID, formatKey("room_enter_msg_%s", channelId), defValue);
    }

    /**
     * Keyed by the user id string instead of a channel, so the value goes with the user from room
     * to room.
     */
    public static boolean getRoomGiftBubble(String uid) {
        return getBoolean(ID, formatKey("room_gift_bubble_%s", uid), false);
    }

    public static boolean getRoomGiftBubble(String uid, boolean defValue) {
        return getBoolean(ID, formatKey("room_gift_bubble_%s", uid), defValue);
    }

    public static boolean getRoomGiftFold(int channelId) {
        return getBoolean(ID, formatKey("room_gift_fold_%s", channelId), false);
    }

    public static boolean getRoomGiftFold(int channelId, boolean defValue) {
        return getBoolean(ID, formatKey("room_gift_fold_%s", channelId), defValue);
    }

    public static boolean getRoomGiftShield(int channelId) {
        return getBoolean(ID, formatKey("room_gift_shield_%s", channelId), false);
    }

    public static boolean getRoomGiftShield(int channelId, boolean defValue) {
        return getBoolean(ID, formatKey("room_gift_shield_%s", channelId), defValue);
    }

    public static boolean getRoomNotiMsg(int channelId) {
        return getBoolean(ID, formatKey("room_noti_msg_%s", channelId), false);
    }

    public static boolean getRoomNotiMsg(int channelId, boolean defValue) {
        return getBoolean(ID, formatKey("room_noti_msg_%s", channelId), defValue);
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    /**
     * Notifies observers registered through observe in this section, passing the given key and new
     * value.
     */
    public static void notifyDataChanged(@NonNull String key, Object newValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, newValue);
    }

    /**
     * Registers the callback only for the listed keys within the room_shield section.
     */
    public static void observe(@NonNull KeyValueCallback keyValueCallback, String... keys) {
        DataChangedObserverMgr.observe(ID, keyValueCallback, keys);
    }

    public static void removeMsgEffectNotiMsg() {
        remove(ID, "room_msg_effect");
    }

    /**
     * Removes only the given channel's entry; other channels keep theirs.
     */
    public static void removeRoomEnterMsg(int channelId) {
        remove(ID, formatKey("room_enter_msg_%s", channelId));
    }

    public static void removeRoomGiftBubble(String uid) {
        remove(ID, formatKey("room_gift_bubble_%s", uid));
    }

    public static void removeRoomGiftFold(int channelId) {
        remove(ID, formatKey("room_gift_fold_%s", channelId));
    }

    public static void removeRoomGiftShield(int channelId) {
        remove(ID, formatKey("room_gift_shield_%s", channelId));
    }

    public static void removeRoomNotiMsg(int channelId) {
        remove(ID, formatKey("room_noti_msg_%s", channelId));
    }

    /**
     * Written under the single global key, so enabling it in one room enables it everywhere.
     */
    public static void setMsgEffectNotiMsg(boolean isEnabled) {
        setBoolean(ID, "room_msg_effect", isEnabled);
    }

    public static void setRoomEnterMsg(int channelId, boolean isEnabled) {
        setBoolean(ID, formatKey("room_enter_msg_%s", channelId), isEnabled);
    }

    public static void setRoomGiftBubble(String uid, boolean isEnabled) {
        setBoolean(ID, formatKey("room_gift_bubble_%s", uid), isEnabled);
    }

    public static void setRoomGiftFold(int channelId, boolean isEnabled) {
        setBoolean(ID, formatKey("room_gift_fold_%s", channelId), isEnabled);
    }

    public static void setRoomGiftShield(int channelId, boolean isEnabled) {
        setBoolean(ID, formatKey("room_gift_shield_%s", channelId), isEnabled);
    }

    public static void setRoomNotiMsg(int channelId, boolean isEnabled) {
        setBoolean(ID, formatKey("room_noti_msg_%s", channelId), isEnabled);
    }
}
