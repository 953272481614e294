/*
 * Runs the WeChat authorization step: it registers the app with the WeChat SDK, sends a
 * userinfo-scope SendAuth request and learns the result only from an AuthResultEvent posted on
 * EventBus. Each outcome updates the manager's status through notifyStatus and then calls the
 * callback as login type 4, with the event's code as the token on success. Early exits report
 * ERROR_UNKNOWN through notifyFailure.
 */
package com.netease.cc.login.thirdpartylogin.manager;

import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import authevent.AuthResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.common.AppContext2;

import app.log4.Logger2;

/**
 * The WeChat result arrives as a AuthResultEvent on EventBus, not through onActivityResult.
 */
public class WeixinAuthorizeLogin extends ThirdAuthorizeLogin {

    private static final String SCOPE_USERINFO = "snsapi_userinfo";
    private IWXAPI wxApi;

    public WeixinAuthorizeLogin(ThirdAuthorizeManager manager) {
        super(manager);
    }

    private void registerWxApi() {
        if (manager.getActivity() == null) {
            notifyFailure(4);
            return;
        }
        // Tearing down a previous API and EventBus registration first keeps a repeat call from
        // registering this subscriber twice, which EventBus rejects with an exception.
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
            EventBus.getDefault().unregister(this);
        }

        wxApi = WXAPIFactory.createWXAPI(AppContext2.getApplication(), ShareTools.getMetaData(AppContext2.getApplication(), "WEIXIN_APP_ID"), true);
        wxApi.registerApp(ShareTools.getMetaData(AppContext2.getApplication(), "WEIXIN_APP_ID"));
        EventBus.getDefault().register(this);
    }

    private void sendAuthRequest() {
        if (this.wxApi == null) {
            notifyFailure(4);
            return;
        }
        if (!this.wxApi.isWXAppInstalled()) {
            ToastUtil.show(AppContext2.getApplication(), "未安装微信", 0);
            notifyFailure(4);
            return;
        }
        // Status becomes AUTHORIZING only when the request is about to be sent; a missing API or
        // app ends in FAILED through notifyFailure instead.
        notifyStatus(ThirdAuthorizeManager.STATUS_AUTHORIZING);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Sent with the request. The reply is handled only through AuthResultEvent.
        req.state = "cc_client_to_weixin";
        this.wxApi.sendReq(req);
    }

    @Override
    public void release() {
        // Unregistering stops later AuthResultEvents from reaching a replaced login.
        EventBus.getDefault().unregister(this);
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
        }
    }

    @Override
    public void start(AuthorizeCallback callback) {
        this.callback = callback;
        // Checked here as well as in registerWxApi, so no API is registered when there is no
        // activity.
        if (manager.getActivity() == null) {
            notifyFailure(4);
            return;
        }
        registerWxApi();
        sendAuthRequest();
    }

    /**
     * Runs on an EventBus background thread, so the callback, the status changes and the manager's
     * server request happen off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AuthResultEvent loginEvent) {

        if (loginEvent.mErrorCode == 0) {  //wx登录成功
            notifyStatus(ThirdAuthorizeManager.STATUS_AUTH_SUCCESS);
            if (callback != null) {
                // The code goes in the token slot with no secret and zero expiry; the manager
                // forwards it to the WeChat code exchange rather than to dispatchLogin.
                callback.onSuccess(4, loginEvent.mCode, "", 0);
            }
        } else if (loginEvent.mErrorCode == -2) {// wx取消登录
            notifyStatus(ThirdAuthorizeManager.STATUS_CANCELLED);
            if (callback != null) {
                callback.onCancel(4);
            }
        } else {
            // Any code other than 0 and -2 is logged and passed to onFailure, where the manager
            // picks the PickerMode by code.
            String errorMsg = String.format("WXLoginEvent FAILED loginEvent.mErrorCode = %s ",
                    loginEvent.mErrorCode);
            Logger2.log(LOG_TAG, errorMsg, true);
            notifyStatus(ThirdAuthorizeManager.STATUS_FAILED);
            if (callback != null) {
                callback.onFailure(4, loginEvent.mErrorCode, errorMsg);
            }
        }
    }
}
