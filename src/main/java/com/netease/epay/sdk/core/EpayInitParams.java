package com.netease.epay.sdk.core;

import org.json.JSONObject;

/**
 * What the merchant app inits the SDK with: the user's login, the signed app param (a JSON object
 * that also names the platform, time and app) and the platform sign.
 */
public class EpayInitParams {

    private final UserCredentials userCredentials;
    private final String appParam;
    private final String platformSign;
    private final JSONObject appParamJson;

    public EpayInitParams(UserCredentials userCredentials, String appParam, String platformSign) {
        this.userCredentials = userCredentials;
        this.appParam = appParam;
        this.platformSign = platformSign;
        JSONObject json;
        try {
            json = appParam == null ? new JSONObject() : new JSONObject(appParam);
        } catch (Exception e) {
            json = new JSONObject();
        }
        this.appParamJson = json;
    }

    public UserCredentials getUserCredentials() {
        return userCredentials;
    }

    public String getAppParam() {
        return appParam;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public String getPlatformId() {
        return appParamJson.optString("platformId", null);
    }

    public String getPlatformTime() {
        return appParamJson.optString("timeStamp", null);
    }

    public String getAppId() {
        return appParamJson.optString("appId", null);
    }

    public String getAppSign() {
        return appParamJson.optString("appSign", null);
    }

    public String getAbsTime() {
        return appParamJson.optString("absTime", null);
    }
}
