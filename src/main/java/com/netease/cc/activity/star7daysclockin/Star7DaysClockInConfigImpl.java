/*
 * Key-value settings for the 7-day clock-in feature, all kept in the KVBaseConfig store named by
 * ID. Per-room values use a key pattern filled in with the cid, so each room keeps its own long
 * value. The long getters return 0L and the string getter returns "" when nothing is stored,
 * unless a default is passed. Each key has get, set and remove methods.
 */
package com.netease.cc.activity.star7daysclockin;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

class Star7DaysClockInConfigImpl extends KVBaseConfig {

    /**
     * Names the store for every read, write, clear and observer call here, so clear() drops all
     * keys of this feature at once.
     */
    public static final String ID = "star_7_days_clock_in_config";

    public Star7DaysClockInConfigImpl() {
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }


    /**
     * Reaches observers registered through observe() with the same ID. The setters in this class
     * do not call it, so callers must notify after writing if observers need the change.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    /**
     * The tags are passed through with the callback to DataChangedObserverMgr under this store's
     * ID.
     */
    public static void observe(@NonNull KeyValueCallback keyValueCallback, String... tags) {
        DataChangedObserverMgr.observe(ID, keyValueCallback, tags);
    }

    public static void clear() {
        clear(ID);
    }

    /**
     * The key is built from the pattern and cid, so different rooms never share a countdown value.
     * 0L is returned when none is stored.
     */
    public static long getRoomCountDownDate(String cid) {
        return getLong(ID, formatKey("room_count_down_date_%s", cid), 0L);
    }

    public static long getRoomCountDownDate(String cid, long defValue) {
        return getLong(ID, formatKey("room_count_down_date_%s", cid), defValue);
    }

    public static void setRoomCountDownDate(String cid, long date) {
        setLong(ID, formatKey("room_count_down_date_%s", cid), date);
    }

    public static void removeRoomCountDownDate(String cid) {
        remove(ID, formatKey("room_count_down_date_%s", cid));
    }

    /**
     * The default "" is what Star7DaysClockInConfig treats as "never shown today".
     */
    public static String getRoomFirstEnterAutoShow7DayPop() {
        return getString(ID, "room_7day_first_auto_show_pop", "");
    }

    public static String getRoomFirstEnterAutoShow7DayPop(String def) {
        return getString(ID, "room_7day_first_auto_show_pop", def);
    }

    public static void setRoomFirstEnterAutoShow7DayPop(String showDate) {
        setString(ID, "room_7day_first_auto_show_pop", showDate);
    }

    public static void removeRoomFirstEnterAutoShow7DayPop() {
        remove(ID, "room_7day_first_auto_show_pop");
    }

    /**
     * Uses its own key pattern, separate from the countdown and pop-window keys, with 0L as the
     * default.
     */
    public static long getRoomStar7DaysClockBox(String cid) {
        return getLong(ID, formatKey("room_star_7days_clock_box_%s", cid), 0L);
    }

    public static long getRoomStar7DaysClockBox(String cid, long def) {
        return getLong(ID, formatKey("room_star_7days_clock_box_%s", cid), def);
    }

    public static void setRoomStar7DaysClockBox(String cid, long date) {
        setLong(ID, formatKey("room_star_7days_clock_box_%s", cid), date);
    }

    public static void removeRoomStar7DaysClockBox(String cid) {
        remove(ID, formatKey("room_star_7days_clock_box_%s", cid));
    }

    /**
     * The pop-window value is stored per cid under its own pattern and defaults to 0L.
     */
    public static long getRoomStar7DaysClockPopWin(String cid) {
        return getLong(ID, formatKey("room_star_7days_clock_popwin_%s", cid), 0L);
    }

    public static long getRoomStar7DaysClockPopWin(String cid, long def) {
        return getLong(ID, formatKey("room_star_7days_clock_popwin_%s", cid), def);
    }

    public static void setRoomStar7DaysClockPopWin(String cid, long date) {
        setLong(ID, formatKey("room_star_7days_clock_popwin_%s", cid), date);
    }

    public static void removeRoomStar7DaysClockPopWin(String cid) {
        remove(ID, formatKey("room_star_7days_clock_popwin_%s", cid));
    }
}
