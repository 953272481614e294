/*
 * Defines how the payment result page is shown and how its outcome reaches a PayResultListener.
 * PaymentLauncher.showResult looks an implementation up by this interface, and the component's
 * service map registers one under it.
 */
package com.netease.cc.pay;

import androidx.fragment.app.FragmentActivity;

import app.build2.AccompanyBaseListener;

public interface PayResultDisplay extends AccompanyBaseListener {

    interface PayResultListener {
        void onSuccess();

        void onError(int code, String message);
    }

    int RESULT_SUCCESS = 1;
    int RESULT_FAILURE = -1;
    String KEY_CODE = "code";
    String KEY_MSG = "msg";

    /**
     * 打开支付结果页面
     *
     * @param activity      Activity Context
     * @param listener      结果回调
     */
    void showResultFragment(FragmentActivity activity, long defaultTicket, PayResultListener listener);
}
