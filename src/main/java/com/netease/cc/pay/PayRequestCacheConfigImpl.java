/*
 * Offers static string access to a key-value store named by ID. It caches the goods query result
 * under good_request and the pay-method page result under pay_page_request. The class also exposes
 * clearing, the raw SharedPreferences and change observation for that same store.
 */
package com.netease.cc.pay;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

 /*package*/ class PayRequestCacheConfigImpl extends KVBaseConfig {
    /**
     * The store name shared by every accessor, the SharedPreferences lookup and the observers, so
     * all of them read and write the same data.
     */
    public static final String ID = "pay.cache";

    public PayRequestCacheConfigImpl() {
    }

    // 清空所有缓存数据
    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    // 获取商品请求结果缓存
    @Nullable
    public static String getGoodsRequestResult() {
        // The no-argument getters return an empty string when the key is absent; use the overload
        // below to tell absence apart, for example with a null default.
        return KVBaseConfig.getString(ID, "good_request", "");
    }

    // 设置商品请求结果缓存
    public static void setGoodsRequestResult(String v) {
        KVBaseConfig.setString(ID, "good_request", v);
    }

    // 删除商品请求结果缓存
    public static void removeGoodsRequestResult() {
        KVBaseConfig.remove(ID, "good_request");
    }

    // 获取商品请求结果缓存
    public static String getGoodsRequestResult(@Nullable String defValue) {
        return KVBaseConfig.getString(ID, "good_request", defValue);
    }

    // 获取支付方式请求结果缓存
    @Nullable
    public static String getPayPageRequestResult() {
        return KVBaseConfig.getString(ID, "pay_page_request", "");
    }

    // 设置支付方式请求结果缓存
    public static void setPayPageRequestResult(String v) {
        KVBaseConfig.setString(ID, "pay_page_request", v);
    }

    // 删除支付方式请求结果缓存
    public static void removePayPageRequestResult() {
        KVBaseConfig.remove(ID, "pay_page_request");
    }

    // 获取支付方式请求结果缓存
    public static String getPayPageRequestResult(@Nullable String defValue) {
        return KVBaseConfig.getString(ID, "pay_page_request", defValue);
    }

    /**
     * Gives raw access to the same store the typed accessors use.
     */
    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    /**
     * 注册监听器
     *
     * @param callback 监听
     * @param keys     要监听的 key
     */
    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        // The callback is registered for the listed keys within this store only.
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    // 通知数据更改
    public static void notifyDataChanged(@NonNull String key, Object v) {
        DataChangedObserverMgr.notifyChanged(ID, key, v);
    }
}
