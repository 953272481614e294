package com.netease.epay.sdk.psw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.psw.find.ForgetPwdActivity;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.request.Result2;

/**
 * The forgot-password flow ("resetPwd"): opens the reset page, which verifies the user and sets a
 * new pay password; the page's result ends the flow.
 */
public class ResetPwdController extends BaseController {

    @Keep
    public ResetPwdController(JSONObject params, BaseController2 callback) {
        super(params, callback);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The reset page closes and the result goes to the starting step, or out of the SDK. */
    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        notifyResult(result);
    }
}
