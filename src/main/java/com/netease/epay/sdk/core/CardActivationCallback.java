/*
 * Runs the card step of a credit activation. When a card number is given, it stores the order id
 * in the shared session and starts the activate-only flow (null order id) or the activate-and-pay
 * flow (any other order id). In every case it then opens the card controller with the card number
 * and the finish-button text. CardActivationResultCallback receives the controller's result and
 * reads this object's fields through its back-reference.
 */
package com.netease.epay.sdk.core;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import session.AppSession;

import controller.ControllerCallback;
import controller.ControllerManager;
import controller.ControllerParams;
import controller.ResultEvent;

import com.netease.epay.sdk.base.util.JsonUtils;

public class CardActivationCallback extends ControllerCallback {
    public final QvhuaHelper helper;
    public final String cardNumber;
    public final String orderId;
    public final String finishBtnString;
    public final FragmentActivity activity;

    public CardActivationCallback(QvhuaHelper helper, String cardNumber, String orderId, String finishBtnString, FragmentActivity activity) {
        this.helper = helper;
        this.cardNumber = cardNumber;
        this.orderId = orderId;
        this.finishBtnString = finishBtnString;
        this.activity = activity;
    }

    @Override
    public void onEvent(ResultEvent event) {
        // With an empty card number, no flow is started and the session order id stays as it was,
        // but the card controller is still opened.
        if (!TextUtils.isEmpty(cardNumber)) {

            String biz;
            AppSession.get().orderId = orderId;
            if (AppSession.get().orderId == null) {
                biz = QvhuaHelper.QUHUA_ACTIVATION;
            } else {
                biz = QvhuaHelper.QUHUA_ACTIVATE_AND_PAY;
            }

            ControllerManager.start(biz);
        }

        JSONObject jsonParam = ControllerParams.buildCardParams(
                false,
                3, cardNumber);
        JsonUtils.put(jsonParam, "qvhua_finishBtnString", finishBtnString);
        ControllerManager.open("card", event.activity,
                jsonParam,
                new CardActivationResultCallback(this));
    }
}
