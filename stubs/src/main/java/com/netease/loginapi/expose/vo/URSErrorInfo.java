package com.netease.loginapi.expose.vo;

/**
 * Stand-in for the account-login (URS) SDK's error payload (sign-in is an outside service that is not rebuilt):
 * the error code and the message shown for it.
 */
public class URSErrorInfo {
    private final int code;
    private final String message;

    public URSErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return message + "(" + code + ")";
    }
}
