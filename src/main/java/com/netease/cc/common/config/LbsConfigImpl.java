/*
 * Stores LBS data in KVBaseConfig's com.netease.cc.lbsconfig namespace under two keys: ipinfo, a
 * string, and result, an int. Each key has a getter, a getter with a default, a setter and a
 * remover, and the one-argument getters fall back to an empty string and 0. Observers register and
 * are notified under the same namespace ID.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

class LbsConfigImpl extends com.netease.cc.kv.KVBaseConfig {
    public static final String ID = "com.netease.cc.lbsconfig";

    public LbsConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return com.netease.cc.kv.KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        com.netease.cc.kv.KVBaseConfig.clear(ID);
    }

    public static void observe(@NonNull KeyValueCallback listener, String... key) {
        DataChangedObserverMgr.observe(ID, listener, key);
    }

    /**
    * 获取LBS的IP信息
    */
    public static String getLbsIpInfo() {
        // Returns an empty string when ipinfo has never been stored or was removed.
        return com.netease.cc.common.config.LbsConfigImpl.getLbsIpInfo("");
    }

    public static String getLbsIpInfo(String defaultValue) {
        return com.netease.cc.kv.KVBaseConfig.getString(com.netease.cc.common.config.LbsConfigImpl.ID, "ipinfo", defaultValue);
    }

    /**
    * 保存LBS的IP信息
    */
    public static void setLbsIpInfo(String lbsIpInfo) {
        com.netease.cc.kv.KVBaseConfig.setString(com.netease.cc.common.config.LbsConfigImpl.ID, "ipinfo", lbsIpInfo);
    }

    public static void removeLbsIpInfo() {
        // Deletes the key rather than writing an empty value, so later reads fall back to whatever
        // default the getter supplies.
        com.netease.cc.kv.KVBaseConfig.remove(com.netease.cc.common.config.LbsConfigImpl.ID, "ipinfo");
    }

    /**
    * 获取LBS的Result
    */
    public static int getLbsResult() {
        // Returns 0 when result is unset or removed.
        return com.netease.cc.common.config.LbsConfigImpl.getLbsResult(0);
    }

    public static int getLbsResult(int defaultValue) {
        return com.netease.cc.kv.KVBaseConfig.getInt(com.netease.cc.common.config.LbsConfigImpl.ID, "result", defaultValue);
    }

    /**
    * 保存LBS的Result
    */
    public static void setLbsResult(int lbsResult) {
        com.netease.cc.kv.KVBaseConfig.setInt(com.netease.cc.common.config.LbsConfigImpl.ID, "result", lbsResult);
    }

    public static void removeLbsResult() {
        // After removal, getLbsResult() returns 0 and getLbsResult(int) returns the given default.
        com.netease.cc.kv.KVBaseConfig.remove(com.netease.cc.common.config.LbsConfigImpl.ID, "result");
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
