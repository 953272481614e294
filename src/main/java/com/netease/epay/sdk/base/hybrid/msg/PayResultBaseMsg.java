/*
 * Parses an integer result code and a message, and the code starts at -100 so that a null json
 * gives a failed result.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class PayResultBaseMsg extends BaseMsg {
    public int code = -100;
    public String message;

    public PayResultBaseMsg(JSONObject json) {
        if (json != null) {
            // optInt returns 0 for a missing or non-numeric "code", so {"message":"x"} makes
            // isSuccess true.
            code = json.optInt("code");
            message = json.optString("message");
        }
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
