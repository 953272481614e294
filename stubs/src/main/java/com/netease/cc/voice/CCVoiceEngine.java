package com.netease.cc.voice;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the native CC voice engine, an audio device that is not rebuilt here. It captures
 * and plays nothing: every JSON command is accepted and answered with its own type and result 0,
 * with an empty speaker list and no connected link, and the engine queues no messages of its own.
 */
public final class CCVoiceEngine {

    private static boolean started;

    private CCVoiceEngine() {
    }

    public static void EnablePermissions(int permission, boolean enabled) {
    }

    public static void StartCCMini(Context context, boolean enabled) {
        started = true;
    }

    public static JNIRetObject ControlMini(String json, int flag) {
        if (!started) {
            return new JNIRetObject(-1, "");
        }
        JSONObject response = new JSONObject();
        try {
            response.put("type", new JSONObject(json).optString("type"));
            response.put("result", 0);
            if ("get-speaking-list".equals(response.optString("type"))) {
                response.put("list", new org.json.JSONArray());
                response.put("energy", new org.json.JSONArray());
            }
        } catch (JSONException e) {
            return new JNIRetObject(-1, "");
        }
        return new JNIRetObject(0, response.toString());
    }

    public static JNIRetObject GetJsonData() {
        return new JNIRetObject(0, "");
    }
}
