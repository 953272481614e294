/*
 * Starts ID-number activation once the preparatory request returns. It stores the order id in the
 * shared session and starts the activate-only flow for a null order id, or activate-and-pay
 * otherwise. It then opens the confirm-ID controller with the name and ID number.
 * IdConfirmResultCallback receives the result through its back-reference.
 */
package com.netease.epay.sdk.core;

import androidx.fragment.app.FragmentActivity;

import session.AppSession;

import controller.ControllerCallback;
import controller.ControllerManager;
import controller.ControllerParams;
import controller.ResultEvent;

public class IdConfirmCallback extends ControllerCallback {
    public final QvhuaHelper helper;
    public final FragmentActivity activity;
    public final String realName;
    public final String idNumber;
    public final String orderId;

    public IdConfirmCallback(QvhuaHelper helper, String orderId, String name, String idNum, FragmentActivity activity) {
        this.helper = helper;
        this.orderId = orderId;
        this.realName = name;
        this.idNumber = idNum;
        this.activity = activity;
    }

    @Override
    public void onEvent(ResultEvent event) {
        String biz;
        // The order id replaces whatever the shared session held, even when it is null.
        AppSession.get().orderId = orderId;
        if (AppSession.get().orderId == null) {
            biz = QvhuaHelper.QUHUA_ACTIVATION;
        } else {
            biz = QvhuaHelper.QUHUA_ACTIVATE_AND_PAY;
        }

        ControllerManager.start(biz);
        ControllerManager.open("confirmID", event.activity,
                ControllerParams.buildIdParams(realName, idNumber),
                new IdConfirmResultCallback(this));
    }
}
