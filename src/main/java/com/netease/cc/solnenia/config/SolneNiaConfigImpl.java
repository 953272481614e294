/*
 * Stores one feature's named settings in the KVBaseConfig store identified by ID, using typed set,
 * get and remove helpers. Each setting has a setter, a getter that takes an explicit default, a
 * no-argument getter that fixes that default, and a remover. Fixed-name keys hold global flags,
 * while keys built with formatKey keep a separate entry for each room id or key. clear,
 * getSharedPref, notifyDataChanged and observe all pass ID, so every access stays within this one
 * namespace.
 */
package com.netease.cc.solnenia.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class SolneNiaConfigImpl extends KVBaseConfig {
    /**
     * Every call below passes this namespace. Changing it moves every read, write, clear and
     * observer registration to a different namespace.
     */
    public static final String ID = "solnenia_config";

    public SolneNiaConfigImpl() {}

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * The setters in this class do not call this method themselves.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void setIsDiscoAudioOpen(boolean z) {
        setBoolean(ID, "isDiscoAudioOpen", z);
    }

    /**
     * With nothing stored this returns true. After setIsDiscoAudioOpen(false) it returns false,
     * and after removeIsDiscoAudioOpen it returns true again because the default is applied once
     * more. The vibrate, dance and background toggles follow the same pattern.
     */
    public static boolean getIsDiscoAudioOpen() {
        return getIsDiscoAudioOpen(true);
    }

    /**
     * Callers who want a different fallback pass it as z. It is used only when no value exists
     * under the key.
     */
    public static boolean getIsDiscoAudioOpen(boolean z) {
        return getBoolean(ID, "isDiscoAudioOpen", z);
    }

    public static void removeIsDiscoAudioOpen() {
        remove(ID, "isDiscoAudioOpen");
    }

    public static void setIsDiscoVibrateOpen(boolean z) {
        setBoolean(ID, "isDiscoVibrateOpen", z);
    }

    public static boolean getIsDiscoVibrateOpen() {
        return getIsDiscoVibrateOpen(true);
    }

    public static boolean getIsDiscoVibrateOpen(boolean z) {
        return getBoolean(ID, "isDiscoVibrateOpen", z);
    }

    public static void removeIsDiscoVibrateOpen() {
        remove(ID, "isDiscoVibrateOpen");
    }

    public static void setIsDiscoDanceOpen(boolean z) {
        setBoolean(ID, "isDiscoDanceOpen", z);
    }

    public static boolean getIsDiscoDanceOpen() {
        return getIsDiscoDanceOpen(true);
    }

    public static boolean getIsDiscoDanceOpen(boolean z) {
        return getBoolean(ID, "isDiscoDanceOpen", z);
    }

    public static void removeIsDiscoDanceOpen() {
        remove(ID, "isDiscoDanceOpen");
    }

    public static void setIsDiscoBackgroundOpen(boolean z) {
        setBoolean(ID, "isDiscoBackgroundOpen", z);
    }

    public static boolean getIsDiscoBackgroundOpen() {
        return getIsDiscoBackgroundOpen(true);
    }

    public static boolean getIsDiscoBackgroundOpen(boolean z) {
        return getBoolean(ID, "isDiscoBackgroundOpen", z);
    }

    public static void removeIsDiscoBackgroundOpen() {
        remove(ID, "isDiscoBackgroundOpen");
    }

    /**
     * The key is built by formatKey from the template and roomId, so each roomId addresses its own
     * long under ID. Set, get and remove must use the same roomId and template to reach one entry.
     */
    public static void setNeedShowFloatWindowSettingTip(String roomId,long value) {
        setLong(ID, formatKey("needShowFloatWindowSettingTip_%s", roomId), value);
    }

    public static long getNeedShowFloatWindowSettingTip(String roomId) {
        return getNeedShowFloatWindowSettingTip(roomId, 0);
    }

    /**
     * defValue is returned when the entry for this roomId is absent. The one-argument form above
     * fixes it at 0.
     */
    public static long getNeedShowFloatWindowSettingTip(String roomId, long defValue) {
        return getLong(ID, formatKey("needShowFloatWindowSettingTip_%s", roomId), defValue);
    }

    public static void removeNeedShowFloatWindowSettingTip(String roomId) {
        remove(ID, formatKey("needShowFloatWindowSettingTip_%s", roomId));
    }

    /**
     * Stores one long per key under its own template. The facade calls this value a date, but
     * nothing here checks its range.
     */
    public static void setShowCarouseTipsDate(String key,long value){
        setLong(ID,formatKey("date_show_carouse_%s",key),value);
    }

    public static long getShowCarouseTipsDate(String key){
        return getShowCarouseTipsDate(key,0);
    }

    /**
     * Reads the entry written by setShowCarouseTipsDate for the same key, or returns defValue when
     * none exists.
     */
    public static long getShowCarouseTipsDate(String key,long defValue){
       return getLong(ID,formatKey("date_show_carouse_%s",key),defValue);
    }

    public static void removeShowCarouseTipsDate(String key){
        remove(ID,formatKey("date_show_carouse_%s",key));
    }

    /**
     * The parameter is named roomId, but the facade passes its key argument here, so any string
     * acts as the per-entry suffix.
     */
    public static void setNeedShowMultiControlBtnTip(String roomId,boolean value) {
        setBoolean(ID, formatKey("need_show_multi_control_btn_%s", roomId), value);
    }

    public static boolean getNeedShowMultiControlBtnTip(String roomId) {
        // Without a stored value this reads false. SolneNiaConfig lets callers pass their own
        // default instead.
        return getNeedShowMultiControlBtnTip(roomId, false);
    }

    public static boolean getNeedShowMultiControlBtnTip(String roomId, boolean defValue) {
        return getBoolean(ID, formatKey("need_show_multi_control_btn_%s", roomId), defValue);
    }

    /**
     * After removal, reads fall back to whatever default the caller supplies.
     */
    public static void removeNeedShowMultiControlBtnTip(String roomId) {
        remove(ID, formatKey("need_show_multi_control_btn_%s", roomId));
    }

    public static void setHasShowGuestHeartPlayTips(boolean value) {
        setBoolean(ID, "hasShowGuestHeartPlayTips", value);
    }

    /**
     * Tip flags read false until the setter writes true. The remove methods return them to that
     * unwritten state.
     */
    public static boolean getHasShowGuestHeartPlayTips() {
        return getHasShowGuestHeartPlayTips(false);
    }

    public static boolean getHasShowGuestHeartPlayTips(boolean defValue) {
        return getBoolean(ID, "hasShowGuestHeartPlayTips", defValue);
    }

    public static void removeHasShowGuestHeartPlayTips() {
        remove(ID, "hasShowGuestHeartPlayTips");
    }

    public static void setHasShowUserHeartPlayTips(boolean value) {
        setBoolean(ID, "hasShowUserHeartPlayTips", value);
    }

    /**
     * Kept under a separate key from the guest flag, so setting one does not affect the other.
     */
    public static boolean getHasShowUserHeartPlayTips() {
        return getHasShowUserHeartPlayTips(false);
    }

    public static boolean getHasShowUserHeartPlayTips(boolean defValue) {
        return getBoolean(ID, "hasShowUserHeartPlayTips", defValue);
    }

    public static void removeHasShowUserHeartPlayTips() {
        remove(ID, "hasShowUserHeartPlayTips");
    }

    public static void setIsPhotoClickableTips(boolean value) {
        setBoolean(ID, "isPhotoClickableTips", value);
    }

    /**
     * Uses the same false default as the two heart play tip flags.
     */
    public static boolean getIsPhotoClickableTips() {
        return getIsPhotoClickableTips(false);
    }

    public static boolean getIsPhotoClickableTips(boolean defValue) {
        return getBoolean(ID, "isPhotoClickableTips", defValue);
    }

    public static void removeIsPhotoClickableTips() {
        remove(ID, "isPhotoClickableTips");
    }

}
