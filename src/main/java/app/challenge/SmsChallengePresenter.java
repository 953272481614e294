/*
 * Drives an SMS-code risk challenge for a ChallengeView. It asks the server to send a code,
 * updates the view's tip with the outcome, and wraps the entered code in the JSON that the view
 * submits. The mobile number and risk type are read once from the view's arguments in the
 * constructor.
 */
package app.challenge;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;

import wallet.WalletRequest;
import epay2.EpayConfig;
import pay.chooser.PayOrderInfo;
import epay.net.EpayResponse;
import app.model.CommonParams;
import app.util4.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsChallengePresenter implements ChallengeView.Presenter {
    public String mobile;
    public String riskType;
    private ChallengeView fragment;

    public SmsChallengePresenter(ChallengeView fragment) {
        this.fragment = fragment;
        if (fragment.getArguments() != null) {
            mobile = fragment.getArguments().getString("epaysdk_sms_mobile");
            riskType = fragment.getArguments().getString("epaysdk_sms_riskType");
        } else {
            // Without arguments the mobile falls back to the configured user id and riskType stays
            // null, so submitSmsCode uses the sms key.
            mobile = EpayConfig.userId;
        }
    }

    private WalletRequest<PayOrderInfo> callback = new WalletRequest<PayOrderInfo>() {
        @Override
        public void success(FragmentActivity activity, PayOrderInfo payOrderInfo) {
            // On success the tip shows the mobile number the code was sent to.
            fragment.showSmsTip("已发送至:" + mobile, true, true);
        }

        @Override
        public boolean parseFailureBySelf(EpayResponse response) {
            fragment.showSmsTip("短信验证码", false, false);
            return false;
        }

    };

    @Override
    public void requestRiskChallenge() {
        HttpClient.sendPost("get_risk_challenge_info.htm", new CommonParams().withDefaults().build(), false, fragment.getActivity(), callback);
    }

    @Override
    public void submitSmsCode(String code) {
        try {
            JSONObject request = new JSONObject();
            JSONObject challengeInfo = new JSONObject();
            // An empty or null riskType selects the key sms; for example, riskType null and code
            // 123456 give {challengeInfo:{sms:123456}}. putOpt leaves the key out when code is
            // null.
            String type = TextUtils.isEmpty(riskType) ? "sms" : riskType;
            challengeInfo.putOpt(type, code);
            request.put("challengeInfo", challengeInfo);
            fragment.submitChallenge(request);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP0301_P");
        }
    }
}
