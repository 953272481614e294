/*
 * Holds one integer value under the key "userVip" in the KVBaseConfig store named by ID. Every
 * static method passes that same ID, so reads, writes, removal, clearing and listener registration
 * all act on one namespace. notifyDataChanged sends a value to the observers of that namespace and
 * does not store anything itself.
 */
package com.netease.cc.config.kvconfig;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class UserVipConfigImpl extends KVBaseConfig {
    /**
     * Used both as the store name and, as a separate argument, as the key name "userVip" in the
     * accessors below.
     */
    public final static String ID = "userVip";

    public UserVipConfigImpl() {}

    /**
     * 清空
     */
    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    /**
     * 获取SharedPreferences
     */
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * @key: "userVip"
     */
    public static int getUserVip() {
        // Returns 0 when the key has never been set or has been removed.
        return KVBaseConfig.getInt(ID, "userVip", 0);
    }

    /**
     * 获取"userVip"的值，没有就返回默认值defaultValue
     */
    public static int getUserVip(int defaultValue) {
        return KVBaseConfig.getInt(ID, "userVip", defaultValue);
    }

    /**
     * 设置"userVip"的值
     */
    public static void setUserVip(int value) {
        KVBaseConfig.setInt(ID, "userVip", value);
    }

    /**
     * 移除"userVip"
     */
    public static void removeUserVip() {
        KVBaseConfig.remove(ID, "userVip");
    }

    /**
     * 提供监听
     */
    public static void observe(@NonNull KeyValueCallback callback, String... keyNames) {
        DataChangedObserverMgr.observe(ID, callback, keyNames);
    }

    /**
     * 主动回调key对应的value
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
