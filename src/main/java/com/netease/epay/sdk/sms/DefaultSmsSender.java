/*
 * Drives the plain mobile SMS code for a VerifySmsFragment. The constructor reads mobile, uuid and
 * title from the fragment arguments. sendCode posts send_auth_code.htm with common params plus an
 * smsType, and the response comes back through sendCallback as a showHint call. submitCode wraps
 * the typed code, adds uuid and passes it to fragment.sendValidateRequest. Subclasses change only
 * the body builders, hints and button text.
 */
package com.netease.epay.sdk.sms;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.model.CommonParams;
import app.util4.ErrorReporter;
import pay.chooser.PayOrderInfo;
import wallet.WalletRequest;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;

import epay.net.EpayResponse;
import res.R;

import org.json.JSONException;
import org.json.JSONObject;

class DefaultSmsSender implements VerifySmsFragment.SmsSender {

    public VerifySmsFragment fragment;
    public String mobile;
    private String uuid;
    private String title;

    public DefaultSmsSender(VerifySmsFragment fragment) {
        this.fragment = fragment;
        // The arguments bundle must already be set, as newInstance does; a null bundle would throw
        // here.
        mobile = fragment.getArguments().getString("mobile");
        if (fragment.getArguments().containsKey("uuid")) {
            uuid = (String) fragment.getArguments().get("uuid");
        }
        if (fragment.getArguments().containsKey("title")) {
            title = (String) fragment.getArguments().get("title");
        }

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCodeButtonText() {
        return fragment.getString(R.string.sms_code);
    }

    @Override
    public void sendCode() {
        // The body is rebuilt on each tap, so fresh common params go with every resend.
        HttpClient.sendPost("send_auth_code.htm", buildRequestBody(), false, fragment.getActivity(), sendCallback);
    }

    /**
     * For example, input "123456" gives {"protectSmsValidItem":{"validContent":"123456"}}; putOpt
     * leaves the key out when input is null.
     */
    public JSONObject buildValidBody(String input) throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject protectSmsValidItem = new JSONObject();
        protectSmsValidItem.putOpt("validContent", input);
        body.putOpt("protectSmsValidItem", protectSmsValidItem);
        return body;
    }

    public JSONObject buildRequestBody() {
        JSONObject body = new CommonParams().build();
        JsonUtils.put(body, "smsType", "MOBILE_SMS");
        return body;
    }

    public String getSendFailedHint() {
        return fragment.getString(R.string.sms_send_failed_prefix) + mobile;
    }

    public String getSendSuccessHint() {
        return fragment.getString(R.string.sms_sent_prefix) + mobile;
    }

    @Override
    public void submitCode(String input) {
        try {
            JSONObject body = buildValidBody(input);
            // uuid goes at the top level of the body, beside protectSmsValidItem, and only when it
            // is non-empty.
            if (!TextUtils.isEmpty(uuid)) {
                body.put("uuid", uuid);
            }
            fragment.sendValidateRequest(body);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0607");
        }
    }

    private WalletRequest<PayOrderInfo> sendCallback = new WalletRequest<PayOrderInfo>() {

        @Override
        public void success(FragmentActivity activity, PayOrderInfo dto) {
            // The response may arrive after the fragment has been removed, and touching its views
            // then would fail.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // On success the input is focused with the keyboard, and the send button is left
            // alone, so its state stays as it is.
            fragment.showHint(getCodeButtonText(), getSendSuccessHint(), true, true);
        }

        @Override
        public boolean parseFailureBySelf(EpayResponse error) {
            // Returns true when the fragment has gone and nothing is shown. Otherwise the failure
            // hint is shown and false is returned.
            if (fragment == null || !fragment.isAdded()) {
                return true;
            }
            // On failure the send button is reset so the user can request the code again.
            fragment.showHint(getCodeButtonText(), getSendFailedHint(), false, false);
            return false;
        }
    };
}
