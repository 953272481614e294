/*
 * Carries a sid, cid and optional JsonData payload, and serializes them into one JSON envelope
 * with the keys sid, cid and data.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ActEvent {

    private static final String TAG = "ActEvent";

    public int sid;
    public int cid;
    public JsonData mData;

    public ActEvent(int sid, int cid, JsonData data) {
        this.sid = sid;
        this.cid = cid;
        this.mData = data;
    }

    public String toJsonString() {
        try {
            JSONObject jsonObject;
            // A null payload still produces a data key, holding an empty object.
            if (mData == null) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = mData.mJsonData;
            }
            JSONObject json = new JSONObject();
            // Masking keeps only the low 16 bits, so a negative int such as -1 is written as
            // 65535.
            json.put("sid", sid & 0xFFFF);
            json.put("cid", cid & 0xFFFF);
            json.put("data", jsonObject);
            return json.toString();
        } catch (JSONException e) {
            // On a JSON error the exception is logged and an empty string is returned instead of
            // throwing.
            Logger.warn(TAG, e);
        }
        return "";
    }

    @Override
    public String toString() {
        return "ActEvent{" + "sid=" + sid + ", cid=" + cid + ", mData=" + mData + '}';
    }
}
