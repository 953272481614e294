/*
 * Static key-value access to the store named by ID. Each static method passes ID to KVBaseConfig
 * or DataChangedObserverMgr, so reads, writes, removals, change notices and observers all share
 * that one store. The dsq-mount-clicked flag is kept once per user by putting the uid into its
 * key.
 */
package com.netease.cc.solnenia.controller.audiohallpk;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class AudioPKConfigImpl extends KVBaseConfig {
    /**
     * Store name shared by every accessor and observer call below.
     */
    public static final String ID = "audio_hall_pk_config";

    public AudioPKConfigImpl() {}

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }
    
    public static void observe(@NonNull KeyValueCallback cb, String... keys) {
        DataChangedObserverMgr.observe(ID, cb, keys);
    }
    
    public static void clear() {
        KVBaseConfig.clear(ID);
    }
    
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }
    
    public static void setDsqMountClicked(String uid, boolean value) {
        // The uid fills the %s of the key pattern, so each user has a separate flag.
        KVBaseConfig.setBoolean(ID, KVBaseConfig.formatKey("dsq_mount_clicked_%s", uid), value);
    }
    
    public static boolean getDsqMountClicked(String uid) {
        // Returns false when nothing is stored for this uid.
        return KVBaseConfig.getBoolean(ID, KVBaseConfig.formatKey("dsq_mount_clicked_%s", uid), false);
    }
    
    public static boolean getDsqMountClicked(String uid, boolean defaultValue) {
        // Same lookup as above, but the caller chooses the value returned when nothing is stored.
        return KVBaseConfig.getBoolean(ID, KVBaseConfig.formatKey("dsq_mount_clicked_%s", uid), defaultValue);
    }
    
    public static void removeDsqMountClicked(String uid) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("dsq_mount_clicked_%s", uid));
    }
    
}
