/*
 * Static gateway between typed config classes and the MMKV-backed KVUtils, where each method takes
 * a store id plus key and delegates to it. Every setter writes first and then tells
 * DataChangedObserverMgr the new value, so callbacks registered through observe run after the
 * store already holds it. clear and remove only touch storage and send no notice.
 */
package com.netease.cc.kv;

import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

import java.io.Serializable;
import java.util.Locale;

public class KVBaseConfig implements Serializable {

    /**
     * Wipes the whole store for this id without notifying observers.
     */
    public static void clear(String id) {
        KVUtils.clearAll2(id);
    }

    /**
     * Applies the pattern with the default locale, so formatKey("%s_flag", "a") gives "a_flag",
     * and a null argument for %s gives "null_flag".
     */
    public static String formatKey(String key, Object... vals) {
        return String.format(Locale.getDefault(), key, vals);
    }

    /**
     * Returns null, not an empty array, when listing the keys throws inside KVUtils.
     */
    @Nullable
    public static String[] getAllKey(String id) {
        return KVUtils.getAllKeys(id);
    }

    /**
     * Returns the stored value or defaultValue, boxed; getLong is boxed the same way.
     */
    public static Boolean getBoolean(String id, String key, boolean defaultValue) {
        return KVUtils.getBoolean(id, key, defaultValue);
    }

    public static double getDouble(String id, String key, double defaultValue) {
        return KVUtils.getDouble(id, key, defaultValue);
    }

    public static float getFloat(String id, String key, float defaultValue) {
        return KVUtils.getFloat(id, key, defaultValue);
    }

    public static int getInt(String id, String key, int defaultValue) {
        return KVUtils.getInt(id, key, defaultValue);
    }

    public static Long getLong(String id, String key, long defaultValue) {
        return KVUtils.getLong(id, key, defaultValue);
    }

    public static Parcelable getParcelable(String id, String key, Class<? extends Parcelable> clazz) {
        return KVUtils.getParcelable(id, key, clazz);
    }

    public static SharedPreferences getSharedPref(String id) {
        return KVUtils.getSharedPref(id);
    }

    public static String getString(String id, String key, String defaultValue) {
        return KVUtils.getString(id, key, defaultValue);
    }

    public static void notifyDataChanged(@NonNull String id, @NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(id, key, value);
    }

    public static void observe(@NonNull String id, @NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(id, callback, keys);
    }

    /**
     * Removal does not call notifyDataChanged, so observers of this key are not told.
     */
    public static void remove(String id, String key) {
        KVUtils.remove2(id, key);
    }


    public static <T> void removeObserver(@NonNull KeyValueCallback callback) {
        DataChangedObserverMgr.removeObserver(callback);
    }

    /**
     * The write comes before the notice, so a callback that reads the key back sees the new value;
     * the other setters keep the same order.
     */
    public static void setBoolean(String id, String key, boolean value) {
        KVUtils.setBoolean(id, key, value);
        notifyDataChanged(id, key, value);
    }

    public static void setDouble(String id, String key, double value) {
        KVUtils.setDouble(id, key, value);
        notifyDataChanged(id, key, value);
    }

    public static void setFloat(String id, String key, float value) {
        KVUtils.setFloat(id, key, value);
        notifyDataChanged(id, key, value);
    }

    public static void setInt(String id, String key, int value) {
        KVUtils.setInt(id, key, value);
        notifyDataChanged(id, key, value);
    }

    public static void setLong(String id, String key, long value) {
        KVUtils.setLong(id, key, value);
        notifyDataChanged(id, key, value);
    }

    /**
     * The same object passed in here is the one handed to observers.
     */
    public static void setParcelable(String id, String key, Parcelable parcelable) {
        KVUtils.setParcelable(id, key, parcelable);
        notifyDataChanged(id, key, parcelable);
    }

    public static void setString(String id, String key, String value) {
        KVUtils.setString(id, key, value);
        notifyDataChanged(id, key, value);
    }
}
