/*
 * Keeps the order id taken from the start data, checks it in start and opens the payment screen.
 * deal handles every outcome: it closes the screen, reports failures, then hands the result to the
 * callback or exits the SDK. The activity sends its results back through the static
 * dispatchResult, which looks up the controller registered as "universalPay" and calls deal on it.
 * The order id reaches the activity only through the bus that start fills.
 */
package com.netease.epay.sdk.universalpay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.datacollect.CommonDataPoint;
import app.util4.ErrorReporter;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.datac.soldier.SoldierManager;
import com.netease.epay.sdk.universalpay.ui.UniversalPayActivity;

import org.json.JSONObject;

public class UniversalPayController extends BaseController {

    private String orderId;

    @Keep
    public UniversalPayController(JSONObject data, BaseController2 dispatchCallback) {
        super(data, dispatchCallback);
        // optString yields an empty string when the key is absent, so start's emptiness check
        // catches a missing id.
        orderId = data.optString("orderId");
    }

    public static UniversalPayController getInstance() {
        return (UniversalPayController) ServiceLocator.getController("universalPay");
    }

    /**
     * Only successful results are forwarded to the registered controller from here.
     */
    public static void onResult(Context context, ControllerResult result) {
        if (result.success) {
            dispatchResult(result);
        } else {
            TextUtils.isEmpty(result.msg);
        }
    }

    public static void dispatchResult(ControllerResult result) {
        // If no controller is registered under "universalPay", the result is dropped.
        UniversalPayController instance = getInstance();
        if (instance != null) {
            instance.deal(new Result2(result.code, result.msg, result.activity));
        }
    }

    @Override
    public void deal(Result2 sdkResult) {
        // The screen that produced the result is closed before anything is reported or dispatched.
        if (sdkResult != null && sdkResult.activity != null) {
            sdkResult.activity.finish();
        }
        // FC0000 is the code the activity sends for a manual exit, so a user leaving is not
        // reported as an error.
        if (sdkResult != null && !sdkResult.success && !"FC0000".equals(sdkResult.code)) {
            CommonDataPoint dataPoint = new CommonDataPoint();
            dataPoint.setAction("EPayUEPayError")
                    .setErrorCode(sdkResult.code)
                    .setErrorDes(sdkResult.message);
            SoldierManager.report(dataPoint.build());
        }

        // With no dispatch callback, the SDK is exited directly instead of returning a
        // ControllerResult.
        if (callback == null) {
            exitSdk(sdkResult);
        } else {
            exitByCallback(new ControllerResult(sdkResult));
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        // A missing or empty order id ends the flow with FC1803 before any screen is launched.
        if (TextUtils.isEmpty(orderId)) {
            ErrorReporter.report("EP1209_P");
            deal(new Result2("FC1803", "参数非法"));
            return;
        }
        getBus().orderId = orderId;
        UniversalPayActivity.launch(context);
    }
}
