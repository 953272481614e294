/*
 * Static accessors over the KVBaseConfig store under the ID namespace. They read, write and remove
 * a per-sale-id string holding the car function description. They also clear the whole namespace,
 * expose its SharedPreferences, and notify or observe key changes through DataChangedObserverMgr.
 */
package com.netease.cc.gift.luxurycar.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class LuxuryCarConfigImpl extends KVBaseConfig {
    public static final String ID = "";

    public LuxuryCarConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static String getCarFunctionDescCache(int saleId) {
        // The key embeds the sale id, so each car has its own entry. A missing entry returns the
        // empty-string default.
        return KVBaseConfig.getString(ID, formatKey("car_function_desc_cache_%s", saleId), "");
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object newValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, newValue);
    }

    public static void observe(@NonNull KeyValueCallback observer, String... keys) {
        DataChangedObserverMgr.observe(ID, observer, keys);
    }

    public static void removeCarFunctionDescCache(int saleId) {
        // Removes the same per-sale-id key that the getters and setter build.
        KVBaseConfig.remove(ID, formatKey("car_function_desc_cache_%s", saleId));
    }

    public static void setCarFunctionDescCache(int saleId, String value) {
        // Overwrites the entry that both getCarFunctionDescCache overloads read.
        KVBaseConfig.setString(ID, formatKey("car_function_desc_cache_%s", saleId), value);
    }

    public static String getCarFunctionDescCache(int saleId, String defValue) {
        // Reads the same key as the one-argument overload, but lets the caller choose the
        // fallback.
        return KVBaseConfig.getString(ID, formatKey("car_function_desc_cache_%s", saleId), defValue);
    }
}
