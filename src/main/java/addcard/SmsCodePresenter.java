/*
 * Runs the SMS confirmation step of adding a bank card. submit wires up the send-code button and
 * hint text. sendSmsCode posts the card details to send_sign_authcode.htm and keeps the quickPayId
 * and attach it gets back. onError posts the entered code with those values to sign.htm. A
 * successful sign broadcasts the new card locally and hands a success response to a
 * ShortPayPwdSetter made in restoreState, so restoreState must run before a sign reply arrives.
 * Failures first go to the activity's redirect handling, then to toasts, a resend dialog or a
 * fresh card-entry screen.
 */
package addcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import epay.card.AbstractAddCardPresenter;
import pay.chooser.CardWrapper;
import pay.chooser.QuickPayChargeInfo;
import app.controller.ServiceLocator;
import epay.R;
import epay.net.EpayResponse;
import app.util4.RedirectHandler;
import app.util4.ToastUtils;
import wallet.WalletRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsCodePresenter extends AbstractAddCardPresenter {
    /**
     * Made anew in restoreState and read only through getResultHandler in the sign success
     * callback.
     */
    private ShortPayPwdSetter resultHandler;
    /**
     * Set in submit; the network callbacks below use this and hintText, so submit must run before
     * any reply comes back.
     */
    public SendSmsButton sendSmsButton;
    public TextView hintText;

    public SmsCodePresenter(SmsCodeFragment fragment) {
        super(fragment);
    }

    /**
     * Static accessor that the anonymous sign callback uses to reach the handler.
     */
    public static ShortPayPwdSetter getResultHandler(SmsCodePresenter presenter) {
        return presenter.resultHandler;
    }

    @Override
    public void submit() {
        host.showCodeHint();
        sendSmsButton = (SendSmsButton) activity.findViewById(R.id.btn_send_sms);
        hintText = (TextView) activity.findViewById(R.id.tv_sms_hint);
        sendSmsButton.setListener(this);
        sendSmsButton.startCountDown(false);

        // The masked number is shown only when the phone is longer than 10 characters, for example
        // an 11-digit mobile; for a null or shorter phone the current hint stays.
        if (phone != null && phone.length() > 10) {
            hintText.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" + JsonUtils.maskPhone(phone));
        }
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);

        // Any earlier handler is dropped each time state is restored.
        resultHandler = new ShortPayPwdSetter();
    }

    @Override
    public void sendSmsCode() {
        host.trackEvent("codeInput", "getCodeButton", "click");

        // Starts from the controller's shared request params and merges in the fields the user
        // entered, read from the inherited presenter fields.
        JSONObject param = AddOrVerifyCardController.getInstance().getRequestParams();

        Map<String, String> editableParams = new HashMap<>();
        editableParams.put("cardNo", cardNumber);
        editableParams.put("mobilePhone", phone);
        editableParams.put("cardAccountName", accountName);
        editableParams.put("certNo", certNum);
        editableParams.put("validDate", creditExpire);
        editableParams.put("cvv2", cvv2);
        JsonUtils.merge(param, editableParams);

        JsonUtils.put(param, "bankId", bankId);
        JsonUtils.put(param, "quickPayId", quickPayId);
        JsonUtils.put(param, "setedMibeMex", true);
        JsonUtils.put(param, "phoneType", phoneType);
        JsonUtils.put(param, "prefillQuickPayId", prefillQuickPayId);

        HttpClient.sendPost("send_sign_authcode.htm", param, false, activity, new WalletRequest<QuickPayChargeInfo>() {
            @Override
            public void success(FragmentActivity activity, QuickPayChargeInfo responseData) {
                // An empty quickPayId in the reply keeps the previous one, so the later sign
                // request still has an id.
                if (!TextUtils.isEmpty(responseData.quickPayId)) {
                    quickPayId = responseData.quickPayId;
                }
                // The attach value is sent back unchanged in the sign.htm request.
                smsAttach = responseData.attach;
                hintText.setText("绑定银行卡需要短信确认\n验证码已发送至手机号：" +
                        JsonUtils.maskPhone(phone));
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // A redirect takes priority, and returning true marks the failure as handled so no
                // default handling runs.
                if (activity instanceof RedirectHandler && ((RedirectHandler) activity).isRedirectOccur(response.operationResp)) {
                    ((RedirectHandler) activity).handleRedirect(response.operationResp, response.detailMsg);
                    return true;
                }

                // The hint goes back to the text without a number, because no code was sent.
                hintText.setText("绑定银行卡需要短信确认");
                ToastUtils.showToastMessage(activity, response.detailMsg);
                // The countdown stops so the button does not keep counting for a code that failed
                // to send.
                sendSmsButton.stopCountDown();
                return true;
            }
        });
    }

    @Override
    public void onError(String smsCode) {
        host.trackEvent("codeInput", "finishButton", "click");
        // The sign request reuses the shared params and adds the typed code plus the quickPayId
        // from the last send reply.
        JSONObject request = AddOrVerifyCardController.getInstance().getRequestParams();

        JsonUtils.put(request, "authCode", smsCode);
        JsonUtils.put(request, "quickPayId", quickPayId);

        AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
        // uuid is added only when a controller is registered under "card" and its uuid is not
        // empty.
        if (controller != null && !TextUtils.isEmpty(controller.uuid)) {
            JsonUtils.put(request, "uuid", controller.uuid);
        }
        JsonUtils.put(request, "attach", smsAttach);

        HttpClient.sendPost("sign.htm", request, false, activity, new WalletRequest<CardWrapper>() {
            @Override
            public void success(FragmentActivity activity, CardWrapper responseData) {

                Map<String, String> map = new HashMap<>();
                map.put("result", "SUCCESS");
                map.put("frid", clientRequestId);
                host.trackEvent("codeInput", "finishButton", "callResult", map);

                // 添加银行卡成功，打个广播出去
                if (responseData.cardInfo != null) {
                    // The broadcast goes out only when cardInfo is present; the result handler
                    // runs either way.
                    Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
                    intent.putExtra("quickPayId", responseData.cardInfo.getQuickPayId());
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
                // The reply is wrapped in a response with code "000000" and a null message, so the
                // handler gets it in the same form as a server response.
                EpayResponse response = new EpayResponse("000000", null);
                response.data = responseData;
                getResultHandler(SmsCodePresenter.this).handleResult(activity, response);
            }

            @Override
            public void onUnhandledFail(final FragmentActivity activity, final EpayResponse response) {
                // For operation code 017052, a two-button dialog shows the server message, and
                // confirming it restarts the countdown with true; any other code uses the default
                // handling.
                if ("017052".equals(response.operationResp)) {
                    TwoButtonMessageFragment.newInstance(new TwoButtonMessageFragment.SimpleCallback() {
                        @Override
                        public String getContent() {
                            return response.detailMsg;
                        }

                        @Override
                        public String getConfirmText() {
                            return activity.getString(R.string.resend_sms_code);
                        }

                        @Override
                        public void onConfirm() {
                            sendSmsButton.startCountDown(true);
                        }

                        @Override
                        public void onShow() {

                        }
                    }
                    ).show(activity.getSupportFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());
                } else {
                    super.onUnhandledFail(activity, response);
                }
            }


            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // The failure event is tracked before the redirect check, so redirects are tracked
                // as well.
                Map<String, String> map = new HashMap<>();
                map.put("result", "FAILED");
                map.put("errorSource", "after");
                map.put("errorCode", response.operationResp);
                map.put("errorMsg", response.detailMsg);
                map.put("frid", clientRequestId);
                host.trackEvent("codeInput", "finishButton", "callResult", map);

                if (activity instanceof RedirectHandler && ((RedirectHandler) activity).isRedirectOccur(response.operationResp)) {
                    ((RedirectHandler) activity).handleRedirect(response.operationResp, response.detailMsg);
                    return true;
                }
                // The button is reset according to the reply's authCodeEffective, and the typed
                // code is cleared so the user enters it again.
                sendSmsButton.resetIfExpired(response.authCodeEffective);
                host.clearCode();
                // For 017202 inside a FragmentLayoutActivity, the screen is replaced by a new
                // AddCardFragment; in every other case it falls through to the superclass.
                if ("017202".equals(response.operationResp) && activity instanceof FragmentLayoutActivity) {
                    ((FragmentLayoutActivity) activity).clearAndShowFragment(new AddCardFragment());
                    return true;
                }
                return super.parseFailureBySelf(response);

            }
        });

    }


}
