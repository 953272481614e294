package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's signed-in account (sign-in is an outside service that is not rebuilt).
 */
public class URSAccount {
    private final String token;

    public URSAccount(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
