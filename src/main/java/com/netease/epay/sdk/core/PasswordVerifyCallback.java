/*
 * Starts password-based activation. It stores the order id in the shared session and starts the
 * activate-only flow for a null order id, or activate-and-pay otherwise. It then opens the
 * verify-password controller with verifyInfo. PasswordVerifyResultCallback handles the result
 * using this object's fields.
 */
package com.netease.epay.sdk.core;

import androidx.fragment.app.FragmentActivity;

import session.AppSession;

import controller.ControllerCallback;
import controller.ControllerManager;
import controller.ControllerParams;
import controller.ResultEvent;

public class PasswordVerifyCallback extends ControllerCallback {
    public final QvhuaHelper helper;
    public final FragmentActivity activity;
    public final String verifyInfo;
    public final String orderId;

    public PasswordVerifyCallback(QvhuaHelper helper, String orderId, String verifyInfo, FragmentActivity activity) {
        this.helper = helper;
        this.orderId = orderId;
        this.verifyInfo = verifyInfo;
        this.activity = activity;
    }

    @Override
    public void onEvent(ResultEvent event) {
        String biz;
        AppSession.get().orderId = orderId;
        if (AppSession.get().orderId == null) {
            biz = QvhuaHelper.QUHUA_ACTIVATION;
        } else {
            biz = QvhuaHelper.QUHUA_ACTIVATE_AND_PAY;
        }
        ControllerManager.start(biz);

        // verifyInfo holds the bank number that QvhuaHelper.activateByPassword passes in.
        ControllerManager.open("verifyPwd", event.activity,
                ControllerParams.buildPwdParams(1, 2, verifyInfo),
                new PasswordVerifyResultCallback(this));
    }
}
