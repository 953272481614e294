/*
 * Runs the Weibo authorization step through the Weibo SDK and reports the outcome to the manager's
 * callback as login type 2. start stores the callback, creates the API for the manager's activity
 * and calls authorize. The result arrives only after the host forwards onActivityResult, which
 * hands it to the SDK once.
 */
package com.netease.cc.login.thirdpartylogin.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import app.ui.common.AppContext2;

import app.weibo.WeiboApiProvider;

public class WeiboAuthorizeLogin extends ThirdAuthorizeLogin {

    /**
     * Set in start and cleared after the first forwarded activity result, so later results are
     * ignored.
     */
    private IWBAPI weiboApi;

    public WeiboAuthorizeLogin(ThirdAuthorizeManager manager) {
        super(manager);
    }

    @Override
    public void release() {
        // Only the callback is dropped; the API reference stays until an activity result clears
        // it.
        callback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboApi != null) {
            weiboApi.authorizeCallback(manager.getActivity(), requestCode, resultCode, data);
            weiboApi = null;
        }
    }

    @Override
    public void start(AuthorizeCallback cb) {
        callback = cb;
        weiboApi = WeiboApiProvider.create(manager.getActivity());
        authorize(manager.getActivity());
    }

    private void authorize(Activity activity) {
        weiboApi.authorize(activity, new WbAuthListener() {

            @Override
            public void onComplete(Oauth2AccessToken token) {
                if (token == null) {
                    return;
                }
                if (!TextUtils.isEmpty(token.getAccessToken())) {
                    if (callback != null) {
                        // Expiry is the absolute expiry time minus now, in whole seconds: a token
                        // expiring 7,200,000 ms from now gives 7200. The refresh token goes in the
                        // secret slot, which the manager sends on as the refresh token.
                        callback.onSuccess(2, token.getAccessToken(),
                                token.getRefreshToken(), (int) ((token.getExpiresTime() - System.currentTimeMillis()) / 1000L));
                    }
                    ReportUtil.reportThirdpartyAuthSuccess(AppContext2.getApplication(), "wb");
                } else {
                    if (callback != null) {
                        // -4 here and -3 in onError are this class's own codes. The manager posts
                        // PickerMode(2) for any Weibo failure, while the reports here use -1 and
                        // -2.
                        callback.onFailure(2, -4,
                                "oauthToken session is not valid");
                    }
                    Logger.warn(LOG_TAG, "WeiBoAuthorizeLogin FAILED oauthToken session is not valid ", true);
                    ReportUtil.reportThirdpartyAuthEnd(AppContext2.getApplication(), "wb", -1, "oauthToken session is not valid");
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel(2);
                }
            }

            @Override
            public void onError(UiError error) {
                if (callback != null) {
                    callback.onFailure(2, -3,
                            error.errorMessage);
                }
                Logger.warn(LOG_TAG, "WeiBoAuthorizeLogin webConnectErrorMessage: %s(%s)",
                        error.errorDetail, error.errorCode, true);
                ReportUtil.reportThirdpartyAuthEnd(AppContext2.getApplication(), "wb", -2, "wb exception:" + error.errorMessage);
            }
        });
    }
}
