/*
 * Stores audio settings in a key-value section named by ID, under "voice_volume" (an int, default
 * 0) and "voice_back_state" (a boolean, default false). Each accessor passes ID and a key to the
 * KVBaseConfig statics. observe and notifyDataChanged route change notices through
 * DataChangedObserverMgr under the same ID.
 */
package com.netease.cc.activity.voice;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class AudioControlConfigImpl extends KVBaseConfig {

    /**
     * Every key here is scoped by this ID, which is the public subclass's full name. Values saved
     * under an older ID would not be read by these accessors.
     */
    public static final String ID = "com.netease.cc.activity.voice.AudioControlConfig";

    public AudioControlConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * Falls back to 0 when nothing is stored; the overload below lets the caller pick the
     * fallback.
     */
    public static int getVoiceVolume() {
        return KVBaseConfig.getInt(ID, "voice_volume", 0);
    }

    public static void notifyDataChanged(@NonNull String key, Object newValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, newValue);
    }

    /**
     * Registers callback for the given keys of this section only.
     */
    public static void observe(@NonNull KeyValueCallback callback, String... key) {
        DataChangedObserverMgr.observe(ID, callback, key);
    }

    public static void removeVoiceVolume() {
        KVBaseConfig.remove(ID, "voice_volume");
    }

    public static void setVoiceVolume(int value) {
        KVBaseConfig.setInt(ID, "voice_volume", value);
    }

    public static int getVoiceVolume(int defValue) {
        return KVBaseConfig.getInt(ID, "voice_volume", defValue);
    }

    public static boolean getVoiceBackState() {
        return KVBaseConfig.getBoolean(ID, "voice_back_state", false);
    }

    public static void removeVoiceBackState() {
        KVBaseConfig.remove(ID, "voice_back_state");
    }

    public static void setVoiceBackState(boolean value) {
        KVBaseConfig.setBoolean(ID, "voice_back_state", value);
    }

    /**
     * Unlike the no-argument getter, which falls back to false, this one returns defValue when no
     * value is stored.
     */
    public static boolean getVoiceBackState(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "voice_back_state", defValue);
    }

}
