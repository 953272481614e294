/*
 * Binds the online_app_config store to two typed boolean flags, is_me_me_da_ex_available and
 * is_open_memory_tracker. Each flag has a getter that defaults to false, a getter with a default,
 * a setter and a remover. These use KVBaseConfig.getBoolean and setBoolean, while
 * OnlineAppConfig's generic getters read the same store as strings. Observers register and are
 * notified under this ID.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

class OnlineAppConfigImpl extends com.netease.cc.kv.KVBaseConfig {
    public static final String ID = "online_app_config";

    public OnlineAppConfigImpl() {}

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
    * #bool 美么打赏玩法是否可用
    */
    public static boolean getMeMeDaExchangeAvailable() {
        // Returns false when the flag is unset.
        return com.netease.cc.common.config.OnlineAppConfigImpl.getMeMeDaExchangeAvailable(false);
    }

    public static boolean getMeMeDaExchangeAvailable(boolean defValue) {
        return com.netease.cc.kv.KVBaseConfig.getBoolean(com.netease.cc.common.config.OnlineAppConfigImpl.ID, "is_me_me_da_ex_available", defValue);
    }

    public static void setMeMeDaExchangeAvailable(boolean meMeDaExchangeAvailable) {
        com.netease.cc.kv.KVBaseConfig.setBoolean(com.netease.cc.common.config.OnlineAppConfigImpl.ID, "is_me_me_da_ex_available", meMeDaExchangeAvailable);
    }

    public static void removeMeMeDaExchangeAvailable() {
        // Removes the key, so later reads return the getter's default.
        com.netease.cc.kv.KVBaseConfig.remove(com.netease.cc.common.config.OnlineAppConfigImpl.ID, "is_me_me_da_ex_available");
    }

    /**
    * #bool 是否打开内存监测工具
    */
    public static boolean getOpenMemoryMonitor() {
        // Returns false when the flag is unset.
        return com.netease.cc.common.config.OnlineAppConfigImpl.getOpenMemoryMonitor(false);
    }

    public static boolean getOpenMemoryMonitor(boolean defValue) {
        return com.netease.cc.kv.KVBaseConfig.getBoolean(com.netease.cc.common.config.OnlineAppConfigImpl.ID, "is_open_memory_tracker", defValue);
    }

    public static void setOpenMemoryMonitor(boolean openMemoryMonitor) {
        com.netease.cc.kv.KVBaseConfig.setBoolean(com.netease.cc.common.config.OnlineAppConfigImpl.ID, "is_open_memory_tracker", openMemoryMonitor);
    }

    public static void removeOpenMemoryMonitor() {
        com.netease.cc.kv.KVBaseConfig.remove(com.netease.cc.common.config.OnlineAppConfigImpl.ID, "is_open_memory_tracker");
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        // Notifies observers registered under online_app_config for the given key.
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
}
