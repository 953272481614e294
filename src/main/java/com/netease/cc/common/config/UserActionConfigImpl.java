/*
 * Keeps user action values in the store named user: a game-room chat string under game_room_chat
 * and a share flag under game_live_is_share. Each has a remove, a set and two getters, and the
 * class adds helpers to observe, notify, expose and clear the store.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;
import app.callback4.KeyValueCallback;

// 跟用户行为相关的配置类
class UserActionConfigImpl extends KVBaseConfig {

    public final static String ID = "user";

    public UserActionConfigImpl() {}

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

    public static void removeGameRoomChat() {
        remove(ID, "game_room_chat");
    }

    public static void setGameRoomChat(String gameRoomChat) {
        setString(ID, "game_room_chat", gameRoomChat);
    }

    public static String getGameRoomChat() {
        // Empty string, not null, when nothing is stored; passing a distinct default to the
        // overload below tells an unset value apart from a stored empty one.
        return getString(ID, "game_room_chat", "");
    }

    public static String getGameRoomChat(String defValue) {
        return getString(ID, "game_room_chat", defValue);
    }

    public static void removeIsShareBoole() {
        remove(ID, "game_live_is_share");
    }

    public static void setIsShareBoole(boolean isShareBoole) {
        setBoolean(ID, "game_live_is_share", isShareBoole);
    }

    public static boolean getIsShareBoole() {
        // Unlike the notification switches, this flag defaults to false, so sharing counts as off
        // until it is set to true.
        return getBoolean(ID, "game_live_is_share", false);
    }

    public static boolean getIsShareBoole(boolean defValue) {
        return getBoolean(ID, "game_live_is_share", defValue);
    }

}
