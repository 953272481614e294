/*
 * Defines the shared shape of a third-party authorization step: each subclass is built with the
 * owning manager, receives its callback in start and drops it in release. notifyFailure and
 * notifyStatus forward to the callback only while it is set. onActivityResult does nothing unless
 * a provider overrides it.
 */
package com.netease.cc.login.thirdpartylogin.manager;

import android.content.Intent;

public abstract class ThirdAuthorizeLogin {

    //登录相关
    public static final String LOG_TAG = "AuthorizeLogin";
    public ThirdAuthorizeManager manager;
    public AuthorizeCallback callback;

    public ThirdAuthorizeLogin(ThirdAuthorizeManager manager) {
        this.manager = manager;
    }

    public abstract void start(AuthorizeCallback cb);

    public abstract void release();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void notifyFailure(int loginType) {
        if (callback != null) {
            callback.onFailure(loginType, ThirdAuthorizeManager.ERROR_UNKNOWN, "");
        }
    }

    public void notifyStatus(int statusInt) {
        if (callback != null) {
            callback.onStatusChanged(statusInt);
        }
    }

    /**
     * loginType is the provider number: QQ passes 1, Weibo 2 and WeChat 4, matching the sources
     * the manager switches on.
     */
    public interface AuthorizeCallback {
        void onSuccess(int loginType, String token, String secret, int expires);

        void onCancel(int loginType);

        void onFailure(int loginType, int code, String msg);

        void onStatusChanged(int statusInt);
    }
}
