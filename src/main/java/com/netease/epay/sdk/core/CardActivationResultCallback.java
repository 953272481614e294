/*
 * Handles the card controller's result. A failure, or a success with no card number, ends the
 * process through QvhuaHelper.finish. A success with a card number starts an HttpConfig with that
 * number and the helper's shared listener.
 */
package com.netease.epay.sdk.core;

import android.text.TextUtils;

import controller.ControllerCallback;
import controller.ResultEvent;

import request.HttpConfig;

public class CardActivationResultCallback extends ControllerCallback {
    public final CardActivationCallback cardActivation;

    public CardActivationResultCallback(CardActivationCallback cardActivationCallback) {
        this.cardActivation = cardActivationCallback;
    }

    @Override
    public void onEvent(ResultEvent event) {
        if (event.success) {
            // An empty number matches the add-card case that QvhuaHelper.activateByCard chooses.
            if (TextUtils.isEmpty(cardActivation.cardNumber)) {
                cardActivation.helper.finish(cardActivation.helper.buildResult(event));
            } else {
                new HttpConfig(cardActivation.activity, "route", cardActivation.cardNumber, cardActivation.helper.listener).start();
            }
        } else {
            cardActivation.helper.finish(cardActivation.helper.buildResult(event));
        }
    }
}
