/*
 * Opens a bank's H5 payment page in its own activity and ends the SDK flow with the result. The
 * constructor reads the page URL and bank id from the fields and sets the merchant wallet flag
 * from the bus's app parameters. The start method launches the page. The deal method passes the
 * result to the callback or exits the SDK, then closes the result's activity.
 */
package com.netease.epay.sdk.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.pay.ui.H5OnLineBankPayActivity;

import app.util4.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.request.Result2;
import epay.base.PayState;

/**
 * 介绍:h5网关直链支付
 */
public class H5OnLineBankController extends BaseController {

    public String h5BankUrl;
    public String bankId;
    public boolean merchantWalletPayEnabled = false;

    @Keep
    public H5OnLineBankController(JSONObject fields, BaseController2 baseController) {
        super(fields, baseController);
        // optString gives an empty string for a missing key, so neither field is null.
        h5BankUrl = fields.optString("h5BankUrl");
        bankId = fields.optString("bankId");
        if (!TextUtils.isEmpty(getBus().appParam)) {
            try {
                // Parsed only for non-empty appParam; malformed JSON is reported and leaves the
                // flag false.
                merchantWalletPayEnabled = new JSONObject(getBus().appParam).optJSONObject("merchantWalletPayStrategy") != null;
            } catch (JSONException e) {
                ErrorReporter.report(e, "EP1950");
            }
        }
    }

    private void startPayActivity(Context context, String h5BankUrl) {
        H5OnLineBankPayActivity.start(context, h5BankUrl);
    }

    @Override
    public void deal(Result2 result) {
        super.deal(result);
        // Payment state is reset only on the no-callback path, before the SDK exits.
        if (callback != null) {
            exitByCallback(new ControllerResult(result));
        } else {
            PayState.reset();
            exitSdk(result);
        }
        // Closes the result's activity unless it is already finishing.
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        startPayActivity(context, h5BankUrl);
    }
}
