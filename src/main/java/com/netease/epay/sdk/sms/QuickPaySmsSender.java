/*
 * Quick-pay SMS sender. It follows DefaultSmsSender but tags both the send body and the validate
 * body with QUICK_PAY_RISK_SMS, and adds quickPayId to the send request.
 */
package com.netease.epay.sdk.sms;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.CommonParams;

/**
 * 聚合支付发短信验证码sender
 */
public class QuickPaySmsSender extends DefaultSmsSender {

    private final String smsType = "QUICK_PAY_RISK_SMS";

    private String quickPayId;

    public QuickPaySmsSender(VerifySmsFragment fragment) {
        super(fragment);
        // Read after super, so the base fields are already set; it stays null when the argument is
        // missing.
        quickPayId = fragment.getArguments().getString("quickPayId");
    }

    @Override
    public JSONObject buildValidBody(String input) throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject protectSmsValidItem = new JSONObject();
        protectSmsValidItem.putOpt("validContent", input);
        // The type tag appears only in this sender's validate body; the default body holds only
        // validContent.
        protectSmsValidItem.putOpt("type", smsType);
        body.putOpt("protectSmsValidItem", protectSmsValidItem);
        return body;
    }

    @Override
    public JSONObject buildRequestBody() {
        JSONObject body = new CommonParams().build();
        JsonUtils.put(body, "smsType", smsType);
        JsonUtils.put(body, "quickPayId", quickPayId);
        return body;
    }
}
