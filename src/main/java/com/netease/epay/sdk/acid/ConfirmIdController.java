/*
 * Controller for a real-name check on name, ID number and phone. It keeps uuid and button text
 * from its JSON for ConfirmIDActivity to read through getInstance, which returns null when nothing
 * is registered under "confirmID". start launches PrepareActivity. deal closes the result's screen
 * and exits through the callback or exitSdk.
 */
package com.netease.epay.sdk.acid;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.acid.ui.PrepareActivity;
import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.request.Result2;

/**
 * 实名校验业务（姓名、身份证号、手机号）
 */
public class ConfirmIdController extends BaseController {

    private String uuid;
    private String btnString;

    @Keep
    public ConfirmIdController(JSONObject data, BaseController2 baseController2) {
        super(data, baseController2);
        // With null data both fields stay null; a missing key gives optString's empty string.
        if (data != null) {
            uuid = data.optString("uuid");
            btnString = data.optString("btnString");
        }
    }

    public static ConfirmIdController getInstance() {
        return (ConfirmIdController) ServiceLocator.getController("confirmID");
    }

    @Keep
    @Override
    public void start(Context context) {
        // The base start runs first; a null context then skips the launch.
        super.start(context);
        if (context != null) {
            Intent intent = new Intent(context, PrepareActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void deal(Result2 result) {
        // result must not be null, since its activity is read right after the base call.
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        if (this.callback != null) {
            exitByCallback(new ControllerResult(result));
        } else {
            exitSdk(result);
        }
    }

    public String getBtnString() {
        return btnString;
    }

    public String getUuid() {
        return uuid;
    }
}
