package app.pay;

import com.netease.epay.sdk.base.util.JsonUtils;

import app.controller.ServiceLocator;

import org.json.JSONObject;

/**
 * Builds the payload of the short pay password page (PayPasswordFragment) and hands it to the
 * page's pay listener: the same "paypwd" challenge that PayPwdCallback builds for the long
 * password, with the short password and its encode factor.
 */
public class PayPresenter implements PayPasswordFragment.PasswordCallback {

    private final PayPasswordFragment payPwdView;

    public PayPresenter(PayPasswordFragment payPwdView) {
        this.payPwdView = payPwdView;
    }

    @Override
    public void onPasswordEntered(String password) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "challengeType", "paypwd");
        JsonUtils.put(jsonObject, "payPwd", password);
        JsonUtils.put(jsonObject, "hasMibeMex", true);
        JsonUtils.put(jsonObject, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getKey()));
        JsonUtils.put(jsonObject, "bizType", "order");
        payPwdView.notifyPayResult(jsonObject);
    }
}
