/*
 * Static accessors over the KVBaseConfig store named by ID. Every key method pairs that same ID
 * with one of two literal keys, the tip show count and the tip show date. observe and
 * notifyDataChanged go through DataChangedObserverMgr under the same ID, so listeners registered
 * here hear changes for this store only.
 */
package com.netease.cc.gift.giftbubble.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class GiftBubbleConfigImpl extends KVBaseConfig {
    /**
     * Store id that every method here passes on; changing it points all reads, writes, removals
     * and observers at a different store.
     */
    public static final String ID = "room_gift_bubble";

    public GiftBubbleConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static int getShieldTipShowCount() {
        // Passes 0 as the default value for the count.
        return KVBaseConfig.getInt(ID, "shield_gift_bubble_tip_show_count", 0);
    }

    public static String getShieldTipShowDate() {
        // Passes an empty string as the default for the date, so callers must handle "" as well as
        // a real date.
        return KVBaseConfig.getString(ID, "shield_gift_bubble_tip_show_date", "");
    }

    /**
     * Sends a change for key to the observers registered through observe under this same ID.
     */
    public static void notifyDataChanged(@NonNull String key, Object data) {
        DataChangedObserverMgr.notifyChanged(ID, key, data);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * Removes only the count key and leaves the date key in place.
     */
    public static void removeShieldTipShowCount() {
        KVBaseConfig.remove(ID, "shield_gift_bubble_tip_show_count");
    }

    public static void removeShieldTipShowDate() {
        KVBaseConfig.remove(ID, "shield_gift_bubble_tip_show_date");
    }

    public static void setShieldTipShowCount(int value) {
        KVBaseConfig.setInt(ID, "shield_gift_bubble_tip_show_count", value);
    }

    public static void setShieldTipShowDate(String value) {
        KVBaseConfig.setString(ID, "shield_gift_bubble_tip_show_date", value);
    }

    /**
     * Overload that lets the caller choose the default instead of 0.
     */
    public static int getShieldTipShowCount(int defaultvalue) {
        return KVBaseConfig.getInt(ID, "shield_gift_bubble_tip_show_count", defaultvalue);
    }

    public static String getShieldTipShowDate(String defaultvalue) {
        return KVBaseConfig.getString(ID, "shield_gift_bubble_tip_show_date", defaultvalue);
    }
}
