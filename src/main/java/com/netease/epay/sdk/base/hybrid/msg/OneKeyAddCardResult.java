/*
 * Reads a card-adding result from JSON into public fields, and isSuccess checks only retCode
 * against "000000".
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OneKeyAddCardResult extends BaseMsg {
    public String retCode;
    public String errorDesc;
    public String scene;
    public String quickPayId;
    public boolean payAccount;

    public OneKeyAddCardResult(JSONObject json) {
        if (json != null) {
            retCode = json.optString("retCode");
            errorDesc = json.optString("errorDesc");
            scene = json.optString("scene");
            quickPayId = json.optString("quickPayId");
            // The flag comes from the key "isPayAccount", and it stays false when that key is
            // missing or json is null.
            payAccount = json.optBoolean("isPayAccount");
        }
    }

    public boolean isSuccess() {
        // With a null json, retCode stays null, so the result counts as failed.
        return "000000".equals(retCode);
    }
}
