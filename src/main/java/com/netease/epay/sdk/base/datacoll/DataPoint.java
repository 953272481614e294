package com.netease.epay.sdk.base.datacoll;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event of the SDK: where it happened (category, position, label), what (eventId)
 * and its attributes. Serializable, so unsent points can be kept on disk.
 */
public class DataPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    public String category;
    public String position;
    public String label;
    public String eventId;
    public long time = System.currentTimeMillis();
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("position", position);
            json.put("label", label);
            json.put("eventId", eventId);
            json.put("time", time);
            json.put("attributes", new JSONObject(attributes));
        } catch (JSONException ignored) {
            // only non-finite numbers fail, and none are put
        }
        return json;
    }
}
