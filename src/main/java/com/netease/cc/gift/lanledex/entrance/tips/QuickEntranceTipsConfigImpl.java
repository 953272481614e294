/*
 * Static accessors for one key-value namespace, ID, that hold quick-send tip state. Per-type
 * entries (last-show date, show count and the not-needed flag) build their key from a pattern and
 * the type code through formatKey, so each tip type keeps its own values. The gift-shelf click and
 * shown flags use plain fixed keys. Getters without a def argument fall back to false, 0 or the
 * empty string, while the overloads let callers choose the fallback. The remove methods delete
 * single entries so later reads return those fallbacks, and clear wipes the whole namespace.
 */
package com.netease.cc.gift.lanledex.entrance.tips;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class QuickEntranceTipsConfigImpl extends KVBaseConfig {

    /**
     * Namespace passed to every read, write, removal and observer call in this class.
     */
    public static final String ID = "quick_send_gift_entrance_tip";

    public QuickEntranceTipsConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static boolean getHasClkGiftShelfEntrance() {
        return getBoolean(ID, "has_clk_gift_shelf_entrance", false);
    }

    public static boolean getHasShowGiftShelfEntranceTip() {
        return getBoolean(ID, "has_show_gift_shelf_entrance_tip", false);
    }

    public static String getLastDateShowEntranceTip(int tabLeft) {
        // The same pattern string appears in the getter, setter and remover, so the three stay on
        // the same key only while the strings match.
        return getString(ID, KVBaseConfig.formatKey("last_date_show_entrance_tip_%s", tabLeft), "");
    }

    public static boolean getNotNeedShowEntranceTip(int tabLeft) {
        // Set once a type reaches the show limit. It defaults to false, so a type with no stored
        // entry can be shown.
        return getBoolean(ID, KVBaseConfig.formatKey("not_need_show_entrance_tip_%s", tabLeft), false);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static int getShowEntranceTipCount(int tabLeft) {
        // Missing entries count as 0, so the first increment stores 1.
        return getInt(ID, KVBaseConfig.formatKey("show_entrance_tip_count_%s", tabLeft), 0);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        // Notifies observers registered through observe under the same ID for the given key.
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback keyValueCallback, String... keys) {
        // Registers the callback for the listed keys in this namespace.
        DataChangedObserverMgr.observe(ID, keyValueCallback, keys);
    }

    public static void removeHasClkGiftShelfEntrance() {
        KVBaseConfig.remove(ID, "has_clk_gift_shelf_entrance");
    }

    public static void removeHasShowGiftShelfEntranceTip() {
        KVBaseConfig.remove(ID, "has_show_gift_shelf_entrance_tip");
    }

    public static void removeLastDateShowEntranceTip(int tabLeft) {
        // After removal, getLastDateShowEntranceTip returns its default again, so the day check no
        // longer matches for that type.
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("last_date_show_entrance_tip_%s", tabLeft));
    }

    public static void removeNotNeedShowEntranceTip(int tabLeft) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("not_need_show_entrance_tip_%s", tabLeft));
    }

    public static void removeShowEntranceTipCount(int tabLeft) {
        // Resets the type's count to the default of 0 on the next read. It does not clear the
        // not-needed flag, which has its own remover.
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("show_entrance_tip_count_%s", tabLeft));
    }

    public static void setHasClkGiftShelfEntrance(boolean hasClk) {
        setBoolean(ID, "has_clk_gift_shelf_entrance", hasClk);
    }

    public static void setHasShowGiftShelfEntranceTip(boolean hasShow) {
        setBoolean(ID, "has_show_gift_shelf_entrance_tip", hasShow);
    }

    public static void setLastDateShowEntranceTip(int tabLeft, String time) {
        // Stores whatever date string the caller passes. The tips manager passes its instance's
        // today value.
        setString(ID, KVBaseConfig.formatKey("last_date_show_entrance_tip_%s", tabLeft), time);
    }

    public static void setNotNeedShowEntranceTip(int tabLeft, boolean notNeedShow) {
        setBoolean(ID, KVBaseConfig.formatKey("not_need_show_entrance_tip_%s", tabLeft), notNeedShow);
    }

    public static void setShowEntranceTipCount(int tabLeft, int count) {
        setInt(ID, KVBaseConfig.formatKey("show_entrance_tip_count_%s", tabLeft), count);
    }

    /**
     * Overload with a caller-supplied fallback. It reads the same key as the no-argument getter.
     */
    public static boolean getHasClkGiftShelfEntrance(boolean def) {
        return getBoolean(ID, "has_clk_gift_shelf_entrance", def);
    }

    public static boolean getHasShowGiftShelfEntranceTip(boolean def) {
        return getBoolean(ID, "has_show_gift_shelf_entrance_tip", def);
    }

    /**
     * Same key as the one-argument getter, but returns def instead of the empty string when
     * nothing is stored.
     */
    public static String getLastDateShowEntranceTip(int tabLeft, String def) {
        return getString(ID, KVBaseConfig.formatKey("last_date_show_entrance_tip_%s", tabLeft), def);
    }

    public static boolean getNotNeedShowEntranceTip(int tabLeft, boolean def) {
        return getBoolean(ID, KVBaseConfig.formatKey("not_need_show_entrance_tip_%s", tabLeft), def);
    }

    public static int getShowEntranceTipCount(int tabLeft, int def) {
        return getInt(ID, KVBaseConfig.formatKey("show_entrance_tip_count_%s", tabLeft), def);
    }
}
