/*
 * Launches the bank card scan screen and routes its outcome back. The constructor copies "name"
 * and "onlyScan" from the params, and start passes them to BankCardResultActivity as extras.
 * onResult finishes the reporting activity if it is still alive, then either hands the result to
 * the callback or, with no callback, removes the "bankcardScan" controller from ServiceLocator.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.face.ui.BankCardResultActivity;

import app.controller.BaseController2;
import app.controller.ServiceLocator;
import app.controller.ControllerResult;

import app.controller.request.Result2;

import org.json.JSONObject;

public class BankScanController extends BaseController {

    public String keeperName;
    public boolean scanOnly = false;

    @Keep
    public BankScanController(JSONObject param, BaseController2 c) {
        super(param, c);
        // With null params keeperName stays null and scanOnly false; with params, a missing key
        // gives optString's empty string and optBoolean's false.
        if (param != null) {
            keeperName = param.optString("name");
            scanOnly = param.optBoolean("onlyScan");
        }
    }

    @Override
    public void onResult(Result2 error) {
        super.onResult(error);
        if (error.activity != null && !error.activity.isFinishing()) {
            error.activity.finish();
        }
        if (callback != null) {
            exitByCallback(new ControllerResult(error));
        } else {
            ServiceLocator.removeController("bankcardScan");
        }
    }

    @Override
    @Keep
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, BankCardResultActivity.class);
        intent.putExtra("keeper_name", keeperName);
        intent.putExtra("onlyScan", scanOnly);
        context.startActivity(intent);
    }
}
