/*
 * Runs a two-step payment: requestAndPay subscribes to the subclass's requestPayInfo, and for each
 * bill info prepareAndPay validates it, stores it and calls the subclass's payWithChannel. The
 * channel reports through payResultCallback, and onPayResult forwards the result to payCallback
 * tagged with the stored bildId. Errors from the request or from prepareAndPay reach
 * handlePayError via onError. payCallback must be set by startPay first.
 */
package com.netease.cc.pay.core;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.TCPTimeoutException;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

import io.reactivex.observers.DisposableObserver;
import app.pay3.PayLogger;

public abstract class CallbackPayProcessor extends BasePayProcessor {

    /**
     * Stored before payWithChannel so onPayResult can attach its bildId; while null, the result
     * carries a null bizCode.
     */
    private CcPayInfoJModel pendingPayInfo;

    /**
     * Method reference handed to the channel SDK; results come back to onPayResult.
     */
    public final NEPAggregatePayCallback payResultCallback = this::onPayResult;

    public CallbackPayProcessor(FragmentActivity activity, PayApi helper, CcPayParams payParams) {
        super(activity, helper, payParams);
    }

    private void onPayResult(NEPAggregatePayResult result) {
        String bizCode = null;
        CcPayInfoJModel payInfo = pendingPayInfo;
        if (payInfo != null) {
            bizCode = payInfo.bildId;
        }
        // Only SUCCESS counts as success and is reported with code 1000; every other code passes
        // the SDK's own code and description through.
        if (result.code == NEPAggregatePayResult.PayCode.SUCCESS) {
            payCallback.onSuccess(payParams, PayResult.ofBill(1000, "", bizCode));
        } else {
            payCallback.onFailure(payParams, PayResult.ofBill(result.code.getPayCode(), result.code.getPayDesc(), bizCode));
        }
        Logger.infoFormat("PAY_CORE", "", result.code.getPayCode(), result.code.getPayDesc());
        PayLogger.logNep(result.code.getPayCode(), result.code.getPayDesc(), payParams.getPayMethod().toString());
    }

    public abstract io.reactivex.Observable<CcPayInfoJModel> requestPayInfo();

    public abstract void payWithChannel(CcPayInfoJModel payInfo) throws Exception;

    /**
     * Order matters: validation throws before anything is stored or paid, and the bill info is
     * stored before payWithChannel so a result callback can find it.
     */
    private void prepareAndPay(CcPayInfoJModel data) throws Exception {
        validatePayInfo(data);
        storePayInfo(data);
        payWithChannel(data);
    }

    private void storePayInfo(CcPayInfoJModel payInfo) {
        pendingPayInfo = payInfo;
    }

    private void validatePayInfo(CcPayInfoJModel payInfo) throws IllegalArgumentException {
        if (TextUtils.isEmpty(payInfo.bildId) || TextUtils.isEmpty(payInfo.bizData)) {
            Logger.infoFormat("PAY_CORE", "", payInfo);
            throw new IllegalArgumentException("");
        }
    }

    /**
     * Maps errors to failure codes: server errors keep their own code with a looked-up message,
     * while timeouts and everything else become 1001.
     */
    public void handlePayError(Throwable throwable) {
        //请求失败的回调
        if (throwable instanceof CcPayResponseException) {
            CcPayResponseException exception = (CcPayResponseException) throwable;
            payCallback.onFailure(payParams, PayResult.of(exception.getCode(), PayErrorMessages.getErrorMessage(exception.getCode())));
            PayLogger.logOrder(exception.getCode(), PayErrorMessages.getErrorMessage(exception.getCode()));
        } else if (throwable instanceof TCPTimeoutException) {                      // 超时异常的回调
            payCallback.onFailure(payParams, PayResult.of(1001, "手机已断开网络连接，充值失败"));
            PayLogger.logOrder(1001, "" + throwable);
        } else {                                       //其他异常情形的回调
            payCallback.onFailure(payParams, PayResult.of(1001, throwable.getMessage()));
            PayLogger.logOrder(1001, "" + throwable);
        }
        Logger.error("PAY_CORE", "", throwable);
    }

    public void requestAndPay() {
        // prepareAndPay runs in doOnNext, before onNext; if it throws, for example on an empty
        // bizData, the stream ends in onError and no order is logged as 1000.
        requestPayInfo()
                .doOnNext(payInfo -> prepareAndPay(payInfo))
                .subscribe(new DisposableObserver<CcPayInfoJModel>() {
                    @Override
                    public void onNext(CcPayInfoJModel payInfo) {
                        Logger.infoFormat("PAY_CORE", "", payInfo.bildId);
                        Logger.verbose("PAY_CORE", "", payInfo);
                        PayLogger.logOrder(1000, "");
                    }

                    @Override
                    public void onError(Throwable error) {
                        handlePayError(error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
