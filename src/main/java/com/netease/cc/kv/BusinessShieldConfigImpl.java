/*
 * Stores per-business shield flags in the key-value store with id "business_shield", each under a
 * key built from the business key. It also forwards change notices and observer registration for
 * that store to the shared observer manager.
 */
package com.netease.cc.kv;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

class BusinessShieldConfigImpl extends KVBaseConfig {

    public static final String ID = "business_shield";

    public BusinessShieldConfigImpl() {}

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    // 业务是否需要屏蔽
    public static boolean getBusinessNeedShield(String busKey) {
        // The key for "live" becomes "live_business_shield", and a missing entry reads as true.
        return KVBaseConfig.getBoolean(ID, formatKey("%s_business_shield", busKey), true);
    }

    public static boolean getBusinessNeedShield(String busKey, boolean def) {
        return KVBaseConfig.getBoolean(ID, formatKey("%s_business_shield", busKey), def);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }


    /**
     * This only fires callbacks; nothing is written to storage.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void removeBusinessNeedShield(String busKey) {
        // Deleting goes through KVBaseConfig.remove, which notifies no observers, unlike
        // setBusinessNeedShield.
        KVBaseConfig.remove(ID, formatKey("%s_business_shield", busKey));
    }

    public static void setBusinessNeedShield(String busKey, boolean value) {
        KVBaseConfig.setBoolean(ID, formatKey("%s_business_shield", busKey), value);
    }

}
