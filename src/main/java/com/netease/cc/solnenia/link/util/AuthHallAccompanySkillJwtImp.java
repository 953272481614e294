/*
 * Sends accompany-skill requests through NetBase. Each method packs its parameters and hands start
 * a RequestTask together with the callback. When the task runs, it queues an HTTP call that
 * carries the caller's callback and this object's tokenCallback. The two fetch methods send
 * parameter maps through requestWithJwt. updateAcceptOrder posts a JSON body with the current
 * user's uid, together with fixed client fields from addDefaultParams.
 */
package com.netease.cc.solnenia.link.util;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import app.ui.common.StringUtils;

import app.config5.ApiUrls;

import task.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthHallAccompanySkillJwtImp extends NetBase {

    /**
     * Log tag used by updateAcceptOrder.
     */
    private final static String TAG = "Accompany";

    /**
     * gametype is sent as a string parameter. The request is built inside the RequestTask given to
     * start, together with the callback.
     */
    public void fetchSkillByGameType(final int gameType, final JwtJsonObjectCallBack callBack) {
        final Map paramMap = new HashMap();
        paramMap.put("gametype", String.valueOf(gameType));
        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.requestWithJwt(ApiUrls.apiUrl(ApiConstants.ACCOMPANY_SKILL_BY_GAMETYPE), new HashMap<String, String>(), paramMap, callBack, AuthHallAccompanySkillJwtImp.this.tokenCallback));
            }
        }, callBack);
    }

    /**
     * uid is sent unchanged as the single parameter, and the request is built inside the
     * RequestTask the same way as in fetchSkillByGameType.
     */
    public void fetchSkillByUid(final String uid, final JwtJsonObjectCallBack callBack) {
        final Map paramMap = new HashMap();
        paramMap.put("uid", uid);
        start(new RequestTask() {
            @Override
            public void run() {
                addRequest(HttpClient2.requestWithJwt(ApiUrls.apiUrl(ApiConstants.ACCOMPANY_SKILL_BY_UID), new HashMap<String, String>(), paramMap, callBack, AuthHallAccompanySkillJwtImp.this.tokenCallback));
            }
        }, callBack);
    }

    /**
     * The body is built before start is called. If any put throws, a warning is logged and the
     * method returns without starting a request.
     */
    public void updateAcceptOrder(int gametype, int acceptOrder, final JwtJsonObjectCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            // The uid from UserConfig is converted with StringUtils.toInt, so the body carries it
            // as a number.
            json.put("uid", StringUtils.toInt(UserConfig.getUserUID()));
            json.put("gametype", gametype);
            json.put("accept_order", acceptOrder);
        } catch (JSONException e) {
            Logger.warn(TAG, "updateAcceptOrder json err = %s", e.toString());
            return;
        }
        final JSONObject finalObj = json;
        Logger.info(TAG, "updateAcceptOrder json param = %s", json.toString());
        this.start(new RequestTask() {
            @Override
            public void run() {
                // Unlike the fetch methods, the url constant is passed directly rather than
                // through ApiUrls.apiUrl. The map argument carries the fixed fields from
                // addDefaultParams.
                addRequest(HttpClient2.postJson(ApiConstants.UPDATE_ACCEPT_ORDER, addDefaultParams(new HashMap<String, String>()), finalObj.toString(), callBack, AuthHallAccompanySkillJwtImp.this.tokenCallback));
            }
        }, callBack);
    }

    /**
     * Puts from, mac and version entries into the given map, creating a new map when it is null,
     * and returns it. Existing values under those keys are replaced.
     */
    private static Map<String, String> addDefaultParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("from", "ANDROID");
        params.put("mac", AppConfig.getDeviceMAC());
        params.put("version", "9");
        return params;
    }









}
