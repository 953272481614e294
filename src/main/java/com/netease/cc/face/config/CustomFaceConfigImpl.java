/*
 * Typed access to one key-value store named by ID: each getter, setter and remover passes ID and a
 * key to the KVBaseConfig base, where keys with a %s placeholder are filled with the caller's
 * argument through formatKey so that one entry is kept per argument. Change notification and
 * observation go through DataChangedObserverMgr under the same ID.
 */
package com.netease.cc.face.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

/**
 * Package-private; CustomFaceConfig extends it and forwards a subset of these methods publicly.
 */
class CustomFaceConfigImpl extends KVBaseConfig {

    public static final String ID = "custom_face_data";

    /**
     * The whole key is the placeholder, so the album detail entry is keyed by the argument alone,
     * with no prefix.
     */
    public static final String KEY_ALBUM_DETAIL_FACE_DATA = "%s";

    public static final String KEY_EMOJI_FACE_DATA = "emojiFaceData";

    public static final String KEY_FACE_INFO_DATA = "faceInfoData_%s";

    public static final String KEY_RECENT_USE_SYS_FACE_DATA = "recentUseSysFaceData_%s";

    public CustomFaceConfigImpl() {
    }

    /**
     * Passes only the store ID, so it acts on the whole store rather than one key.
     */
    public static void clear() {
        clear(ID);
    }

    /**
     * These one-argument getters pass an empty string as the default; the overloads further down
     * let the caller choose it.
     */
    public static String getAlbumDetailFaceData(String arg) {
        return getString(ID, formatKey(KEY_ALBUM_DETAIL_FACE_DATA, arg), "");
    }

    public static String getEmojiFaceData() {
        return getString(ID, KEY_EMOJI_FACE_DATA, "");
    }

    public static String getFaceInfoData(String arg) {
        return getString(ID, formatKey(KEY_FACE_INFO_DATA, arg), "");
    }

    public static String getRecentUseSysFaceData(String arg) {
        return getString(ID, formatKey(KEY_RECENT_USE_SYS_FACE_DATA, arg), "");
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    /**
     * The id argument is forwarded as the key, paired with this store's ID rather than a
     * caller-given one.
     */
    public static void notifyDataChanged(@NonNull String id, Object newValue) {
        DataChangedObserverMgr.notifyChanged(ID, id, newValue);
    }

    /**
     * Registers the callback for the given keys within this store.
     */
    public static void observe(@NonNull KeyValueCallback keyValueCallback, String... keys) {
        DataChangedObserverMgr.observe(ID, keyValueCallback, keys);
    }

    public static void removeAlbumDetailFaceData(String arg) {
        remove(ID, formatKey(KEY_ALBUM_DETAIL_FACE_DATA, arg));
    }

    public static void removeEmojiFaceData() {
        remove(ID, KEY_EMOJI_FACE_DATA);
    }

    public static void removeFaceInfoData(String arg) {
        remove(ID, formatKey(KEY_FACE_INFO_DATA, arg));
    }

    public static void removeRecentUseSysFaceData(String arg) {
        remove(ID, formatKey(KEY_RECENT_USE_SYS_FACE_DATA, arg));
    }

    public static void setAlbumDetailFaceData(String arg, String str) {
        setString(ID, formatKey(KEY_ALBUM_DETAIL_FACE_DATA, arg), str);
    }

    public static void setEmojiFaceData(String str) {
        setString(ID, KEY_EMOJI_FACE_DATA, str);
    }

    public static void setFaceInfoData(String arg, String str) {
        setString(ID, formatKey(KEY_FACE_INFO_DATA, arg), str);
    }

    public static void setRecentUseSysFaceData(String arg, String str) {
        setString(ID, formatKey(KEY_RECENT_USE_SYS_FACE_DATA, arg), str);
    }

    public static String getAlbumDetailFaceData(String arg, String defaultValue) {
        return getString(ID, formatKey(KEY_ALBUM_DETAIL_FACE_DATA, arg), defaultValue);
    }

    public static String getEmojiFaceData(String defaultValue) {
        return getString(ID, KEY_EMOJI_FACE_DATA, defaultValue);
    }

    public static String getFaceInfoData(String arg, String defaultValue) {
        return getString(ID, formatKey(KEY_FACE_INFO_DATA, arg), defaultValue);
    }

    public static String getRecentUseSysFaceData(String arg, String defaultValue) {
        return getString(ID, formatKey(KEY_RECENT_USE_SYS_FACE_DATA, arg), defaultValue);
    }
}
