/*
 * Static accessors over one key-value store named by ID, which holds a single boolean under
 * "show_guide". The dating guide controller writes true right after step 1 appears and skips the
 * guide whenever it reads true. Clearing the store or removing that key therefore lets the guide
 * show again. observe and notifyDataChanged route change callbacks for this store's keys.
 */
package com.netease.cc.solnenia.controller.guide;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class SolneNiaDatingNewbieGuideConfigImpl extends KVBaseConfig {

    public static final String ID = "audio_hall_dating_newbie_guide_config";

    public SolneNiaDatingNewbieGuideConfigImpl() {}

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void clear() {
		KVBaseConfig.clear(ID);
    }

    public static boolean getShowGuide(boolean defaultValue) {
        return getBoolean(ID, "show_guide", defaultValue);
    }

    /**
     * A missing key reads as false, which the controller treats as "guide not yet shown".
     */
    public static boolean getShowGuide() {
        return getBoolean(ID, "show_guide", false);
    }

    public static void removeShowGuide() {
        remove(ID, "show_guide");
    }

    public static void setShowGuide(boolean value) {
        setBoolean(ID, "show_guide", value);
    }

}
