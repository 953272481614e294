package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the QQ open SDK's entry point (the QQ SDK is not served, and QQ sign-in and
 * sharing are outside services that are not rebuilt). There is no QQ app to hand a request to:
 * each share or login reports an error to its listener at once, and no activity result ever
 * belongs to this SDK.
 */
public class Tencent {

    /** Code given to listeners: the QQ client that would carry the request is not there. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** No request was handed to QQ, so no result is QQ's: false, and the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return fail(listener);
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        return fail(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public String getAppId() {
        return appId;
    }

    private int fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ client not available", appId));
        }
        return ERROR_QQ_NOT_INSTALLED;
    }
}
