/*
 * Builds JSON strings for stats in two ways: the static buildJson takes alternating key/value
 * arguments, and an instance is filled with put and putAll and then rendered by toJson, which
 * turns nested builder values into nested objects.
 */
package app.stats2;

import java.util.LinkedHashMap;
import java.util.Map;

import com.netease.cc.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按插入顺序拼装 JSON 参数，失败或为空时返回 "-2"。
 */
public class JsonInfoBuilder {
    private static final String TAG = "InfoBuilder";

    private Map<String, Object> params = new LinkedHashMap<>(10);

    /**
     * 参数按 key、value 交替传入
     */
    public static String buildJson(String... params) {
        JSONObject obj = new JSONObject();
        try {
            // Needs an even-length array: with ("a", "1", "b") the loop reads index 3 and throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not cover; no
            // arguments give "{}".
            for (int i = 0, len = params.length; i < len; i = i + 2) {
                obj.put(params[i], params[i + 1]);
            }
        } catch (JSONException e) {
            return String.valueOf(-2);
        }

        return obj.toString();
    }

    private JSONObject toJsonObject() {
        if (params.isEmpty()) {
            // Returning null makes toJson emit -2, and a nested empty builder passes null to put,
            // which in org.json removes that key rather than adding an empty object.
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof JsonInfoBuilder) {
                    jsonObject.put(entry.getKey(), ((JsonInfoBuilder) entry.getValue()).toJsonObject());
                } else {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            return jsonObject;
        } catch (Exception e) {
            // An exception on any one entry drops the whole object, so toJson returns -2 rather
            // than partial JSON.
            Logger.warn(TAG, "buildInner exception!", e);
        }

        return null;
    }

    public JsonInfoBuilder put(String key, Object value) {
        // Putting an existing key replaces its value but keeps its first position in the
        // LinkedHashMap.
        params.put(key, value);
        return this;
    }

    public JsonInfoBuilder putAll(JsonInfoBuilder builder) {
        if (builder != null && builder.params.size() > 0) {
            // Copies references: the other builder's values win on shared keys, and nested
            // builders end up shared by both.
            params.putAll(builder.params);
        }
        return this;
    }

    public String toJson() {
        JSONObject jsonObject = toJsonObject();
        return jsonObject != null ? jsonObject.toString() : String.valueOf(-2);
    }
}
