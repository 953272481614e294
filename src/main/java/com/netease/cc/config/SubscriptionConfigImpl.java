/*
 * Static accessors over the key-value store config_subscription: one boolean per reservation under
 * "program_subscription_<type>_<id>", plus a single tips string under "program_tips". Each getter
 * has a variant that takes an explicit default, while the short forms default to false and the
 * empty string. Observing and change notices go through DataChangedObserverMgr under the same
 * store id.
 */
package com.netease.cc.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class SubscriptionConfigImpl extends KVBaseConfig {

    public static final String ID = "config_subscription";

    public SubscriptionConfigImpl() {}

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static boolean getProgramSubscription(String reserveType, String reserveId) {
        // E.g. type "live" and id "7" read key "program_subscription_live_7"; the flag is false
        // until it is set.
        return getBoolean(ID, formatKey("program_subscription_%s_%s", reserveType, reserveId), false);
    }

    public static String getProgramTips() {
        return getString(ID, "program_tips", "");
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback keyValueCallback, String... keys) {
        DataChangedObserverMgr.observe(ID, keyValueCallback, keys);
    }

    /**
     * After removal, reads fall back to their default instead of a stored false.
     */
    public static void removeProgramSubscription(String reserveType, String reserveId) {
        remove(ID, formatKey("program_subscription_%s_%s", reserveType, reserveId));
    }

    public static void removeProgramTips() {
        remove(ID, "program_tips");
    }

    public static void setProgramSubscription(String reserveType, String reserveId, boolean isSubscribe) {
        setBoolean(ID, formatKey("program_subscription_%s_%s", reserveType, reserveId), isSubscribe);
    }

    public static void setProgramTips(String tips) {
        setString(ID, "program_tips", tips);
    }

    public static boolean getProgramSubscription(String reserveType, String reserveId, boolean defaultVal) {
        return KVBaseConfig.getBoolean(ID, formatKey("program_subscription_%s_%s", reserveType, reserveId), defaultVal);
    }

    public static String getProgramTips(String defaultVal) {
        return KVBaseConfig.getString(ID, "program_tips", defaultVal);
    }

}
