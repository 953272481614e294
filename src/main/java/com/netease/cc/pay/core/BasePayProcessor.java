/*
 * Base for payment processors: startPay records the caller's callback in payCallback and then runs
 * the subclass's doPay, turning any exception doPay throws into a failure with code 1002.
 */
package com.netease.cc.pay.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Logger;

public abstract class BasePayProcessor {


    /**
     * Set by startPay; subclasses read it later to report results that arrive after doPay returns.
     */
    public PayCallback payCallback;
    public final FragmentActivity activity;
    public final PayApi helper;
    public final CcPayParams payParams;

    public BasePayProcessor(FragmentActivity activity, PayApi helper, CcPayParams payParams) {
        this.activity = activity;
        this.helper = helper;
        this.payParams = payParams;

    }

    public abstract void doPay(@NonNull PayCallback callback);

    public void startPay(@NonNull PayCallback callback){
        payCallback = callback;
        try {
            doPay(callback);
        } catch (Exception e) {
            callback.onFailure(payParams, PayResult.of(1002, e.getMessage()));
            Logger.warn("PAY_CORE", "开始支付失败 ", e);
        }
    }
}
