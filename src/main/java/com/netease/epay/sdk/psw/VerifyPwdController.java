package com.netease.epay.sdk.psw;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.request.Result2;
import app.util4.IntentHelper;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import org.json.JSONObject;

/**
 * Controller for checking the pay password ("verifyPwd"). Its page sends the typed password to
 * security_validate.htm with this controller's uuid; the check passes only when the server says
 * so, and the page's result ends the step.
 */
public class VerifyPwdController extends BaseController {

    public String uuid;
    /** 1: the grid (long) password page, 2: the short password page. */
    private int pwdType;
    /** Which validation the page sends: 1 SMS, 2 short password, 3 password. */
    private int validType;
    private String tips;
    private String scene;

    @Keep
    public VerifyPwdController(JSONObject params, BaseController2 baseController2) {
        super(params, baseController2);
        uuid = this.params.optString("uuid");
        pwdType = this.params.optInt("pwdType");
        validType = this.params.optInt("validType");
        tips = this.params.optString("tips", null);
        scene = this.params.optString("scene", null);
    }

    @Override
    public void deal(Result2 result) {
        super.deal(result);
        // The page that produced the result is finished first, unless it is already finishing.
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        if (callback == null) {
            exitSdk(result);
        } else {
            exitByCallback(new ControllerResult(result.code, result.message));
        }
    }

    @Override
    @Keep
    public void start(Context context) {
        // These keys must match the ones VerifyPwdActivity.initViews and showFragment read.
        Bundle bundle = new Bundle();
        bundle.putInt("pwdtype", pwdType);
        bundle.putInt("validate_type", validType);
        bundle.putString("tips", tips);
        bundle.putString("businessType", scene);
        IntentHelper.startActivityFromContext(context, VerifyPwdActivity.class, bundle);
    }
}
