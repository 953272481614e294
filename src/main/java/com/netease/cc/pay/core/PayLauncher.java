/*
 * Entry point for a payment: pay stores the callback, replacing null with PayCallback.EMPTY, and
 * dispatchPay builds a new processor for the params' payMethod and starts it with that callback.
 * GAME_POINT goes to PointVerifyPresenter, EPAY to EpayPayProcessor, and every other method to
 * NePayHandler. Exceptions thrown while dispatching are reported as failure code 1002.
 */
package com.netease.cc.pay.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.core.point.PointVerifyPresenter;

import app.pay3.PayLogger;

public class PayLauncher {

    private CcPayParams params;
    private FragmentActivity activity;
    /**
     * One PayApi per launcher, passed to whichever processor is created.
     */
    private PayApi helper = new PayApi();
    private PayCallback callback;

    public PayLauncher(@NonNull CcPayParams payParams, @NonNull FragmentActivity context) {
        params = payParams;
        activity = context;
    }


    private void dispatchPay() {
        CcPayMethod payMethod = params.getPayMethod();
        PayLogger.logMethodStart(payMethod);
        if (payMethod == CcPayMethod.GAME_POINT) {
            Logger.info("PAY_CORE", "");
            PayLogger.logStart(301, "点卡支付开始");
            new PointVerifyPresenter(activity, helper, params).startPay(callback);
        } else {
            Logger.info("PAY_CORE", "");
            Logger.info("PAY_CORE", "");
            if (payMethod == CcPayMethod.EPAY) {
                PayLogger.logStart(302, "网易支付开始");
                Logger.info("PAY_CORE", "");
                new EpayPayProcessor(activity, helper, params).startPay(callback);
            } else {
                // ALIPAY, WXPAY, UNIONPAY and HUA_BEI all reach this branch.
                PayLogger.logStart(303, "其他支付（支付宝..）开始");
                Logger.info("PAY_CORE", "");
                new NePayHandler(activity, helper, params).startPay(callback);
            }
        }
    }

    public void pay(@Nullable PayCallback callback) {
        this.callback = callback;
        Logger.infoFormat("PAY_CORE", "开始支付 支付数据 %s", params);
        PayLogger.logStart(300, "支付逻辑开始");
        // Must run before dispatchPay so processors and the catch below never receive a null
        // callback.
        if (this.callback == null) this.callback = PayCallback.EMPTY;

        try {
            dispatchPay();
        } catch (Exception e) {
            this.callback.onFailure(params, PayResult.of(1002, e.getMessage()));
            Logger.warn("PAY_CORE", "开始支付失败 ", e);
        }

    }
}
