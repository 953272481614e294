/*
 * Handles the set-password step that follows face verification when no payment password existed.
 * On success it shows the verification-success toast and starts an HttpConfig with the real name
 * and the helper's listener. On failure it ends the process through QvhuaHelper.finish.
 */
package com.netease.epay.sdk.core;

import controller.ControllerCallback;
import controller.ResultEvent;

import request.HttpConfig;

import resources.R;

import toast.ToastHelper;

public class FaceSetPwdCallback extends ControllerCallback {

    public final FaceVerifyCallback faceVerify;

    public FaceSetPwdCallback(FaceVerifyCallback faceVerifyCallback) {
        this.faceVerify = faceVerifyCallback;
    }

    @Override
    public void onEvent(ResultEvent event) {
        if (event.success) {
            ToastHelper.create(faceVerify.faceActivation.activity, true, R.string.epaysdk_sdk_ver_suc).show();
            new HttpConfig(faceVerify.faceActivation.activity, "route", faceVerify.faceActivation.realName,
                    faceVerify.faceActivation.helper.listener).start();
        } else {
            faceVerify.faceActivation.helper.finish(faceVerify.faceActivation.helper.buildResult(event));
        }
    }
}
