/*
 * Fetches the signing and authorization status of the current user with three JWT requests, which
 * differ in endpoint, in the body they send and in whether the caller supplies the callback. Each
 * request is wrapped in a RequestTask whose run() calls execute on HttpClient2.jwtRequest, passing
 * the inherited tokenCallback, and is then handed to start together with the callback. Only
 * loadAuthStatus handles the reply itself: it writes four flags into RealNameAuthManager. The
 * other two methods pass the raw JSON to the caller's callback.
 */
package com.netease.cc.auth.zhimaauth;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import task.RequestTask;

public class ZhimaJwtNetImp extends NetBase {
    public void loadAuthStatus() {
        // On failure all four flags are set to fixed values: live sign true, signed true,
        // agreement flag false, zalrebex sign true.
        JwtJsonObjectCallBack callBack = new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception exception, int statusCode, JSONObject errObj) {
                RealNameAuthManager.saveCanLiveSign(true);
                RealNameAuthManager.saveSignedSignAgreement(true);
                RealNameAuthManager.saveSignAgreementFlag(false);
                RealNameAuthManager.saveCanZalrebexSign(true);
            }

            @Override
            public void onJsonSuccess(JSONObject json, int statusCode) {
                // If "data" is absent, nothing is saved and earlier stored values stay. optBoolean
                // returns false for a missing key, so a present but partial object stores false
                // for that key.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    boolean canLive = data.optBoolean("can_live");
                    boolean signed = data.optBoolean("signed");
                    // The server key "upgrade" is stored as the sign agreement flag.
                    boolean signAgreementDeadlineFlag = data.optBoolean("upgrade");
                    boolean canZalrebexSign = data.optBoolean("can_zalrebex");

                    RealNameAuthManager.saveCanLiveSign(canLive);
                    RealNameAuthManager.saveSignedSignAgreement(signed);
                    RealNameAuthManager.saveSignAgreementFlag(signAgreementDeadlineFlag);
                    RealNameAuthManager.saveCanZalrebexSign(canZalrebexSign);
                }
            }
        };

        RequestTask task = new RequestTask() {
            @Override
            public void run() {
                // Both maps are empty here. loadMobileAuthStatus uses the same call shape but
                // fills the second map.
                execute(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.queryAnchorContractPath), new HashMap<>(), new HashMap<>(), callBack, tokenCallback));
            }
        };
        start(task, callBack);
    }

    public void loadMobileAuthStatus(JwtJsonObjectCallBack callBack) {
        RequestTask task = new RequestTask() {
            @Override
            public void run() {
                Map<String, String> body = new HashMap<>();
                // The only request that sends a body: platform=mobile.
                body.put("platform", "mobile");
                execute(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.anchorContractPath), new HashMap<>(), body, callBack, tokenCallback));
            }
        };
        start(task, callBack);
    }

    public void loadSignAuthStatus(JwtJsonObjectCallBack callBack) {
        RequestTask task = new RequestTask() {
            @Override
            public void run() {
                execute(HttpClient2.jwtRequest(ApiUrls.apiUrl(ApiConstants.signAnchorContractPath), new HashMap<>(), new HashMap<>(), callBack, tokenCallback));
            }
        };
        start(task, callBack);
    }
}
