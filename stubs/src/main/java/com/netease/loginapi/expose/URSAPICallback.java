package com.netease.loginapi.expose;

/**
 * Stand-in for the account-login (URS) SDK's request callback (sign-in is an outside service that
 * is not rebuilt).
 */
public interface URSAPICallback {

    void onSuccess(URSAPI api, Object result, Object tag);

    void onError(URSAPI api, int errorType, int code, String message, Object result, Object tag);

    /** A result that also carries its code; by default handled like one without. */
    default void onSuccess(URSAPI api, int code, Object result, Object tag) {
        onSuccess(api, result, tag);
    }

    /** An error that also carries a detail code; by default handled like one without. */
    default void onError(URSAPI api, int errorType, int code, int detailCode, String message,
            Object result, Object tag) {
        onError(api, errorType, code, message, result, tag);
    }
}
