/*
 * Holds a QQ login authorization result; Gson's SerializedName maps the snake_case keys
 * access_token, pay_token and expires_in onto the camelCase fields.
 */
package com.netease.cc.login.thirdpartylogin.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class QQAuth extends JsonModel {
    public int ret;
    public String msg;
    public String pf;
    public String pfkey;
    public String openid;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("pay_token")
    public String payToken;
    @SerializedName("expires_in")
    public long expiresIn;     // access token的过期时间
}
