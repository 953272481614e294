package com.netease.cc.ccplayerwrapper.task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.request.PlayRequest;

/**
 * Reads the play address and the bitrate / CDN lists out of a play-URL reply.
 */
class PlayUrlUtils {

    /**
     * The address of mobileStream, else of playStream, else the reply's "videourl".
     */
    static String findUrl(JSONObject json, String mobileStream, String playStream) {
        if (mobileStream != null && !mobileStream.isEmpty() && json.has(mobileStream)) {
            return json.optString(mobileStream);
        }
        if (playStream != null && !playStream.isEmpty() && json.has(playStream)) {
            return json.optString(playStream);
        }
        return json.optString("videourl");
    }

    /**
     * The reply's "videourl"; src and rid are already part of the request that got it.
     */
    static String parsePlayUrl(JSONObject json, String liveCode, String rid) {
        return json.optString("videourl");
    }

    static void applyJson(PlayRequest request, String json) {
        applyResponse(request, json);
    }

    /**
     * Copies "vbrname_list", "vbrname_sel" and "cdn_list" into the request; an empty or malformed
     * reply leaves it unchanged.
     */
    static void applyResponse(PlayRequest request, String body) {
        if (request == null || body == null || body.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            JSONArray vbrs = json.optJSONArray("vbrname_list");
            if (vbrs != null) {
                request.vbrList.clear();
                for (int i = 0; i < vbrs.length(); i++) {
                    request.vbrList.add(vbrs.optString(i, ""));
                }
            }
            if (json.has("vbrname_sel")) {
                request.currentVbr = json.optString("vbrname_sel");
            }
            JSONArray cdns = json.optJSONArray("cdn_list");
            if (cdns != null) {
                request.cdns.clear();
                for (int i = 0; i < cdns.length(); i++) {
                    request.cdns.add(cdns.optString(i, ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
