/*
 * Handles the verify-password result. Success starts an HttpConfig with verifyInfo and the
 * helper's shared listener; failure ends the process through QvhuaHelper.finish with a result
 * built from the event.
 */
package com.netease.epay.sdk.core;

import controller.ControllerCallback;
import controller.ResultEvent;

import request.HttpConfig;

public class PasswordVerifyResultCallback extends ControllerCallback {
    public final PasswordVerifyCallback passwordVerify;

    public PasswordVerifyResultCallback(PasswordVerifyCallback passwordVerifyCallback) {
        this.passwordVerify = passwordVerifyCallback;
    }

    @Override
    public void onEvent(ResultEvent event) {
        if (event.success) {
            new HttpConfig(passwordVerify.activity, "route", passwordVerify.verifyInfo, passwordVerify.helper.listener).start();
        } else {
            passwordVerify.helper.finish(passwordVerify.helper.buildResult(event));
        }
    }
}
