/*
 * Entry point for SMS verification. The constructor copies the request params, and start passes
 * them as a Bundle to VerifySmsActivity. The pages report their outcome through deal. deal
 * finishes the activity carried in the result, then either exits the SDK (standalone use) or
 * forwards code and message to the caller's callback.
 */
package com.netease.epay.sdk.sms;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.request.Result2;
import app.util4.IntentHelper;

import com.netease.epay.sdk.controller.BaseController;

import org.json.JSONObject;

public class VerifySmsController extends BaseController {

    private String uuid;
    private String title;
    private String tips;
    private boolean isVoice;
    private boolean isCbgCombinePay;
    private boolean isFullPage;
    private String mobile;
    private String quickPayId;

    @Keep
    public VerifySmsController(JSONObject params, BaseController2 baseController2) {
        super(params, baseController2);
        // optString without a fallback gives "" for a missing uuid, mobile or quickPayId, which
        // the TextUtils.isEmpty checks treat as absent; title and tips fall back to null.
        uuid = params.optString("uuid");
        title = params.optString("title", null);
        tips = params.optString("tips", null);
        isVoice = params.optBoolean("isVoice", false);
        isCbgCombinePay = params.optBoolean("isCbgCombinePay", false);
        isFullPage = params.optBoolean("isFullPage", false);
        mobile = params.optString("mobile");
        quickPayId = params.optString("quickPayId");
    }

    @Override
    public void deal(Result2 result) {
        // Finishing is skipped when there is no activity or it is already finishing, so a repeated
        // deal does not call finish twice.
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        // A null callback means the controller was launched on its own and not by another
        // controller.
        if (callback == null) { // 独立调用
            exitSdk(result);
        } else {
            exitByCallback(new ControllerResult(result.code, result.message));
        }
    }

    @Override
    @Keep
    public void start(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("title", title);
        bundle.putString("tips", tips);
        bundle.putBoolean("isVoice", isVoice);
        bundle.putBoolean("isCbgCombinePay", isCbgCombinePay);
        bundle.putBoolean("isFullPage", isFullPage);
        bundle.putString("mobile", mobile);
        bundle.putString("quickPayId", quickPayId);
        IntentHelper.startActivityFromContext(context, VerifySmsActivity.class, bundle);
    }
}
