/*
 * Handles the face controller's result. A failure ends the process through QvhuaHelper.finish. A
 * success goes straight to the HttpConfig step when AppSession.pwdSet is true; otherwise it first
 * opens the set-password controller, whose result FaceSetPwdCallback handles.
 */
package com.netease.epay.sdk.core;

import android.app.Activity;

import org.json.JSONObject;

import session.AppSession;

import controller.ControllerCallback;
import controller.ControllerManager;
import controller.ControllerParams;
import controller.ResultEvent;

import request.HttpConfig;

import resources.R;

import toast.ToastHelper;

import com.netease.epay.sdk.base.util.JsonUtils;

public class FaceVerifyCallback extends ControllerCallback {
    public final FaceActivationCallback faceActivation;

    public FaceVerifyCallback(FaceActivationCallback faceActivationCallback) {
        this.faceActivation = faceActivationCallback;
    }

    @Override
    public void onEvent(ResultEvent event) {
        if (!event.success) {
            faceActivation.helper.finish(faceActivation.helper.buildResult(event));
            // Returning here keeps a failed verification from reaching either branch below.
            return;
        }

        if (AppSession.pwdSet) {
            ToastHelper.create(event.activity, true, R.string.epaysdk_sdk_ver_suc).show();
            new HttpConfig(faceActivation.activity, "route", faceActivation.realName, faceActivation.helper.listener).start();
        } else {
            Activity activity = event.activity;
            // The exit warning needs an activity to load its string; with no activity the message
            // is passed as null.
            String message = activity != null ? activity.getString(R.string.epaysdk_exit_liveness_warming) : null;
            JSONObject jsonParam = ControllerParams.buildSetPwdParams(
                    false,
                    false,
                    message);
            // Carries the caller's finish-button text into the set-password controller's
            // parameters.
            JsonUtils.put(jsonParam, "qvhua_finishBtnString", faceActivation.finishBtnString);
            ControllerManager.open("setPwd", event.activity,
                    jsonParam,
                    new FaceSetPwdCallback(this));
        }
    }
}
