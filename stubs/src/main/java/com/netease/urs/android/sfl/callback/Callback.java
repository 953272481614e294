package com.netease.urs.android.sfl.callback;

/**
 * Stand-in for the one-tap phone sign-in SDK's result callback (sign-in is an outside service that
 * is not rebuilt).
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
