/*
 * Keeps string values under a single key-value namespace. Reads, writes and removals log the key.
 * The JSON helpers store objects as text and parse them back.
 */
package com.netease.cc.util;

import androidx.annotation.Nullable;

import io.reactivex.Completable;
import app.ui.common.StringUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.kv.KVUtils;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtil {
    private static final String TAG = "CacheUtil";
    private static final String ID = "cache_config";

    public static void clear() {
        Logger.info(TAG, "clear");
        // Wipes every key in the namespace, not just one entry.
        KVUtils.clearAll2(ID);
    }

    @Nullable
    public static String get(String k) {
        Logger.infoFormat(TAG, "get:%s", k);
        return KVUtils.getString(ID, k, null);
    }

    @Nullable
    public static JSONObject getJSONObject(String k) {
        // Null for a missing or empty value, or for text that is not a JSON object.
        String str = get(k);
        JSONObject jsonCache = null;
        if (StringUtils.isNotEmpty(str)) {
            try {
                jsonCache = new JSONObject(str);
            } catch (JSONException ignored) {
            }
        }
        return jsonCache;
    }

    public static void remove(String k) {
        Logger.infoFormat(TAG, "remove:%s", k);
        KVUtils.remove2(ID, k);
    }

    public static void save(String k, String v) {
        Logger.infoFormat(TAG, "save key:%s", k);
        KVUtils.setString(ID, k, v);
    }

    /**
     * 在后台线程保存,由于保存是异步的,获取缓存值时可能立刻获取不到
     */
    public static void saveInBackground(final String k, final String v) {
        // The write runs on the io scheduler, and the caller gets no completion signal.
        Completable.fromAction(() -> save(k, v)).subscribeOn(Schedulers.io()).subscribe();
    }

    public static void saveJSON(String k, JSONObject object) {
        // A null object is stored as the text "null", which getJSONObject cannot parse as an
        // object and so returns null.
        save(k, object == null ? "null" : object.toString());
    }
}
