/*
 * Stand-in for the aggregate pay SDK (WeChat, Alipay, UnionPay and Epay cashiers; a
 * billing service that is not rebuilt). Every payment answers unpaid (ERROR_FAIL); only a test may
 * set another answer through answerForTest.
 */
package com.netease.nepaggregate.sdk.open;

import android.app.Activity;
import android.text.TextUtils;

public class NEPAggregatePay {

    private static NEPAggregatePayResult.PayCode testAnswer;

    private final Activity activity;
    private String epayCardId;
    private boolean epayAddCard;

    public NEPAggregatePay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the following payments answer with the given code; null restores the unpaid answer.
     */
    public static void answerForTest(NEPAggregatePayResult.PayCode code) {
        testAnswer = code;
    }

    public void wxPay(String orderData, NEPAggregatePayCallback callback) {
        pay(orderData, NEPAggregatePayResult.Channel.CHANNEL_WX, callback);
    }

    public void aliPay(String orderData, NEPAggregatePayCallback callback) {
        pay(orderData, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, callback);
    }

    public void unionPay(String orderData, NEPAggregatePayCallback callback) {
        pay(orderData, NEPAggregatePayResult.Channel.CHANNEL_UNIONPAY, callback);
    }

    /** The next ePay opens the add-card page instead of a saved card. */
    public void selectEpayAddCardMode() {
        epayAddCard = true;
        epayCardId = null;
    }

    /** The next ePay pays with this saved card. */
    public void selectEpayCard(String quickPayId) {
        epayCardId = quickPayId;
        epayAddCard = false;
    }

    public void ePay(String orderData, NEPAggregatePayCallback callback, String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            answer(callback, NEPAggregatePayResult.PayCode.ERROR_PARAMETER, NEPAggregatePayResult.Channel.CHANNEL_EPAY);
            return;
        }
        pay(orderData, NEPAggregatePayResult.Channel.CHANNEL_EPAY, callback);
    }

    private void pay(String orderData, NEPAggregatePayResult.Channel channel, NEPAggregatePayCallback callback) {
        if (activity == null || TextUtils.isEmpty(orderData)) {
            answer(callback, NEPAggregatePayResult.PayCode.ERROR_PARAMETER, channel);
            return;
        }
        answer(callback, testAnswer != null ? testAnswer : NEPAggregatePayResult.PayCode.ERROR_FAIL, channel);
    }

    private static void answer(NEPAggregatePayCallback callback, NEPAggregatePayResult.PayCode code,
                               NEPAggregatePayResult.Channel channel) {
        if (callback != null) {
            callback.onResult(NEPAggregatePayResult.create(code, channel));
        }
    }
}
