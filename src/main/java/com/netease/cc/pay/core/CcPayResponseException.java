/*
 * Unchecked error carrying a numeric code; handlePayError reads getCode to pick the failure
 * message.
 */
package com.netease.cc.pay.core;

public class CcPayResponseException extends RuntimeException {

    private int code;

    public CcPayResponseException(int code, String message) {
        super("code: " + code + "," + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
