package com.sina.weibo.sdk.common;

/**
 * Stand-in for the Weibo SDK's error value (the Weibo SDK does not run on the JVM).
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
