/*
 * Launches ModifyPwdActivity when started and turns each Result2 it is given into the SDK's end
 * result. With no callback it exits the SDK with that result; otherwise it passes the code and
 * message back through the callback as a ControllerResult.
 */
package com.netease.epay.sdk.psw;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.psw.modifypwd.ModifyPwdActivity;

import org.json.JSONObject;

import app.controller.request.Result2;

import app.controller.BaseController2;
import app.controller.ControllerResult;

public class ModifyPwdController extends BaseController{

    @Keep
    public ModifyPwdController(@NonNull JSONObject request, BaseController2 baseController2) {
        super(request, baseController2);
    }

    @Keep
    @Override
    public void start(Context context) {
        context.startActivity(new Intent(context, ModifyPwdActivity.class));
    }

    @Override
    public void deal(Result2 result2) {
        // With no callback set, the result ends the SDK through exitSdk instead of being handed
        // back to a caller.
        if (callback == null) {
            exitSdk(result2);

        } else {
            exitByCallback(new ControllerResult(result2.code, result2.message));
        }
    }
}
