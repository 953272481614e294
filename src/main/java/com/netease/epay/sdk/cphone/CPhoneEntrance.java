/*
 * Runs a server-driven check of the device's phone number, with a token step between two posts.
 * The constructor registers QuickLoginHandler as the TokenProvider in ServiceRegistry and reads
 * payMethod, quickPayId and businessId from args, and start must then be called to store the
 * context and begin. queryRiskPhone asks pre_check_risk.data whether a check is needed. If one is,
 * getToken gets SIM and access tokens for the returned phone, and sendToken posts them to
 * check_device_phone_no.data. Outcomes reach the constructor's callback through deal.
 */
package com.netease.epay.sdk.cphone;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import epay.sdk.api.TokenProvider;
import com.netease.epay.sdk.base.api.ServiceRegistry;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.cphone.model.PreRiskResp;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.datacollect.CommonDataPoint;
import app.model.CommonParams;
import epay.net.EpayResponse;
import org.json.JSONException;
import org.json.JSONObject;
import miretro.ContextLauncher;
import app.controller.request.Result2;
import app.util4.ErrorReporter;
import wallet.WalletRequest;

public class CPhoneEntrance implements ContextLauncher {

    private static final String BUSINESS_ID = "YOUR_QUICKLOGIN_BUSINESS_ID";
    private static final String ACTION_CPHONE_ERROR = "YDSimError";
    /**
     * Set only in start and read by getToken, so start must run before any token request.
     */
    public Context context;
    private String payMethod;
    private String quickPayId;
    private String businessId;
    private BaseController2 callback;

    @Keep
    public CPhoneEntrance(JSONObject args, BaseController2 callback) {

        this.callback = callback;
        // Registration happens before the null check, so the provider is in place even when args
        // is null.
        ServiceRegistry.getInstance().register(TokenProvider.class, new QuickLoginHandler());
        if (null == args) {
            return;
        }
        this.payMethod = args.optString("payMethod");
        this.quickPayId = args.optString("quickPayId");
        this.businessId = args.optString("businessId");
    }

    /**
     * Wraps each Result2 in a ControllerResult. With a null callback the result is dropped.
     */
    private void deal(Result2 result) {
        if (callback != null) {
            callback.onResult(new ControllerResult(result));
        }
    }


    @Override
    @Keep
    public void start(Context context) {
        this.context = context;
        // optString yields "" rather than null for missing keys, so this fallback applies when
        // args was null or had no businessId.
        if (TextUtils.isEmpty(businessId)) {
            businessId = BUSINESS_ID;
        }
        queryRiskPhone();
    }


    private void queryRiskPhone() {
        JSONObject fields = new CommonParams().build();
        try {
            // When args was null these values are null, and JSONObject.put with a null value
            // leaves the key out.
            fields.put("checkSimBizType", payMethod);
            fields.put("checkSimBizId", quickPayId);
        } catch (JSONException e) {
            // Only reported, with a code; the request is still sent with the fields that were set.
            ErrorReporter.report(e, "EP1702");
        }

        HttpClient.sendPostWithLoading("pre_check_risk.data", fields, false, null, new WalletRequest<PreRiskResp>() {
            @Override
            public void success(FragmentActivity activity, PreRiskResp preRiskResp) {

                // When the response is null or needCheckPhoneNo is false, no check is needed and
                // success is reported.
                if (preRiskResp == null) {
                    deal(new Result2("000000", ""));
                    return;
                }

                // The phone number comes from the server response, not from the device.
                if (preRiskResp.needCheckPhoneNo) {
                    getToken(preRiskResp.phoneNo);
                } else {
                    deal(new Result2("000000", ""));
                }
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // Returns true in every case. A null response reaches no deal call, so the
                // callback hears nothing for it.
                if (response != null) {
                    deal(new Result2(response.operationResp, response.detailMsg));
                }
                return true;
            }
        }, false);
    }


    private void getToken(String phone) {
        // Without a phone number no token can be requested, so the flow ends here with FC0602.
        if (TextUtils.isEmpty(phone)) {
            ErrorReporter.reportBusinessError("EP1704_P");
            deal(new Result2("FC0602", "pre risk phone is empty"));
            return;
        }
        // Uses whichever TokenProvider is registered, which the constructor set to a
        // QuickLoginHandler.
        ServiceRegistry.getInstance().getService(TokenProvider.class).getToken(context, businessId, phone, new TokenProvider.TokenCallback() {
            @Override
            public void onInitError(Exception e) {
                ErrorReporter.report(e, "EP1701_P");
                deal(new Result2("FC0603", "init QuickLogin error:" + e.getMessage()));
            }

            @Override
            public void onGetTokenError(String code, String msg) {
                String msgerror = "get nis token:" + code + " error:" + msg;
                Logger.log(msgerror);

                // Besides logging, the token error is reported as an event with action
                // ACTION_CPHONE_ERROR and the combined text.
                SoldierEvent.EventBuilder commonDataPoint = new CommonDataPoint();
                commonDataPoint.setAction(ACTION_CPHONE_ERROR).setErrorDes(msgerror);
                SoldierManager.report(commonDataPoint.build());

                // Only msg is forwarded; the provider's code appears only in the logged and
                // reported text.
                deal(new Result2("FC0604", msg));
            }

            @Override
            public void onGetTokenSuccess(String simToken, String accessToken) {
                // Success is reported only after sendToken's post completes, not here.
                sendToken(simToken, accessToken);
            }
        });
    }


    private void sendToken(String simToken, String accessToken) {
        JSONObject fields = new CommonParams().build();
        try {
            fields.put("accessToken", accessToken);
            fields.put("simToken", simToken);
            // Sends the same identifiers as queryRiskPhone, but under the keys payMethod and
            // quickPayId.
            fields.put("payMethod", payMethod);
            fields.put("quickPayId", quickPayId);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP1703");
        }
        HttpClient.sendPostWithLoading("check_device_phone_no.data", fields, false, null, new WalletRequest<Object>() {
            @Override
            public void success(FragmentActivity activity, Object o) {
                // The response body is ignored; reaching success is enough.
                deal(new Result2("000000", ""));
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                if (response != null) {
                    deal(new Result2(response.operationResp, response.detailMsg));
                }
                return true;
            }
        }, false);
    }

}
