package com.netease.epay.sdk.pay;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.pay.ui.ChangeAccountPayActivity;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.request.Result2;
import app.util4.IntentHelper;

/**
 * Switching the account that pays the order ("switchAccount"), from the paying page's first
 * check or the cashier's switch entry: the change-account page (ChangeAccountPayActivity) shows
 * the order's pay accounts from the server. Choosing one binds the order to it and opens the
 * paying page again for that account; when the server has no other account to offer (024081) the
 * paying page goes on as it was. The page's errors end the pay through the "pay" controller.
 */
public class SwitchAccountController extends BaseController {

    @Keep
    public SwitchAccountController(JSONObject params, BaseController2 callback) {
        super(params, callback);
    }

    @Keep
    @Override
    public void start(Context context) {
        IntentHelper.startActivityFromContext(context, ChangeAccountPayActivity.class, null);
    }

    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        notifyResult(result);
    }
}
