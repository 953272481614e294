/*
 * Adapts JSON HTTP callbacks to JWT expiry. A response or error body containing the claim-expired
 * code triggers JwtHelper.fetchJwt with the stored TokenCallback instead of reaching the subclass,
 * while other results go to onFailure or onJsonSuccess. Subclasses can override isResponseValid to
 * send a successful but unusable body to onFailure.
 */
package com.netease.cc.common.jwt;

import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;

import org.json.JSONObject;

public abstract class JwtJsonObjectCallBack extends JsonResponseCallback {

    // token返回结果
    private JwtHelper.TokenCallback tokenCallback;

    public JwtJsonObjectCallBack(JwtHelper.TokenCallback callback) {
        tokenCallback = callback;
    }

    public JwtJsonObjectCallBack() {}

    /**
     * True only for code -1 with a message containing both "IllegalStateException" and "closed".
     * onError drops such errors without calling onFailure.
     */
    private boolean isConnectionClosed(Exception e, int code) {
        if (null == e) {
            return false;
        }
        String error = e.getMessage();
        return code == -1 && null != error && error.contains("IllegalStateException") && error.contains("closed");
    }

    public void setTokenCallback(JwtHelper.TokenCallback callback) {
        tokenCallback = callback;
    }

    @Override
    public void onError(Exception e, int i) {
        if (JwtHelper.isClaimExpiredError(e)) {
            JwtHelper.getInstance().fetchJwt(tokenCallback);
        } else if (!isConnectionClosed(e, i)) {
            onFailure(e, i, null);
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject, int i) {
        if (JwtHelper.isClaimExpired(jsonObject.toString())) {
            JwtHelper.getInstance().fetchJwt(tokenCallback);
        } else if (!isResponseValid(jsonObject)) {
            onFailure(new Exception(String.format("JwtJsonObjectCallBack > onResponse > %s", jsonObject)), -1, jsonObject);
        } else {
            onJsonSuccess(jsonObject, i);
        }
    }

    /**
     * 返回数据是否有效
     *
     * @param jsonObject 返回数据
     * @return 是否有效，默认有效
     */
    public boolean isResponseValid(JSONObject jsonObject) {
        return true;
    }

    public abstract void onJsonSuccess(JSONObject jsonObject, int i);

    public abstract void onFailure(Exception e, int i, JSONObject jsonObject);
}
