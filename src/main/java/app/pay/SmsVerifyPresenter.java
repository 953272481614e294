package app.pay;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;

import app.model.CommonParams;
import wallet.WalletRequest;

import org.json.JSONObject;

/**
 * The SMS pay page's presenter: sends the pay code to the account's phone when the user asks for
 * one, and hands the typed code to the page's pay listener as an "sms" challenge.
 */
public class SmsVerifyPresenter implements SmsVerifyFragment.SmsVerifyListener {

    private final SmsVerifyFragment fragment;

    public SmsVerifyPresenter(SmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    /** Nothing is sent until the user asks for a code; fetching starts enabled. */
    @Override
    public void init() {
        fragment.setButtonEnabled(true);
    }

    @Override
    public void sendSmsCode() {
        JSONObject body = new CommonParams().withDefaults().build();
        JsonUtils.put(body, "smsType", "MOBILE_SMS");
        JsonUtils.put(body, "bizType", "order");
        HttpClient.sendPost("send_auth_code.htm", body, false, fragment.getActivity(), new WalletRequest<Object>() {
        });
    }

    @Override
    public void onSubmit(String smsCode) {
        JSONObject payParam = new JSONObject();
        JsonUtils.put(payParam, "challengeType", "sms");
        JsonUtils.put(payParam, "authCode", smsCode);
        JsonUtils.put(payParam, "bizType", "order");
        fragment.notifyPayResult(payParam);
    }
}
