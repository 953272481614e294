/*
 * Pairs a method name with a JSON result object and renders them as a JSON string with the keys
 * method and result.
 */
package com.netease.cc.common.tcp.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟底层约定的、需要独立于sid/cid之外的消息格式
 */
public class ClientEvent {

    public String method;
    public JSONObject result;

    public ClientEvent(String cmd, JSONObject args) {
        method = cmd;
        result = args;
    }

    @Override
    public String toString() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("method", method);
            jo.put("result", result);
            return jo.toString();
        } catch (JSONException e) {
        }
        // A JSON error is swallowed without logging and yields an empty string.
        return "";
    }
}
