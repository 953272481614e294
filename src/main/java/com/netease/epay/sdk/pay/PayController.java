package com.netease.epay.sdk.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.request.Result2;
import epay.base.PayState;

/**
 * The cashier flow ("pay"): opens the paying page for the order and keeps what its pages share
 * while the user pays (chosen card, short password, pending steps). The order is paid only when
 * the server says so; the result of the pages ends the flow.
 */
public class PayController extends BaseController {

    public final String orderId;
    public final boolean isSilent;
    public final boolean showResult;
    /** The bill of EpayHelper.payBill and the amount of payByCode; the cashier's load sends them. */
    public final String billInfo;
    public final String amount;

    /** The quick-pay card chosen for this payment; null for another method. */
    public String quickPayId;
    /** The short pay password the user typed in this flow. */
    public String mibeMex;
    public String sessionId;
    public String bankStyleId;
    public boolean supportGateSign;
    /** The card pays through the bank's own sign page. */
    public boolean gateSignPay;
    public String gateSignBankStyleId;

    /** The payment is made again with the same order after a retryable error. */
    public boolean repay;
    /** The pay page asks the server again when it shows. */
    public boolean refreshPay;
    /** The cashier comes back instead of the result page. */
    public boolean resumeCashier;
    public boolean canResume = true;
    public boolean chooserInitialized;
    public boolean fingerprintPending;
    public boolean subOrderPending;
    /** The user may pay with another account of theirs. */
    public boolean switchable;
    public boolean switchTriggered;
    public String pendingSwitchAccount;

    @Keep
    public PayController(JSONObject params, BaseController2 callback) {
        super(params, callback);
        orderId = params == null ? null : params.optString("orderId", null);
        isSilent = params != null && params.optBoolean("isSilent", false);
        showResult = params == null || params.optBoolean("showResult", true);
        billInfo = params == null ? null : params.optString("billInfo", null);
        amount = params == null ? null : params.optString("amount", null);
        if (params != null) {
            quickPayId = params.optString("quickPayId", null);
            switchable = params.optBoolean("switchable", false);
        }
    }

    public String getMibeMex() {
        return mibeMex;
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        if (!TextUtils.isEmpty(orderId)) {
            getBus().orderId = orderId;
        }
        PayingActivity.start(context);
    }

    /**
     * The pages' result ends the payment: the paying page closes and the result goes to the
     * starting step, or out of the SDK. The shared pay state is dropped either way.
     */
    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        mibeMex = null;
        PayState.reset();
        notifyResult(result);
    }
}
