/*
 * Runs a cross-border payment for one order id taken from the JSON it is built with. start opens
 * AbroadpayActivity with that id, and every outcome comes back through the static dealResult.
 * dealResult finds the controller registered under "abroadPay" and hands the code to deal. deal
 * closes the reporting screen, then exits through the callback or through exitSdk.
 */
package com.netease.epay.sdk.abroadpay;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.abroadpay.ui.AbroadpayActivity;
import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.request.Result2;

/**
 * 参数：{"orderId":"xxx"}
 */
public class AbroadpayController extends BaseController {

    private String orderId;

    @Keep
    public AbroadpayController(JSONObject data, BaseController2 baseController2) {
        super(data, baseController2);
        // A missing orderId key does not throw: it reports FC0203 through dealResult, and orderId
        // stays null.
        if (data != null && data.has("orderId")) {
            orderId = data.optString("orderId");
        } else {
            dealResult(new ControllerResult("FC0203", "参数非法"));
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        Intent intent = new Intent(context, AbroadpayActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * If no controller is registered under abroadPay, the result is silently dropped.
     */
    public static void dealResult(ControllerResult result) {
        AbroadpayController controller = (AbroadpayController) ServiceLocator.getController("abroadPay");
        if (controller != null) {
            Result2 result2 = new Result2(result.code, result.msg, result.activity);
            controller.deal(result2);
        }
    }

    @Keep
    @Override
    public void deal(Result2 result) {
        if (result != null) {
            // The reporting screen is closed first, so it does not stay on the stack after the SDK
            // exits.
            if (result.activity != null && !result.activity.isFinishing()) {
                result.activity.finish();
            }
        }
        if (callback == null) {
            exitSdk(result);
        } else {
            exitByCallback(new ControllerResult(result));
        }
    }

}
