/*
 * Holds login, order and account fields from a scheme call and can turn them into one
 * UserCredentials object.
 */
package com.netease.epay.sdk.scheme;

import android.text.TextUtils;

import com.netease.epay.sdk.core.UserCredentials;

public class SchemeInfo {

    public String loginId;

    public String loginKey;

    public String loginToken;

    public String cookie;

    public String cookieType;

    public String orderPlatformId;

    public String orderId;

    public String platformSign;

    public String crosId;

    public String appParam;

    public String outerAccountId;

    /**
     * Takes the first complete set in a fixed order: token credentials need loginId, loginKey and
     * loginToken all non-empty; failing that, a non-empty cookie gives cookie credentials named by
     * cookieType; failing that, outerAccountId gives account credentials. With none it returns
     * null; e.g. only loginId and cookie set yields cookie credentials.
     */
    public UserCredentials toUserInfo() {
        UserCredentials.CredentialsBuilder builder = null;
        if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(loginKey) && !TextUtils.isEmpty(loginToken)) {
            builder = new UserCredentials.TokenCredentials()
                    .setUserId(loginId)
                    .setSign(loginKey)
                    .setAccessToken(loginToken);
        } else if (!TextUtils.isEmpty(cookie)) {
            builder = new UserCredentials.CookieCredentials()
                    .setCookieValue(cookie)
                    .setCookieName(cookieType);
        } else if (!TextUtils.isEmpty(outerAccountId)) {
            builder = new UserCredentials.AccountCredentials()
                    .setAccount(outerAccountId);
        }
        if (builder != null) {
            return builder.build();
        } else {
            return null;
        }
    }
}
