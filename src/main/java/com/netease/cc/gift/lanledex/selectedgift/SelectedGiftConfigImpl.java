/*
 * Typed static accessors over the KVBaseConfig store named by ID. Each property key is built by
 * formatKey from a pattern such as "gift_id_%s" and the caller's key (callers here pass the user
 * UID), so each user gets separate entries. Every property has a setter, a getter with a fixed
 * default, a getter with a caller-chosen default, and a remover. Fixed defaults are 0 for ints, ""
 * for strings, false for the validated flag and true for the first-time flag. clear, observe,
 * notifyDataChanged and getSharedPref pass the same ID to the base store and observer manager.
 */
package com.netease.cc.gift.lanledex.selectedgift;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class SelectedGiftConfigImpl extends KVBaseConfig {

    /**
     * Every accessor reads and writes under this store name, so changing it makes previously saved
     * selections unreachable.
     */
    public static final String ID = "quick_send_gift_selected_gift";

    public SelectedGiftConfigImpl() {
        // do nothing
    }

    public static void clear() {
        // Drops every entry in this store, for all user keys, not only the current user's.
        clear(ID);
    }

    /**
     * Sends a change for the given property key to callbacks registered through observe on this
     * same store ID.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    /**
     * Callbacks are registered per store ID and the listed keys; the keys must be the formatted
     * keys if they are to match stored entries.
     */
    public static void observe(@NonNull KeyValueCallback callback, String... key) {
        DataChangedObserverMgr.observe(ID, callback, key);
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    public static void setIsFirstTimeSettingGift(String key, boolean value) {
        // The setter, the getters and the remover must use the same key pattern, or a written
        // value would not be found again.
        setBoolean(ID, formatKey("is_first_time_setting_gift_%s", key), value);
    }

    public static void setPage(String key, int value) {
        setInt(ID, formatKey("page_%s", key), value);
    }

    public static int getPage(String key) {
        // Defaults to 0 when absent, which cannot be told apart from a stored page 0.
        return getInt(ID, formatKey("page_%s", key), 0);
    }

    public static int getPage(String key, int defValue) {
        return getInt(ID, formatKey("page_%s", key), defValue);
    }

    public static void removePage(String key) {
        remove(ID, formatKey("page_%s", key));
    }

    public static void setGiftTab(String key, int value) {
        setInt(ID, formatKey("gift_tab_%s", key), value);
    }

    public static int getGiftTab(String key) {
        // A default of 0 looks the same as a real tab 0, so SelectedGiftConfig uses the overload
        // with -1 to detect a missing tab.
        return getInt(ID, formatKey("gift_tab_%s", key), 0);
    }

    public static int getGiftTab(String key, int defValue) {
        return getInt(ID, formatKey("gift_tab_%s", key), defValue);
    }

    public static void removeGiftTab(String key) {
        remove(ID, formatKey("gift_tab_%s", key));
    }

    public static void setGiftId(String key, int value) {
        setInt(ID, formatKey("gift_id_%s", key), value);
    }

    public static int getGiftId(String key) {
        // A default of 0 would be taken for a real sale id, which is why SelectedGiftConfig reads
        // through the -1 overload instead.
        return getInt(ID, formatKey("gift_id_%s", key), 0);
    }

    public static int getGiftId(String key, int defValue) {
        return getInt(ID, formatKey("gift_id_%s", key), defValue);
    }


    public static void removeGiftId(String key) {
        remove(ID, formatKey("gift_id_%s", key));
    }

    public static void setGiftUrl(String key, String value) {
        setString(ID, formatKey("gift_url_%s", key), value);
    }

    public static String getGiftUrl(String key) {
        // Returns "" when absent; SelectedGiftConfig puts this into the fallback gift model when
        // the database lookup fails.
        return getString(ID, formatKey("gift_url_%s", key), "");
    }

    public static String getGiftUrl(String key, String defValue) {
        return getString(ID, formatKey("gift_url_%s", key), defValue);
    }

    public static void removeGiftUrl(String key) {
        remove(ID, formatKey("gift_url_%s", key));
    }

    public static String getGiftName(String key) {
        return getString(ID, formatKey("gift_name_%s", key), "");
    }

    public static void setGiftName(String key, String value) {
        setString(ID, formatKey("gift_name_%s", key), value);
    }

    public static String getGiftName(String key, String defValue) {
        return getString(ID, formatKey("gift_name_%s", key), defValue);
    }

    public static void removeGiftName(String key) {
        remove(ID, formatKey("gift_name_%s", key));
    }

    public static void setGiftValidated(String key, boolean value) {
        setBoolean(ID, formatKey("gift_validated_%s", key), value);
    }

    public static boolean getGiftValidated(String key) {
        // Defaults to false, so a selection counts as unvalidated until save or a successful check
        // in SelectedGiftDataMgr writes true.
        return getBoolean(ID, formatKey("gift_validated_%s", key), false);
    }

    public static boolean getGiftValidated(String key, boolean defValue) {
        return getBoolean(ID, formatKey("gift_validated_%s", key), defValue);
    }

    public static void removeGiftValidated(String key) {
        remove(ID, formatKey("gift_validated_%s", key));
    }

    public static String getActType(String key) {
        return getString(ID, formatKey("act_type_%s", key), "");
    }

    public static void setActType(String key, String value) {
        setString(ID, formatKey("act_type_%s", key), value);
    }

    public static String getActType(String key, String defValue) {
        return getString(ID, formatKey("act_type_%s", key), defValue);
    }

    public static void removeActType(String key) {
        remove(ID, formatKey("act_type_%s", key));
    }

    public static boolean getIsFirstTimeSettingGift(String key) {
        // Defaults to true, so the first read for a UID reports a first time;
        // SelectedGiftDataMgr.onEvent reads this and then writes false, so later reads return
        // false.
        return getBoolean(ID, formatKey("is_first_time_setting_gift_%s", key), true);
    }

    public static boolean getIsFirstTimeSettingGift(String key, boolean defValue) {
        return getBoolean(ID, formatKey("is_first_time_setting_gift_%s", key), defValue);
    }

    public static void removeIsFirstTimeSettingGift(String key) {
        remove(ID, formatKey("is_first_time_setting_gift_%s", key));
    }

    public static void setSetSource(String key, int value) {
        setInt(ID, formatKey("set_source_%s", key), value);
    }

    public static int getSetSource(String key) {
        return getInt(ID, formatKey("set_source_%s", key), 0);
    }

    public static int getSetSource(String key, int defValue) {
        return getInt(ID, formatKey("set_source_%s", key), defValue);
    }

    public static void removeSetSource(String key) {
        remove(ID, formatKey("set_source_%s", key));
    }
}
