/*
 * Runs the SMS confirmation step of binding a card. onSmsButtonClick shows the code input and
 * starts the countdown. sendSmsCode posts the inherited resendSmsJson, and sendCodeCallback stores
 * the returned quickPayId and attach. onSmsCodeSent posts them with the typed code to sign.htm.
 * signCallback then ends in finishSignFlow, which points the pay controller at the new card,
 * closes the SMS screen and opens PayingActivity. Both callbacks dereference smsButton and
 * tipText, which are assigned only in onSmsButtonClick.
 */
package app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pay.home.AddCardSmsState;
import epay2.EpayConfig;
import app.controller.ServiceLocator;
import app.model.CommonParams;
import epay.net.EpayResponse;
import pay.chooser.CardWrapper;
import pay.chooser.QuickPayChargeInfo;
import epay.base.SdkState;
import app.util4.ErrorReporter;
import app.util4.RedirectHandler;
import app.util4.ToastUtils;
import wallet.WalletRequest;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardSmsFragment extends AddCardSmsState {
    public BindCardSmsFragment(SmsCodeFragment presenter) {
        super(presenter);
    }

    /**
     * Looked up from the host activity in onSmsButtonClick rather than inflated here.
     */
    public SendSmsButton smsButton;
    public TextView tipText;
    /**
     * Holds the latest sign reply so that the deferred onMibeMexSaved path can hand it to
     * finishSignFlow after the callback has returned.
     */
    private CardWrapper signResult;
    private ShortPayPwdManager flowController;

    /**
     * Handles the reply to the sign.htm request that onSmsCodeSent sends.
     */
    private WalletRequest<CardWrapper> signCallback = new WalletRequest<CardWrapper>() {
        @Override
        public void success(final FragmentActivity activity, CardWrapper result) {
            // Success is logged under the same event names as the failure in parseFailureBySelf,
            // with "result" telling them apart and the inherited clientRequestId attached.
            Map<String, String> params = new HashMap<>();
            params.put("result", "SUCCESS");
            params.put("frid", clientRequestId);
            presenter.logEventWithParams("codeInput", "finishButton", "callResult", params);
            signResult = result;
            if (result.cardInfo != null) {
                // The broadcast goes out only when the reply carries card info. Receivers get the
                // card's getQuickPayId() as "quickPayId".
                Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
                intent.putExtra("quickPayId", result.cardInfo.getQuickPayId());
                LocalBroadcastManager bm = LocalBroadcastManager.getInstance(activity);
                bm.sendBroadcast(intent);
            }
            // finishSignFlow runs here only when trySetMibeMex returns false; otherwise
            // onMibeMexSaved runs it with signResult. flowController is only assigned in
            // restoreFromBundle, so that must run before a sign reply arrives.
            if (!flowController.trySetMibeMex(activity)) {
                finishSignFlow(result);
            }
        }

        @Override
        public void onUnhandledFail(final FragmentActivity activity, final EpayResponse response) {
            // Only code 017052 gets the suggestion dialog, and any other unhandled failure goes to
            // the superclass. Confirming the dialog restarts the countdown with true, unlike the
            // false that onSmsButtonClick passes, so the user can fetch a new code.
            if ("017052".equals(response.operationResp)) {
                com.netease.epay.sdk.datac.DataTrackUtil.trackErrorDesc("triggerSuggestAction", response.operationResp, response.detailMsg);
                TwoButtonMessageFragment.newInstance(new TwoButtonMessageFragment.SimpleCallback() {
                    @Override
                    public String getContent() {
                        return response.detailMsg;
                    }

                    @Override
                    public String getConfirmText() {
                        return activity.getString(R.string.epaysdk_bind_card_suggest_btn);
                    }

                    @Override
                    public void onShow() {
                        com.netease.epay.sdk.datac.DataTrackUtil.trackErrorDesc("close", response.operationResp, response.detailMsg);
                    }

                    @Override
                    public void onConfirm() {
                        com.netease.epay.sdk.datac.DataTrackUtil.trackErrorDesc("reFetchAuthCode", response.operationResp, response.detailMsg);
                        smsButton.startCountDown(true);
                    }
                }).show(activity.getSupportFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());
            } else {
                super.onUnhandledFail(activity, response);
            }
        }

        @Override
        public boolean parseFailureBySelf(EpayResponse response) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "FAILED");
            params.put("errorSource", "after");
            params.put("errorCode", response.operationResp);
            params.put("errorMsg", response.detailMsg);
            params.put("frid", clientRequestId);
            presenter.logEventWithParams("codeInput", "finishButton", "callResult", params);
            if (BindCardSmsFragment.this.activity instanceof RedirectHandler) {
                RedirectHandler handler = (RedirectHandler) BindCardSmsFragment.this.activity;
                if (handler.isRedirectOccur(response.operationResp)) {
                    handler.handleRedirect(response.operationResp, response.detailMsg);
                    return true;
                }
            }
            smsButton.resetIfExpired(response.authCodeEffective);
            presenter.clearCode();
            return super.parseFailureBySelf(response);
        }
    };

    /**
     * Handles the reply to send_sign_authcode.htm.
     */
    private WalletRequest<QuickPayChargeInfo> sendCodeCallback = new WalletRequest<QuickPayChargeInfo>() {
        @Override
        public void success(final FragmentActivity activity, QuickPayChargeInfo result) {
            // An empty quickPayId in the reply keeps the earlier value, but attach is always
            // replaced, even by an empty or null one.
            if (!TextUtils.isEmpty(result.quickPayId)) {
                quickPayId = result.quickPayId;
            }
            smsAttach = result.attach;
            tipText.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + com.netease.epay.sdk.base.util.JsonUtils.maskPhone(phone));
        }

        @Override
        public boolean parseFailureBySelf(EpayResponse response) {
            if (BindCardSmsFragment.this.activity instanceof RedirectHandler) {
                RedirectHandler handler = (RedirectHandler) BindCardSmsFragment.this.activity;
                if (handler.isRedirectOccur(response.operationResp)) {
                    handler.handleRedirect(response.operationResp, response.detailMsg);
                    return true;
                }
            }
            tipText.setText("绑定银行卡需要短信确认");
            ToastUtils.showToastMessage(BindCardSmsFragment.this.activity, response.detailMsg);
            smsButton.stopCountDown();
            return true;

        }
    };

    @Override
    public void onSmsButtonClick() {
        activity.findViewById(R.id.ll_sms_code).setVisibility(View.VISIBLE);
        smsButton = (SendSmsButton) activity.findViewById(R.id.btn_send_sms);
        tipText = (TextView) activity.findViewById(R.id.tv_sms_tip);

        smsButton.setListener(this);
        smsButton.startCountDown(false);

        // The masked number is shown only when phone is longer than ten characters. An 11-digit
        // number passes; with a 10-character value or null, the tip keeps its layout text.
        if (phone != null && phone.length() > 10) {
            tipText.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + com.netease.epay.sdk.base.util.JsonUtils.maskPhone(phone));
        }
    }

    @Override
    public void restoreFromBundle(Bundle savedInstanceState) {
        super.restoreFromBundle(savedInstanceState);

        // After the superclass has saved, the flow finishes with the signResult that signCallback
        // stored, because this callback gets no reply of its own.
        flowController = new ShortPayPwdManager() {
            @Override
            public void onMibeMexSaved() {
                super.onMibeMexSaved();
                finishSignFlow(signResult);

            }
        };
    }

    private void finishSignFlow(CardWrapper wrapper) {
        // 设置QuickPayId
        PayController controller = (PayController) ServiceLocator.getService("pay");
        // Only a card whose useable flag is "USEABLE" updates controller.quickPayId. Otherwise, or
        // with no registered controller, the previous id stays.
        if (controller != null && wrapper.cardInfo != null && "USEABLE".equals(wrapper.cardInfo.useable)) {
            controller.quickPayId = wrapper.cardInfo.getQuickPayId();
        }

        // 关闭绑卡短信界面
        if (presenter != null) {
            // The presenter's activity is closed before PayingActivity is started from this
            // state's activity.
            presenter.getActivity().finish();
        }

        PayingActivity.start(activity);
        // SdkState.initialized is set only for the preAuth and oneClickAddCardPay package names.
        if ("preAuth".equals(EpayConfig.packageName) || "oneClickAddCardPay".equals(EpayConfig.packageName)) {
            SdkState.initialized = true;
        }
    }

    @Override
    public void sendSmsCode() {
        presenter.logEvent("codeInput", "getCodeButton", "click");
        try {
            // resendSmsJson is parsed again on every send. If it is malformed, the error is
            // reported with code EP1932_P and the presenter goes back instead of sending.
            HttpClient.sendPost("send_sign_authcode.htm", new JSONObject(resendSmsJson), false, activity, sendCodeCallback);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP1932_P");
            presenter.goBack(null);
        }
    }

    @Override
    public void onSmsCodeSent(String code) {
        presenter.logEvent("codeInput", "finishButton", "click");
        // Starts from the common default parameters. quickPayId and smsAttach are the values last
        // stored by sendCodeCallback, or the inherited ones if no resend has succeeded.
        JSONObject sign = new CommonParams().withDefaults().build();
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "bizType", "order");
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "authCode", code);
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "quickPayId", quickPayId);
        com.netease.epay.sdk.base.util.JsonUtils.put(sign, "attach", smsAttach);
        HttpClient.sendPost("sign.htm", sign, false, activity, signCallback);
    }
}
