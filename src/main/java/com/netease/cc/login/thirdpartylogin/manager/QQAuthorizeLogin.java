/*
 * Runs the QQ authorization step of third-party login through the Tencent SDK and reports the
 * outcome to the callback installed by start, always as login type 1. start builds the Tencent
 * instance from the QQ_APP_ID meta-data, stores the callback and launches login from the manager's
 * fragment or activity. The host must then forward onActivityResult here so the SDK can deliver
 * the result to the shared listener.
 */
package com.netease.cc.login.thirdpartylogin.manager;

import android.content.Intent;

import com.netease.cc.login.thirdpartylogin.model.QQAuth;
import com.netease.cc.share.ShareTools;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.common.utils.ReportUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.log4.Logger2;

public class QQAuthorizeLogin extends ThirdAuthorizeLogin {

    private static final String TAG = "AuthorizeLogin";
    private static final String EMPTY = "";
    private Tencent tencent;

    /**
     * One listener serves both the login call and onActivityResultData, so results from either
     * path reach the same handlers; each handler checks callback because release may have cleared
     * it.
     */
    private IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The SDK response object is turned into JSON text and mapped onto QQAuth. expiresIn
            // goes through String.valueOf and StringUtils.toInt so the callback gets an int, and
            // QQ supplies no secret, hence EMPTY.
            QQAuth auth = JsonModel.parseObject(o.toString(), QQAuth.class);
            if (callback != null) {
                callback.onSuccess(1, auth.accessToken,
                        EMPTY, StringUtils.toInt(String.valueOf(auth.expiresIn)));
            }
            ReportUtil.reportThirdpartyAuthSuccess(AppContext2.getApplication(), "qq");
        }

        @Override
        public void onWarning(int i) {

        }

        @Override
        public void onError(UiError uiError) {
            Logger2.log(LOG_TAG, "auth QQ failed:" + uiError, true);
            if (callback != null) {
                callback.onFailure(1, uiError.errorCode, uiError.errorMessage);
            }
            ReportUtil.reportThirdpartyAuthEnd(AppContext2.getApplication(), "qq", uiError.errorCode, uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel(1);
            }
        }
    };

    public QQAuthorizeLogin(ThirdAuthorizeManager manager) {
        super(manager);
    }

    private IUiListener login(boolean isFragment) {
        if (isFragment) {
            tencent.login(manager.getFragment(), EMPTY, listener);
        } else {
            tencent.login(manager.getActivity(), EMPTY, listener);
        }
        return listener;
    }

    @Override
    public void release() {
        // Clearing callback keeps late listener results from reaching the manager, though the
        // success and error reports still run.
        callback = null;
        tencent = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    @Override
    public void start(AuthorizeCallback cb) {
        tencent = Tencent.createInstance(ShareTools.getMetaData(AppContext2.getApplication(), "QQ_APP_ID"), AppContext2.getApplication().getApplicationContext());
        this.callback = cb;
        login(manager.isUseFragment());
    }
}
