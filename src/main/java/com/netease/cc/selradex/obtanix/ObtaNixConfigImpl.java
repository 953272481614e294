/*
 * Static accessors for per-ad close data in the key-value store named by ID. Each ad image has two
 * separate entries, a close count and a close timestamp. KVBaseConfig.formatKey builds their keys
 * from the ad_close_count_%s and ad_close_timestamp_%s templates and the image value. The getters
 * without a default return 0. observe and notifyDataChanged route change callbacks through
 * DataChangedObserverMgr under the same ID, and clear drops the whole store.
 */
package com.netease.cc.selradex.obtanix;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class ObtaNixConfigImpl extends KVBaseConfig {

    public static final String ID = "com.netease.cc.config.ad";

    public ObtaNixConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static int getAdCloseCount(String adImage) {
        // Returns 0 when nothing has been stored for this image, so an ad seen for the first time
        // reads as never closed.
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("ad_close_count_%s", adImage), 0);
    }

    public static int getAdCloseCount(String adImage, int defaultValue) {
        return KVBaseConfig.getInt(ID, KVBaseConfig.formatKey("ad_close_count_%s", adImage), defaultValue);
    }

    public static long getAdCloseTimestamp(String adImage) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("ad_close_timestamp_%s", adImage), 0);
    }

    public static long getAdCloseTimestamp(String adImage, long defaultValue) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("ad_close_timestamp_%s", adImage), defaultValue);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * Count and timestamp are separate entries; removing one leaves the other in place.
     */
    public static void removeAdCloseCount(String adImage) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("ad_close_count_%s", adImage));
    }

    public static void removeAdCloseTimestamp(String adImage) {
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("ad_close_timestamp_%s", adImage));
    }

    public static void setAdCloseCount(String adImage, int value) {
        KVBaseConfig.setInt(ID, KVBaseConfig.formatKey("ad_close_count_%s", adImage), value);
    }

    public static void setAdCloseTimestamp(String adImage, long value) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey("ad_close_timestamp_%s", adImage), value);
    }
}
