package com.netease.epay.sdk.psw;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.request.Result2;
import app.util4.IntentHelper;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.psw.setpwd.SetPwdActivity;

import org.json.JSONObject;

/**
 * The set-password step ("setPwd"): its page takes the new short pay password twice and has the
 * server check it (short_pay_pwd_valid.htm). With "isNeedPsw" the starting step sets it on the
 * server with its own request; otherwise the page sends it (set_short_pay_pwd.htm). A successful
 * result carries the password to the starting step under "psw".
 */
public class SetPwdController extends BaseController {

    /** The starting step sets the password on the server itself. */
    public final boolean needPsw;
    public final String tips;
    /** The new password, once the page has it. */
    public String psw;

    @Keep
    public SetPwdController(JSONObject params, BaseController2 callback) {
        super(params, callback);
        needPsw = this.params.optBoolean("isNeedPsw", false);
        tips = this.params.optString("tips", null);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        IntentHelper.startActivityFromContext(context, SetPwdActivity.class, bundle);
    }

    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        if (callback == null) {
            exitSdk(result);
        } else {
            // The starting step reads the new password from otherParams under "psw".
            JSONObject otherParams = new JSONObject();
            if (result.success) {
                JsonUtils.put(otherParams, "psw", psw);
            }
            exitByCallback(new ControllerResult(result.code, result.message, otherParams, result.activity));
        }
    }
}
