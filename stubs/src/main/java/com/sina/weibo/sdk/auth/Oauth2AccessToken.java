package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in token (the Weibo SDK does not run on the JVM): the access
 * token, the refresh token and the expiry time in milliseconds.
 */
public class Oauth2AccessToken {

    private final String accessToken;
    private final String refreshToken;
    private final long expiresTime;

    public Oauth2AccessToken(String accessToken, String refreshToken, long expiresTime) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
