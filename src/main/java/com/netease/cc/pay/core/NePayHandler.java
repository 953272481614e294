/*
 * Carries out a payment through the NEPAggregatePay SDK. doPay delegates to the inherited
 * requestAndPay, requestPayInfo fetches pay info through PayApi.requestPay, and payWithChannel
 * hands the returned bizData to the SDK channel for the chosen method.
 */
package com.netease.cc.pay.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.nepaggregate.sdk.open.NEPAggregatePay;

public class NePayHandler extends CallbackPayProcessor {

    public NePayHandler(FragmentActivity activity, PayApi helper, CcPayParams params) {
        super(activity, helper, params);
    }

    @Override
    public void doPay(@NonNull PayCallback payResultCallback) {
        requestAndPay();
    }

    @Override
    public void payWithChannel(CcPayInfoJModel bizEntity) {
        // HUA_BEI falls through to the Alipay channel, and any method without a case throws
        // IllegalArgumentException. Each branch binds a fresh SDK instance to the activity and
        // passes the inherited result callback.
        switch (payParams.getPayMethod()) {
            case WXPAY:
                new NEPAggregatePay(activity).wxPay(bizEntity.bizData, payResultCallback);
                break;
            case UNIONPAY:
                new NEPAggregatePay(activity).unionPay(bizEntity.bizData, payResultCallback);
                break;
            case HUA_BEI:
            case ALIPAY:
                new NEPAggregatePay(activity).aliPay(bizEntity.bizData, payResultCallback);
                break;
            default:
                throw new IllegalArgumentException("未知的支付方法 " + payParams.getPayMethod());
        }
    }

    @Override
    public io.reactivex.Observable<CcPayInfoJModel> requestPayInfo() {
        return helper.requestPay(payParams);
    }

}
