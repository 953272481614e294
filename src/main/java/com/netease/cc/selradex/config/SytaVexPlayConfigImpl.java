/*
 * Key-value store for team audio play settings, kept under the ID namespace through KVBaseConfig's
 * static helpers. It holds a boolean first-denoise flag with get, set and remove. Callers can also
 * observe changes to keys in the same namespace, or broadcast them, through
 * DataChangedObserverMgr.
 */
package com.netease.cc.selradex.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class SytaVexPlayConfigImpl extends KVBaseConfig {

    /**
     * Namespace passed to every storage and observer call in this class, so clear() wipes all keys
     * stored here.
     */
    public static final String ID = "team_audio_play_config";

    public SytaVexPlayConfigImpl() {}

    public static void clear() {
        clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value){
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys){
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    //语音区是否是第一次开启直播间降噪
    private static final String IS_FIRST_OPEN_DENOISE = "is_first_open_denoise";

    public static boolean getIsFirstOpenDenoise(boolean defaultValue) {
        return getBoolean(ID, IS_FIRST_OPEN_DENOISE, defaultValue);
    }

    public static boolean getIsFirstOpenDenoise() {
        // Defaults to true when nothing is stored, so reads report a first open until false is set
        // or the key is removed.
        return getBoolean(ID, IS_FIRST_OPEN_DENOISE, true);
    }

    public static void setIsFirstOpenDenoise(boolean isFirstOpenDenoise) {
        setBoolean(ID, IS_FIRST_OPEN_DENOISE, isFirstOpenDenoise);
    }

    public static void removeIsFirstOpenDenoise() {
        remove(ID, IS_FIRST_OPEN_DENOISE);
    }
}
