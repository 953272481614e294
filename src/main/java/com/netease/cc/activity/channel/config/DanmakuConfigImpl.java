/*
 * Keeps danmaku display and recommendation settings in one key-value store named by ID, with every
 * read, write and removal going through KVBaseConfig. Each setting has a getter with a built-in
 * default, a getter with a caller default, a setter and a remover. The recommend switch is stored
 * once per bid under a key built by formatKey from a template, while the other settings use fixed
 * keys. observe and notifyDataChanged route change callbacks through DataChangedObserverMgr under
 * the same ID, and clear empties the whole store.
 */
package com.netease.cc.activity.channel.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class DanmakuConfigImpl extends KVBaseConfig {

    /**
     * Every accessor, observer call and clear uses this store name, so changing it sends all reads
     * and writes to a different store.
     */
    public static final String ID = "com.netease.cc.danmaku.config";

    public DanmakuConfigImpl() {}

    /**
     * Gives direct SharedPreferences access to the same store, for callers that need more than the
     * typed accessors.
     */
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void observe(@NonNull KeyValueCallback observer, String... keys) {
        DataChangedObserverMgr.observe(ID, observer, keys);
    }

    /**
     * None of the setters in this class call this directly.
     */
    public static void notifyDataChanged(@NonNull String key, Object newValue) {
        DataChangedObserverMgr.notifyChanged(ID, key, newValue);
    }

    /**
     * When nothing is saved for this bid the switch reads as true, so recommendations stay on
     * until turned off for that bid; each bid has its own key, so turning it off for one bid
     * leaves the others at true.
     */
    public static boolean getDanmuRecommendSwitch(String bid) {
        return KVBaseConfig.getBoolean(ID, formatKey("danmu_recommend_switch_%s", bid), true);
    }

    public static void setDanmuRecommendSwitch(String bid, boolean recommendSwitch) {
        KVBaseConfig.setBoolean(ID, formatKey("danmu_recommend_switch_%s", bid), recommendSwitch);
    }

    public static void removeDanmuRecommendSwitch(String bid) {
        KVBaseConfig.remove(ID, formatKey("danmu_recommend_switch_%s", bid));
    }

    /**
     * This reads the same per-bid key as the one-argument getter; only the fallback value differs.
     */
    public static boolean getDanmuRecommendSwitch(String bid, boolean defValue) {
        return KVBaseConfig.getBoolean(ID, formatKey("danmu_recommend_switch_%s", bid), defValue);
    }

    /**
     * When no close day has been saved, this returns an empty string.
     */
    public static String getDanmuRecommendCloseDay() {
        return KVBaseConfig.getString(ID, "danmu_recommend_close_day", "");
    }

    public static void setDanmuRecommendCloseDay(String day) {
        KVBaseConfig.setString(ID, "danmu_recommend_close_day", day);
    }

    public static void removeDanmuRecommendCloseDay() {
        KVBaseConfig.remove(ID, "danmu_recommend_close_day");
    }

    public static String getDanmuRecommendCloseDay(String defValue) {
        return KVBaseConfig.getString(ID, "danmu_recommend_close_day", defValue);
    }

    /**
     * When no close count has been saved, this returns 0, so a caller counting closes starts from
     * zero.
     */
    public static int getDanmuRecommendCloseTimes() {
        return KVBaseConfig.getInt(ID, "danmu_recommend_close_times", 0);
    }

    public static void setDanmuRecommendCloseTimes(int times) {
        KVBaseConfig.setInt(ID, "danmu_recommend_close_times", times);
    }

    public static void removeDanmuRecommendCloseTimes() {
        KVBaseConfig.remove(ID, "danmu_recommend_close_times");
    }

    public static int getDanmuRecommendCloseTimes(int defValue) {
        return KVBaseConfig.getInt(ID, "danmu_recommend_close_times", defValue);
    }

    public static int getDanmakuPos() {
        return KVBaseConfig.getInt(ID, "danmaku_pos", 0);
    }

    public static void setDanmakuPos(int pos) {
        KVBaseConfig.setInt(ID, "danmaku_pos", pos);
    }

    public static void removeDanmakuPos() {
        KVBaseConfig.remove(ID, "danmaku_pos");
    }

    public static int getDanmakuPos(int defValue) {
        return KVBaseConfig.getInt(ID, "danmaku_pos", defValue);
    }

    /**
     * When nothing is saved, this falls back to 0.5F, matching the danmakuSize field default in
     * DanmakuConfig.
     */
    public static float getDanmakuSize() {
        return KVBaseConfig.getFloat(ID, "danmaku_size", 0.5F);
    }

    public static void setDanmakuSize(float size) {
        KVBaseConfig.setFloat(ID, "danmaku_size", size);
    }

    public static void removeDanmakuSize() {
        KVBaseConfig.remove(ID, "danmaku_size");
    }

    public static float getDanmakuSize(float defValue) {
        return KVBaseConfig.getFloat(ID, "danmaku_size", defValue);
    }

    /**
     * When nothing is saved, this falls back to 1.0f, matching the danmakuOpacity field default.
     */
    public static float getDanmakuOpacity() {
        return KVBaseConfig.getFloat(ID, "danmaku_opacity", 1.0f);
    }

    public static void setDanmakuOpacity(float opacity) {
        KVBaseConfig.setFloat(ID, "danmaku_opacity", opacity);
    }

    public static void removeDanmakuOpacity() {
        KVBaseConfig.remove(ID, "danmaku_opacity");
    }

    public static float getDanmakuOpacity(float defValue) {
        return KVBaseConfig.getFloat(ID, "danmaku_opacity", defValue);
    }

    /**
     * This removes every setting in the store, including the switch for each bid, so afterwards
     * all getters return their defaults.
     */
    public static void clear() {
        KVBaseConfig.clear(ID);
    }
}
