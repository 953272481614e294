package com.netease.cc.common.tcp;

import java.util.ArrayDeque;
import java.util.Map;

import org.json.JSONObject;

/**
 * The JSON body of one TCP message. Instances come from a small pool: obtain() takes one, and
 * TCPClient hands it back with recycle() once the message is sent.
 */
public class JsonData {

    private static final int MAX_POOL_SIZE = 16;
    private static final ArrayDeque<JsonData> sPool = new ArrayDeque<>(MAX_POOL_SIZE);

    public JSONObject mJsonData;

    public JsonData() {
        mJsonData = new JSONObject();
    }

    public JsonData(JSONObject json) {
        mJsonData = json != null ? json : new JSONObject();
    }

    public static JsonData create() {
        return new JsonData();
    }

    public static JsonData obtain() {
        synchronized (sPool) {
            JsonData data = sPool.poll();
            if (data != null) {
                return data;
            }
        }
        return new JsonData();
    }

    /**
     * Wraps the given object; it is not copied.
     */
    public static JsonData obtain(JSONObject json) {
        JsonData data = obtain();
        if (json != null) {
            data.mJsonData = json;
        }
        return data;
    }

    /**
     * Keys are turned to strings; values go in as JSONObject.wrap gives them.
     */
    public static JsonData obtain(Map<?, ?> params) {
        JsonData data = obtain();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                try {
                    data.mJsonData.put(String.valueOf(entry.getKey()), JSONObject.wrap(entry.getValue()));
                } catch (Exception ignored) {
                    // a null key or a NaN value is left out
                }
            }
        }
        return data;
    }

    /**
     * A fresh JSONObject takes the old one's place, so a caller that still holds that object keeps
     * it unchanged.
     */
    public static void recycle(JsonData data) {
        if (data == null) {
            return;
        }
        data.mJsonData = new JSONObject();
        synchronized (sPool) {
            if (sPool.size() < MAX_POOL_SIZE && !sPool.contains(data)) {
                sPool.push(data);
            }
        }
    }

    @Override
    public String toString() {
        return mJsonData != null ? mJsonData.toString() : "{}";
    }
}
