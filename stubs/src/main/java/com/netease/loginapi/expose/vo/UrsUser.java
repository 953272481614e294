package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's signed-in user (sign-in is an outside service that is not rebuilt): the
 * account name (SSN) and its token.
 */
public class UrsUser {
    private final String ssn;
    private final String token;

    public UrsUser(String ssn, String token) {
        this.ssn = ssn;
        this.token = token;
    }

    public String getSSN() {
        return ssn;
    }

    public String getToken() {
        return token;
    }
}
