/*
 * Handles the confirm-ID result. Success starts an HttpConfig with the real name and the helper's
 * shared listener; failure ends the process through QvhuaHelper.finish.
 */
package com.netease.epay.sdk.core;

import controller.ControllerCallback;
import controller.ResultEvent;

import request.HttpConfig;

public class IdConfirmResultCallback extends ControllerCallback {
    public final IdConfirmCallback idConfirm;

    public IdConfirmResultCallback(IdConfirmCallback idConfirmCallback) {
        this.idConfirm = idConfirmCallback;
    }

    @Override
    public void onEvent(ResultEvent event) {
        if (event.success) {
            new HttpConfig(idConfirm.activity, "route", idConfirm.realName, idConfirm.helper.listener).start();
        } else {
            idConfirm.helper.finish(idConfirm.helper.buildResult(event));
        }
    }
}
