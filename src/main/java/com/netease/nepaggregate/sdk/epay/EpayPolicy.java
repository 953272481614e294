/*
 * Runs an epay payment for the aggregate-pay PayService contract. The wrapped payJson is split
 * into payment data and an extension string. The payment data's appParam JSON chooses how
 * EpayHelper is initialized: login token, cookie, or outer account id. The product name is then
 * set on EpayLogger and an EpayHelper is built whose listener maps each PayResult onto
 * NEPAggregatePayResult for the caller's callback. goEpay reads the extension to pick one of three
 * payment flows. EpayHelper.init must run before the helper is created and used, so any early
 * return on bad input skips payment entirely.
 */
package com.netease.nepaggregate.sdk.epay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.nepaggregate.sdk.EPayDataWrapFactory;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

import epaysupport.EpayLogger;

import epaysupport.PayResultListener;

import epaymodel.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import aggregatepay.PayService;

/**
 * 对接网易宝： 1.初始化网易宝相关配置信息 UserCredentials，
 * AggregatePayV2（productName）
 *
 * 2.调用网易宝支付或者支付带卡接口
 */
@Keep
public class EpayPolicy implements PayService {

    /**
     * Passed to EpayLogger.setProductName before every payment.
     */
    public static final String PRODUCT_NAME_JUHE = "AggregatePayV2";
    @Nullable
    public String loginKey;// 网易宝初始化时需要的loginKey
    /**
     * May be null; it is read only on the loginToken/loginId path.
     */
    public EpayPolicy(@Nullable String loginKey) {
        this.loginKey = loginKey;
    }

    @Override
    public void startPay(final Activity activity, String payJson,
            final NEPAggregatePayCallback callback) {
        // Indexes 0 and 1 are both read later, so the wrap factory must return at least two
        // elements.
        String [] pays = EPayDataWrapFactory.resolveWrapPayData(payJson);//pays[0]为支付数据，pays[1]为扩展参数
        String payData;// appParam
        JSONObject epayObject;
        String userSign;
        String orderNo = null;
        try {
            JSONObject json = new JSONObject(pays[0]);
            payData = json.optString("appParam");
            // appParam must itself be a JSON string; if it is absent, optString gives "" and
            // parsing "" throws JSONException, which is reported as ERROR_JSON.
            epayObject = new JSONObject(payData);
            userSign = json.optString("PlatformSign");
            // Parses the same payData a second time, so orderId comes from appParam, not from the
            // outer JSON; an absent orderId yields "".
            JSONObject orderJson = new JSONObject(payData);
            orderNo =orderJson.optString("orderId");//订单号
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_JSON,
                    NEPAggregatePayResult.Channel.CHANNEL_EPAY));
            return;
        }
        // 使用loginToken+loginId初始化
        if (epayObject.has("loginId") && epayObject.has("loginToken")) {
            // Token mode is checked first, so it wins when cookie or outerAccountId fields are
            // also present.
            String loginId = epayObject.optString("loginId");
            String loginToken= epayObject.optString("loginToken");
            UserCredentials userCredentials = UserCredentials.fromLoginToken(loginToken,loginId,loginKey);
            EpayInitParams initParams = new EpayInitParams(userCredentials, payData, userSign);
            EpayHelper.init(initParams);
        } else if(epayObject.has("cookie") && epayObject.has("cookieType")) {
            // 使用cookie+cookieType初始化
            UserCredentials userCredentials = UserCredentials.fromCookie(epayObject.optString("cookieType"),epayObject.optString("cookie"));
            EpayInitParams initParams = new EpayInitParams(userCredentials, payData, userSign);
            EpayHelper.init(initParams);
        } else if (epayObject.has("outerAccountId")) {
            // 使用outerAccountId模式初始化
            UserCredentials userCredentials = UserCredentials.fromOuterAccountId(epayObject.optString("outerAccountId"));
            EpayInitParams initParams = new EpayInitParams(userCredentials, payData, userSign);
            EpayHelper.init(initParams);
        } else {
            // None of the three credential sets is present, so the callback gets ERROR_PARAMETER
            // and no payment starts.
            callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_PARAMETER,
                    NEPAggregatePayResult.Channel.CHANNEL_EPAY));
            return;
        }

        EpayLogger.setProductName(PRODUCT_NAME_JUHE);

        final EpayHelper epayHelper = new EpayHelper(new PayResultListener() {

            @Override
            public void onPayResult(PayResult payResult) {
                if (payResult.success) {
                    callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.SUCCESS,
                            NEPAggregatePayResult.Channel.CHANNEL_EPAY));
                } else {
                    // Only code "-100" counts as a user cancel; every other failure code is
                    // reported as ERROR_FAIL, and both carry the numeric code and message.
                    if ("-100".equals(payResult.code)) {
                        callback.onResult(
                                NEPAggregatePayResult.createWithCode(NEPAggregatePayResult.PayCode.FAIL_CANCEL,
                                        NEPAggregatePayResult.Channel.CHANNEL_EPAY, Integer.parseInt(payResult.code),
                                        payResult.message));
                    } else {
                        callback.onResult(
                                NEPAggregatePayResult.createWithCode(NEPAggregatePayResult.PayCode.ERROR_FAIL,
                                        NEPAggregatePayResult.Channel.CHANNEL_EPAY, Integer.parseInt(payResult.code),
                                        payResult.message));
                    }
                }
            }
        });
        // Despite the variable name, this is the whole extension JSON; goEpay extracts the actual
        // quickPayId field from it.
        final String quickPayId = pays[1];
        // 支付：可通过quickPayId实现快捷支付
        goEpay(quickPayId, epayHelper, activity, orderNo);
    }

    /**
     * 对接网易宝支付：  1.支付带卡   2.快捷支付  3.完整支付收银台
     */
    private void goEpay(String payExtra, EpayHelper epayHelper, Activity activity,
            String orderNo) {
        // An empty or unparsable extension leaves both defaults, which leads to the full cashier
        // pay(). Add-card mode takes priority over quick pay, so
        // {"addCardMode":true,"quickPayId":"q1"} calls payWithAddCard.
        boolean bankCardMode = false;
        String quickPayId = null;
        if (!TextUtils.isEmpty(payExtra)) {
            try {
                JSONObject o = new JSONObject(payExtra);
                bankCardMode = o.optBoolean("addCardMode", false);
                // optString returns "" for a missing key, so the isEmpty check below covers both
                // absent and blank ids.
                quickPayId = o.optString("quickPayId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (bankCardMode) {
            epayHelper.payWithAddCard(activity, orderNo);
        } else if (!TextUtils.isEmpty(quickPayId)) {
            epayHelper.quickPay(activity, orderNo, quickPayId);
        } else {
            epayHelper.pay(activity, orderNo);
        }
    }
}
