/*
 * Gives static access to the key-value store with id "common.rebate". Each helper passes ID to the
 * static KVBaseConfig methods or to DataChangedObserverMgr, so reads, writes, clears and change
 * observers all share one namespace.
 */
package com.netease.cc.pay.rebate;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class CommonRebateConfigImpl extends KVBaseConfig {

    public static final String ID = "common.rebate";

    public CommonRebateConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    public static void clear() {
        clear(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }


    public static boolean getShowGiveTip( boolean defValue) {
        // The value is stored under the key "showGiveTips", with a trailing s, and every accessor
        // here uses that same key.
        return getBoolean(ID, "showGiveTips", defValue);
    }

    public static boolean getShowGiveTip() {
        // Returns false when the key has never been written.
        return getBoolean(ID, "showGiveTips", false);
    }

    public static void setShowGiveTip( boolean value) {
        setBoolean(ID, "showGiveTips", value);
    }

    public static void removeShowGiveTip() {
        remove(ID, "showGiveTips");
    }
}
