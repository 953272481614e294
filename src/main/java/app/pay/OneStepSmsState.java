/*
 * Runs the SMS step of a one-step card payment: onSmsButtonClick shows the code row and wires the
 * send button, sendSmsCode asks for a new code and keeps the quickPayId and attach it returns, and
 * onSmsCodeSent signs the card with the typed code and then opens PayingActivity. onSmsButtonClick
 * has to run before either request, because both failure paths use the button it stores.
 */
package app.pay;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.controller.ServiceLocator;
import app.model.CommonParams;
import app.util4.ErrorReporter;
import epay.net.EpayResponse;
import pay.chooser.CardWrapper;
import pay.chooser.QuickPayChargeInfo;
import pay.home.AddCardSmsState;
import wallet.WalletRequest;

/**
 * SMS step of the one-step card payment (biz mode 1): the card is signed with the typed code and
 * the payment goes on with it at once, without the short-password step that BindCardSmsFragment
 * (biz mode 2) may add.
 */
public class OneStepSmsState extends AddCardSmsState {

    private SendSmsButton smsButton;

    public OneStepSmsState(SmsCodeFragment presenter) {
        super(presenter);
    }

    @Override
    public void onSmsButtonClick() {
        activity.findViewById(R.id.ll_sms_code).setVisibility(View.VISIBLE);
        smsButton = (SendSmsButton) activity.findViewById(R.id.btn_send_sms);
        smsButton.setListener(this);
        // The first code went out with the card submit; only the countdown starts here.
        smsButton.startCountDown(false);
    }

    @Override
    public void sendSmsCode() {
        try {
            // The resend body is parsed again from the stored JSON text on each call, so a
            // malformed string ends in the catch below.
            HttpClient.sendPost("send_sign_authcode.htm", new JSONObject(resendSmsJson), false, activity, new WalletRequest<QuickPayChargeInfo>() {
                @Override
                public void success(FragmentActivity activity, QuickPayChargeInfo result) {
                    // A missing or empty quickPayId keeps the earlier one, but attach is always
                    // replaced, even by null.
                    if (result.quickPayId != null && !result.quickPayId.isEmpty()) {
                        quickPayId = result.quickPayId;
                    }
                    smsAttach = result.attach;
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                    // The default failure handling runs first, and then the countdown is stopped.
                    super.onUnhandledFail(activity, response);
                    smsButton.stopCountDown();
                }
            });
        } catch (JSONException e) {
            // Without a request body this step can't go on, so the error is reported and the page
            // goes back.
            ErrorReporter.report(e, "EP1932_P");
            presenter.goBack(null);
        }
    }

    @Override
    public void onSmsCodeSent(String code) {
        JSONObject sign = new CommonParams().withDefaults().build();
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "bizType", "order");
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "authCode", code);
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "quickPayId", quickPayId);
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "attach", smsAttach);
        HttpClient.sendPost("sign.htm", sign, false, activity, new WalletRequest<CardWrapper>() {
            @Override
            public void success(FragmentActivity activity, CardWrapper result) {
                // The card's quickPayId from the sign reply is stored on the registered pay
                // controller, and this is skipped when the controller or the card info is missing.
                PayController controller = (PayController) ServiceLocator.getService("pay");
                if (controller != null && result != null && result.cardInfo != null) {
                    controller.quickPayId = result.cardInfo.getQuickPayId();
                }
                // The SMS page's activity is finished before the paying page starts.
                presenter.getActivity().finish();
                PayingActivity.start(activity);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // When signing fails, the button is reset if the reply says the code has expired,
                // the typed code is cleared, and the rest is left to the default handling.
                smsButton.resetIfExpired(response.authCodeEffective);
                presenter.clearCode();
                return super.parseFailureBySelf(response);
            }
        });
    }
}
