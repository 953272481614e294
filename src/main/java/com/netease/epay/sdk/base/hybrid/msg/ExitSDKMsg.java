/*
 * Parses a bridge message that carries a result code and a message, and treats it as a success
 * when the code is empty or "000000".
 */
package com.netease.epay.sdk.base.hybrid.msg;

import android.text.TextUtils;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class ExitSDKMsg extends BaseMsg {
    public String code;
    public String message;

    public ExitSDKMsg(JSONObject json) {
        super(json);
        if (json != null) {
            code = json.optString("code");
            message = json.optString("message");
        }

    }

    /**
     * Empty covers two cases: a missing "code" key, which optString turns into "", and a null
     * json, which leaves code null.
     */
    public boolean isSuccess() {
        return TextUtils.isEmpty(code) || "000000".equals(code);
    }
}
