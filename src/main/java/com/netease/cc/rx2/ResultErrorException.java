/*
 * An exception for a failed response that carries a numeric result, a text reason code and the
 * optional response JSON, and turns them into user-facing text. That text comes from an online
 * string cache keyed by the response's _sid and _cid together with the result.
 */
package com.netease.cc.rx2;

import android.util.Pair;

import androidx.annotation.Nullable;

import app.state3.OnlineStringCache;

import org.json.JSONObject;

/**
 * 当接口返回result非0时，发射此Throwable
 */

public class ResultErrorException extends Exception {
    /**
     * Stays -1 when the reason-string constructor is used.
     */
    public int     result = -1;
    public String  reason = "";
    @Nullable
    public JSONObject data;

    public ResultErrorException(int result) {
        super("Request result error, result is:" + result);
        this.result = result;
    }

    public ResultErrorException(String reason, JSONObject data) {
        super("Request result error, code is " + reason + ", data:" + data);
        this.reason = reason;
        this.data = data;
    }

    public ResultErrorException(int result, JSONObject data) {
        super("Request result error, result is:" + result);
        this.result = result;
        this.data = data;
    }

    private static String getDefTips(ResultErrorException e) {
        return e.getOnlineError("");
    }

    public String getOnlineError(String defText) {
        // Without "_sid" the default is returned unchanged; a missing "_cid" is read as 0 by
        // optInt.
        if (data != null && data.has("_sid")) {
            return OnlineStringCache.getErrorTextPlain(data.optInt("_sid"), data.optInt("_cid"), result, defText);
        }
        return defText;
    }

    public Pair<Integer, String> getErrorInfo() {
        return Pair.create(result, data == null ? "" : data.optString("reason"));
    }

    public String getReason() {
        // The default is looked up even when data already has a reason.
        String defTips = getDefTips(this);
        if (data != null) {
            // A "reason" field in data wins; otherwise the cached online text is used, with an
            // empty string as its fallback.
            return data.optString("reason", defTips);
        }
        return defTips;
    }

    @Override
    public String getMessage() {
        return "Result:" + result + ",data:" + data + "," + super.getMessage();
    }
}
