/*
 * Pays through the SDK's epay flow once login details are in hand. doPay checks the login type:
 * type 0 first logs in with URS and continues in loginCallback, while any other type saves the
 * login details at once; both then call requestAndPay. requestPayInfo sends loginToken and userId
 * with the bill request, and payWithChannel later passes sessionKey to ePay, so saveLoginInfo must
 * run before requestAndPay.
 */
package com.netease.cc.pay.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nis.captcha.CaptchaConfiguration;

import app.ui.common.AppContext;
import app.pay3.PayLogger;
import urs.UrsCallbackDefaults;
import app.util6.LoginConfig;
import app.util6.UrsErrorFormatter;

public class EpayPayProcessor extends CallbackPayProcessor {

    /**
     * Filled by saveLoginInfo; null until then, and read by requestPayInfo and payWithChannel.
     */
    private String loginToken;
    private String sessionKey;
    private String userId;

    public EpayPayProcessor(FragmentActivity activity, PayApi helper, CcPayParams payParams) {
        super(activity, helper, payParams);
    }

    /**
     * Called by the URS login started in loginWithUrs; it reports a login failure itself with code
     * 1003 instead of throwing.
     */
    private URSAPICallback loginCallback = new URSAPICallback() {
        @Override
        public void onError(URSAPI ursapi, int what, int eventID, String message, Object data, Object sender) {
            Logger.warnFormat("PAY_CORE", "", what, eventID, UrsErrorFormatter.toDisplayString(data));
            PayLogger.logLogin(eventID, String.format("", what, eventID));
            payCallback.onFailure(payParams, PayResult.of(1003, PayErrorMessages.getErrorMessage(1003)));
        }

        @Override
        public void onSuccess(URSAPI ursapi, Object data, Object sender) {
            Logger.info("PAY_CORE", "");
            // Saves the login details before requestAndPay so the bill request carries them.
            saveLoginInfo(LoginConfig.getId2(), LoginConfig.getToken2(), LoginConfig.getKey2());
            requestAndPay();
            PayLogger.logLogin(1000, "");
        }

        @Override
        public void onError(URSAPI ursapi, int what, int errorCode, int subCode, String message, Object data, Object sender) {
            // The longer onError and onSuccess overloads are left to UrsCallbackDefaults.
            UrsCallbackDefaults.onError(this, ursapi, what, errorCode, subCode, message, data, sender);
        }

        @Override
        public void onSuccess(URSAPI ursapi, int what, Object data, Object sender) {
            UrsCallbackDefaults.onSuccess(this, ursapi, what, data, sender);
        }
    };

    @Override
    public void doPay(@NonNull PayCallback callback) {
        PayLogger.logEpayStart(payParams);
        int loginType = UserConfig.getLoginType();
        // 登录类型 0 需先登录 URS，其余登录类型直接请求账单
        switch (loginType) {
            // Type 0 returns right after starting the login; payment continues only if
            // loginCallback succeeds.
            case 0: {
                Logger.info("PAY_CORE", "");
                loginWithUrs();
                break;
            }
            // Type 5 and the default branch do the same thing and differ only in their log line.
            case 5: {
                Logger.info("PAY_CORE", "手机号 直接请求");
                saveLoginInfo(LoginConfig.getId2(), UserConfigAccessor.getPassword(), LoginConfig.getKey2());
                requestAndPay();
                break;
            }
            default: {
                Logger.info("PAY_CORE", "第三方登录 直接请求");
                saveLoginInfo(LoginConfig.getId2(), UserConfigAccessor.getPassword(), LoginConfig.getKey2());
                requestAndPay();
                break;
            }
        }

    }


    private void loginWithUrs() {
        URSCaptchaConfiguration configuration =
                URSCaptchaConfiguration.createCaptchaConfigurationBuilder
                        (new CaptchaConfiguration.Builder(), AppContext.getApplication());

        LoginOptions options = new LoginOptions(LoginOptions.AccountType.EMAIL);
        options.setAlreadyMD5Password();

        // Login uses the stored user name and password with the captcha configuration built above;
        // no progress view is set.
        URSdk.customize("URS_PRODUCT_ID", loginCallback).setProgress(null).build().requestURSLogin(UserConfigAccessor.getUserName(),
                UserConfigAccessor.getPassword(), options, configuration);
    }

    @Override
    public io.reactivex.Observable<CcPayInfoJModel> requestPayInfo() {
        return helper.requestPayWithLogin(payParams, loginToken, userId);
    }

    private void saveLoginInfo(String token, String uid, String sessionKey) {
        this.loginToken = token;
        this.userId = uid;
        this.sessionKey = sessionKey;
    }

    @Override
    public void payWithChannel(CcPayInfoJModel payInfo) {
        NEPAggregatePay api = new NEPAggregatePay(activity);
        // Picks the card mode before calling ePay; a throw here happens inside doOnNext, so it
        // reaches handlePayError and is reported as 1001 with its message. For example, epayType 2
        // with an empty quickPayId fails this way.
        switch (payParams.getEpayType()) {
            case CcPayParams.CardType.TYPE_1:
                api.selectEpayAddCardMode();
                break;
            case CcPayParams.CardType.TYPE_2:
                if (TextUtils.isEmpty(payParams.getQuickPayId())) {
                    throw new IllegalArgumentException("支付卡号不能为空");
                }
                api.selectEpayCard(payParams.getQuickPayId());
                break;
            // Type 3 selects no card and goes straight to ePay.
            case CcPayParams.CardType.TYPE_3:
                break;
            default:
                throw new IllegalArgumentException("未知的卡类型" + payParams.getEpayType());
        }
        Logger.infoFormat("PAY_CORE", "开始调用网易支付,支付类型 %s", payParams.getEpayType());
        // The result comes back through payResultCallback to onPayResult.
        api.ePay(payInfo.bizData, payResultCallback, sessionKey);
    }

}
