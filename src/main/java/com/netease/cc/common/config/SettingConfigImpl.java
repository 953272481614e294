/*
 * Stores the notification switches as booleans in the store named CommonPref, one fixed key per
 * switch, with a remove, a set and two get methods for each. The one-argument getters default to
 * true, so a switch reads as enabled until something writes false; the overloads let callers pick
 * another fallback. After remove, a getter again returns its default because no value is stored
 * for the key. observe and notifyDataChanged go through DataChangedObserverMgr under the same ID
 * as the stored keys.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;
import app.callback4.KeyValueCallback;

class SettingConfigImpl extends KVBaseConfig {

    public final static String ID = "CommonPref";

    public SettingConfigImpl() {}

/* 存储键值部分 */

    public static void observe(@NonNull KeyValueCallback callback, String ... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    public static void notifyDataChanged(@NonNull String key, Object previousValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, previousValue);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

/* 封装键值部分 */

    public static void removeAnchorNtSettingState() {
        // The key string is written out in each of the four methods for a switch, so renaming it
        // means changing all four together, or stored values stop being found.
        remove(ID, "anchorNotificationSwitch");
    }

    public static void setAnchorNtSettingState(boolean anchorNtSettingState) {
        setBoolean(ID, "anchorNotificationSwitch", anchorNtSettingState);
    }

    public static boolean getAnchorNtSettingState() {
        // Returns true when no value is stored, so the anchor notification stays on by default.
        return getBoolean(ID, "anchorNotificationSwitch", true);
    }

    public static boolean getAnchorNtSettingState(boolean defValue) {
        return getBoolean(ID, "anchorNotificationSwitch", defValue);
    }

    public static void removeMsgNtSettingState() {
        remove(ID, "messageNotificationSwitch");
    }

    public static void setMsgNtSettingState(boolean openNtState) {
        setBoolean(ID, "messageNotificationSwitch", openNtState);
    }

    public static boolean getMsgNtSettingState() {
        // A missing entry reads as true, so message notifications as a whole are on until a value
        // is written.
        return getBoolean(ID, "messageNotificationSwitch", true);
    }

    public static boolean getMsgNtSettingState(boolean defValue) {
        return getBoolean(ID, "messageNotificationSwitch", defValue);
    }

    public static void removeMsgNtVoiceState() {
        KVBaseConfig.remove(ID, "messageNotificationVoice");
    }

    public static void setMsgNtVoiceState(boolean openNtVoiceState) {
        KVBaseConfig.setBoolean(ID, "messageNotificationVoice", openNtVoiceState);
    }

    public static boolean getMsgNtVoiceState() {
        return KVBaseConfig.getBoolean(ID, "messageNotificationVoice", true);
    }

    public static boolean getMsgNtVoiceState(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "messageNotificationVoice", defValue);
    }

    public static void removeMsgNtVibrateState() {
        // Key uses a lowercase 'vibrate'; it must match the set and get methods exactly, since
        // SharedPreferences-style keys are case-sensitive.
        KVBaseConfig.remove(ID, "messageNotificationvibrate");
    }

    public static void setMsgNtVibrateState(boolean openNtVibrateState) {
        KVBaseConfig.setBoolean(ID, "messageNotificationvibrate", openNtVibrateState);
    }

    public static boolean getMsgNtVibrateState() {
        return KVBaseConfig.getBoolean(ID, "messageNotificationvibrate", true);
    }

    public static boolean getMsgNtVibrateState(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "messageNotificationvibrate", defValue);
    }

    public static void removeMsgNtAtState() {
        KVBaseConfig.remove(ID, "messageNotificationat");
    }

    public static void setMsgNtAtState(boolean openNtAtState) {
        KVBaseConfig.setBoolean(ID, "messageNotificationat", openNtAtState);
    }

    public static boolean getMsgNtAtState() {
        // Defaults to true, so mention notifications count as enabled for a user who never changed
        // the setting.
        return KVBaseConfig.getBoolean(ID, "messageNotificationat", true);
    }

    public static boolean getMsgNtAtState(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "messageNotificationat", defValue);
    }

    public static void removeSolneNiaOpenLiveNtState() {
        KVBaseConfig.remove(ID, "solneNiaOpenLiveNotificationSwitch");
    }

    public static void setSolneNiaOpenLiveNtState(boolean openLiveNtState) {
        KVBaseConfig.setBoolean(ID, "solneNiaOpenLiveNotificationSwitch", openLiveNtState);
    }


    public static boolean getSolneNiaOpenLiveNtState() {
        // Defaults to true like the other switches; without the defValue overload, only a stored
        // false makes this read as off.
        return KVBaseConfig.getBoolean(ID, "solneNiaOpenLiveNotificationSwitch", true);
    }

    public static boolean getSolneNiaOpenLiveNtState(boolean defValue) {
        return KVBaseConfig.getBoolean(ID, "solneNiaOpenLiveNotificationSwitch", defValue);
    }

}
