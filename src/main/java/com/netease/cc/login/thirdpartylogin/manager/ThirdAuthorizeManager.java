/*
 * Drives a third-party login from provider authorization to the server login request, keeping one
 * status value that gates new attempts. startThirdAuthorizeLogin replaces any running provider
 * login with a QQ, Weibo or WeChat one and hands it the shared ThirdAuthorizeCallback. That
 * callback moves status, posts PickerMode events and either sends the token to LoginTcpManager or,
 * for WeChat, asks it to exchange the code. Server progress comes back as
 * ThirdAuthorizeLoginTcpEvent on EventBus and moves status again. The constructor registers with
 * EventBus, so destroy is the call that unregisters and releases the provider.
 */
package com.netease.cc.login.thirdpartylogin.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.ThirdPartyLoginHelper;

import app.log4.Logger2;

import login.account.ThirdPartyLoginManager;
import app.login.auth.ThirdAuthorizeLoginTcpEvent;
import login.tcp.LoginTcpManager;
import login.event.PickerMode;
import login.event.UnusedMarker;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.cui.dialog.AlertDialog2;

import app.ui.common.AppContext2;

import app.util6.ResHelper;

import cc.netease.com.login.LoginResources;

public class ThirdAuthorizeManager {
    //错误类型
    public static final int ERROR_UNKNOWN = -1001;    //错误
    //授权登录相关
    public static final int STATUS_IDLE = 0;            //空闲阶段
    public static final int STATUS_AUTHORIZING = 1;     //第三方授权进行中
    public static final int STATUS_AUTH_SUCCESS = 2;    //第三方授权授权成功，未开始登录
    public static final int STATUS_LOGIN_DONE = 3;
    public static final int STATUS_WAITING_LOGIN = 4;
    public static final int STATUS_LOGGING_IN = 5;      //登录流程进行中
    public static final int STATUS_CANCELLED = 6;       //取消
    public static final int STATUS_FAILED = 7;          //失败
    public static final int STATUS_DESTROYED = 8;       //已销毁

    /**
     * Static, so the value from the most recent start call is shared by every manager instance.
     */
    public static String extra;
    private static final String LOG_TAG = "AuthorizeLogin";

    /**
     * The provider login in progress; it is released before being replaced so an older provider
     * cannot keep calling back.
     */
    private ThirdAuthorizeLogin currentLogin;

    private Activity activity;
    private Fragment fragment;
    private boolean useFragment;

    /**
     * Source of the last started login, used to name the provider when a server-side failure event
     * is reported.
     */
    private int authorizeType;
    //当前登录状态
    private int status = STATUS_IDLE;

    public ThirdAuthorizeLogin.AuthorizeCallback callback = new ThirdAuthorizeCallback();

    public ThirdAuthorizeManager(Activity activity, Fragment fragment, boolean isFragment) {
        this.activity = activity;
        this.fragment = fragment;
        useFragment = isFragment;

        EventBus.getDefault().register(this);
    }

    /**
     * Starting is refused while status is AUTHORIZING, AUTH_SUCCESS, LOGIN_DONE or WAITING_LOGIN,
     * so a second start during an attempt is ignored. IDLE, LOGGING_IN, CANCELLED, FAILED and
     * DESTROYED all allow a new start.
     */
    public boolean canStartLogin() {
        return status == STATUS_IDLE || status == STATUS_LOGGING_IN || status == STATUS_CANCELLED || status == STATUS_DESTROYED || status == STATUS_FAILED;
    }

    /**
     * DESTROYED still passes canStartLogin, but once unregistered no server events update status
     * any more.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (currentLogin != null) {
            currentLogin.release();
        }
        setStatus(STATUS_DESTROYED);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isUseFragment() {
        return useFragment;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Forwards to the active provider; QQ and Weibo need this to receive their SDK results, while
     * WeChat keeps the base no-op.
     */
    public void onActivityResult(int i, int i1, Intent intent) {
        currentLogin.onActivityResult(i, i1, intent);
    }

    public boolean isAuthorizing() {
        return this.status == STATUS_AUTHORIZING;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdAuthorizeLoginTcpEvent event) {
        // Server event types: 1 moves to WAITING_LOGIN, 4 to LOGGING_IN, and any other type is a
        // failure; type 2 posts PickerMode(2), every other failing type PickerMode(3).
        if (event.type == 1) {
            setStatus(STATUS_WAITING_LOGIN);
        } else if (event.type == 4) {
            setStatus(STATUS_LOGGING_IN);
        } else {
            setStatus(STATUS_FAILED);
            if (event.type == 2) {
                EventBus.getDefault().post(new PickerMode(2));
            } else {
                EventBus.getDefault().post(new PickerMode(3));
            }
            ReportUtil.reportThirdpartyAuthEnd(AppContext2.getApplication(), ThirdPartyLoginManager.loginTypeName(authorizeType), ThirdAuthorizeManager.STATUS_FAILED, "ThirdAuthorizeLoginTcpEvent 第三方授权登录失败");
        }
    }

    //授权过期问题
    @MainThread
    public void showAuthorizeExpiredDialog(int CcLoginSource) {
        // Without an activity the dialog has no host, so the call only logs.
        if (activity == null) {
            Logger.log(LOG_TAG, "showAuthorizeExpiredDialog but activity is null!");
            return;
        }
        new AlertDialog2
                .AlertDialogBuilder(activity)
                .setMessageText(ResHelper.getFormattedString(LoginResources.LoginStrings.expired_dialog_message))
                .setPositiveTextRes(LoginResources.LoginStrings.expired_dialog_positive)
                .setPositiveDismissListener((build, action) -> {
                    authorizeType = CcLoginSource;
                    // Retrying uses the same source and still goes through canStartLogin, so it
                    // does nothing while an attempt is in progress.
                    startLogin(CcLoginSource);
                    build.dismiss();
                })
                .setNegativeTextRes(LoginResources.LoginStrings.expired_dialog_negative)
                .setNegativeDismissListener((build, action) -> build.dismiss())
                .build()
                .show();
    }

    public void startLogin(int source) {
        startThirdAuthorizeLogin(source, "");
    }

    public void startThirdAuthorizeLogin(int source, String extra) {
        if (!canStartLogin()) {
            Logger2.log(LOG_TAG, "startThirdAuthorizeLogin return mCurLoginStatus = " + status, true);
            return;
        }
        this.extra = extra;
        setStatus(STATUS_IDLE);
        if (currentLogin != null) {
            // Releasing first matters for WeChat, whose release unregisters it from EventBus so a
            // late AuthResultEvent cannot drive the new attempt.
            currentLogin.release();
            currentLogin = null;
        }
        authorizeType = source;
        switch (source) {
            case 1: // QQ
                currentLogin = new QQAuthorizeLogin(this);
                break;
            case 4: // WeChat
                currentLogin = new WeixinAuthorizeLogin(this);
                break;
            case 2: // Weibo
                currentLogin = new WeiboAuthorizeLogin(this);
                break;
        }
        // An unmapped source, for example 3, leaves currentLogin null: status becomes FAILED and
        // onFailure(3, ERROR_UNKNOWN, ...) runs, which reports the failure but posts no PickerMode
        // because only types 1, 2 and 4 are handled there.
        if (currentLogin != null) {
            // Status must be AUTHORIZING before start runs, because a provider may call back at
            // once, as WeChat's notifyFailure does with no activity; setting it afterwards would
            // overwrite that FAILED.
            setStatus(STATUS_AUTHORIZING);
            currentLogin.start(callback);
        } else {
            setStatus(STATUS_FAILED);
            Logger2.log(LOG_TAG, "startThirdAuthorizeLogin FAILED mBaseThirdAuthorizeLogin = null", true);
            if (callback != null) {
                callback.onFailure(source, ERROR_UNKNOWN, "mBaseThirdAuthorizeLogin = null");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnusedMarker marker) {
        setStatus(STATUS_FAILED);
    }

    //第三方登录回调
    private class ThirdAuthorizeCallback implements ThirdAuthorizeLogin.AuthorizeCallback {
        @Override
        public void onCancel(int loginType) {
            setStatus(ThirdAuthorizeManager.STATUS_CANCELLED);
            ReportUtil.reportThirdpartyAuthEnd(AppContext2.getApplication(), ThirdPartyLoginManager.loginTypeName(loginType), ThirdAuthorizeManager.STATUS_CANCELLED, "用户取消登录");
            EventBus.getDefault().post(new PickerMode(1));
        }

        @Override
        public void onSuccess(int loginType, String token, String secret, int expires) {
            ReportUtil.reportLoginBegin(true, loginType);
            // Both statuses are set back to back, so getStatus shows LOGIN_DONE, which blocks new
            // starts until a server event moves it on.
            setStatus(ThirdAuthorizeManager.STATUS_AUTH_SUCCESS);
            setStatus(ThirdAuthorizeManager.STATUS_LOGIN_DONE);
            if (loginType == 4) { //等待wx授权登录回调
                // For WeChat the token is the authorization code from AuthResultEvent, so it goes
                // to the server for exchange instead of through dispatchLogin.
                LoginTcpManager.getInstance().fetchWeChatAuthorizeLoginInfo(token);
            } else {
                dispatchLogin(ThirdAuthorizeManager.this, loginType, token, secret, expires);
            }
        }

        @Override
        public void onFailure(int loginType, int code, String msg) {
            setStatus(ThirdAuthorizeManager.STATUS_FAILED);
            // QQ and Weibo failures always post PickerMode(2). WeChat failures choose by code:
            // notifyFailure's ERROR_UNKNOWN (-1001) leads to PickerMode(3), and any code outside
            // the listed three to PickerMode(2).
            if (loginType == 1
                    || loginType == 2) {
                EventBus.getDefault().post(new PickerMode(2));
            } else if (loginType == 4) {
                if (code == -5 || code == -3 || code == ERROR_UNKNOWN) { //unsupported or sent_failed or unknown
                    EventBus.getDefault().post(new PickerMode(3));
                } else {
                    EventBus.getDefault().post(new PickerMode(2));
                }
            }
            ReportUtil.reportThirdpartyAuthEnd(AppContext2.getApplication(), ThirdPartyLoginManager.loginTypeName(loginType), code, "onAuthorizeFail 第三方授权失败");
            ReportUtil.reportLoginBegin(true, loginType);
            //第三方授权、登录失败上报
            ReportUtil.reportLoginFailed("", code, msg, loginType, "auth_sdk");
        }

        @Override
        public void onStatusChanged(int statusInt) {
            // Lets providers set a status directly, as WeChat does with AUTHORIZING, AUTH_SUCCESS,
            // CANCELLED and FAILED.
            setStatus(statusInt);
        }
    }

    private void loginToServer(int type, String token, String refreshToken, int expires) {
        LoginTcpManager.getInstance().fetchThirdAuthorizeLoginInfo(ThirdPartyLoginHelper.getSourceName(type), token, refreshToken, expires);
    }

    /**
     * Static entry that forwards to the private loginToServer, which maps the type to a source
     * name and passes the secret as the refresh token.
     */
    public static void dispatchLogin(ThirdAuthorizeManager login, int type, String token, String refreshToken, int expires) {
        login.loginToServer(type, token, refreshToken, expires);
    }
}
