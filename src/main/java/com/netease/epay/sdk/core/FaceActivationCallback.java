/*
 * Starts face-based activation. It stores the order id in the shared session and starts the
 * activate-only flow when the order id is null, or activate-and-pay otherwise. It then opens the
 * face controller in verify mode for the real name. FaceVerifyCallback handles the result and
 * reads this object's helper, activity, name and button text.
 */
package com.netease.epay.sdk.core;

import androidx.fragment.app.FragmentActivity;

import session.AppSession;

import controller.ControllerCallback;
import controller.ControllerManager;
import controller.ControllerParams;
import controller.ResultEvent;

public class FaceActivationCallback extends ControllerCallback {
    public final FragmentActivity activity;
    public final QvhuaHelper helper;
    public final String realName;
    public final String finishBtnString;
    public final String orderId;

    public FaceActivationCallback(QvhuaHelper helper, String orderId, FragmentActivity activity, String realName, String finishBtnString) {
        this.helper = helper;
        this.orderId = orderId;
        this.activity = activity;
        this.realName = realName;
        this.finishBtnString = finishBtnString;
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

        // The face controller opens on the stored activity, not on event.activity.
        ControllerManager.open("face", activity, ControllerParams.buildVerifyParams("verify", realName), new FaceVerifyCallback(this));
    }
}
