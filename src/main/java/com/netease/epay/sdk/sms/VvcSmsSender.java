/*
 * Voice code sender. It uses the same send and submit flow as DefaultSmsSender, with smsType
 * MOBILE_VVC and a phoneVVCValidItem validate body. Both hints return the same voice-code text
 * with the mobile, so success and failure show the same title and differ only in send-button and
 * keyboard handling.
 */
package com.netease.epay.sdk.sms;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.epay.sdk.base.util.JsonUtils;

import app.model.CommonParams;
import res.R;

public class VvcSmsSender extends DefaultSmsSender {

    public VvcSmsSender(VerifySmsFragment fragment) {
        super(fragment);
    }

    @Override
    public String getCodeButtonText() {
        // This text is used in the page title, the subtitle and the input hint after sending.
        return fragment.getString(R.string.voice_code);
    }

    @Override
    public JSONObject buildValidBody(String input) throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject phoneVVCValidItem = new JSONObject();
        phoneVVCValidItem.putOpt("validContent", input);
        body.putOpt("phoneVVCValidItem", phoneVVCValidItem);
        return body;
    }

    @Override
    public JSONObject buildRequestBody() {
        JSONObject body = new CommonParams().build();
        JsonUtils.put(body, "smsType", "MOBILE_VVC");
        return body;
    }

    @Override
    public String getSendFailedHint() {
        return fragment.getString(R.string.voice_code_hint_format, mobile);
    }

    @Override
    public String getSendSuccessHint() {
        return fragment.getString(R.string.voice_code_hint_format, mobile);
    }
}
