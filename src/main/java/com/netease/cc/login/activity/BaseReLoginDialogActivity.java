/*
 * Base dialog activity for re-login. Subclasses call reLogin, which logs in with the most recently
 * listed saved account. Login events from EventBus are turned into handler messages: success
 * toasts and closes, a timeout or a missing saved account toasts failure and stays open, a token
 * error toasts and closes, and a ban closes silently.
 */
package com.netease.cc.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.account.AccountInfoHelper;

import cc.netease.com.login.LoginResources;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.login.util.UrsLoginManager;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于尝试自动重登录
 */
public class BaseReLoginDialogActivity extends BaseActivity {

    /**
     * Message codes for the outcomes that the EventBus callbacks and loginWithSavedAccount post to
     * the handler.
     */
    private final static int MSG_RELOGIN       = 1;
    private final static int MSG_RETRY         = -1;
    private final static int MSG_ERROR_TOKEN   = -2;
    private final static int MSG_ACCOUNT_BAN   = -3;
    
    /**
     * Returning false lets Handler's own handleMessage run as well; the default one does nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RELOGIN:
                    onReLoginSuccess();
                    break;
                case MSG_RETRY:
                    onReLoginFailed();
                    break;
                case MSG_ERROR_TOKEN:
                    ToastUtil.show(BaseReLoginDialogActivity.this, AppContext2.getApplication().getString(LoginResources.LoginStrings.reloginTokenError), 0);
                    finish();
                    break;
                // A ban closes the dialog with no toast.
                case MSG_ACCOUNT_BAN:
                    finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onBackPressed() {// do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so events stop once the
        // activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent success) {
        // The result is posted through the handler, so onReLoginSuccess runs on a later main-loop
        // pass instead of inside the event dispatch.
        handler.sendEmptyMessage(MSG_RELOGIN);
    }

    public void onReLoginSuccess() {
        ToastUtil.show(this, AppContext2.getApplication().getString(LoginResources.LoginStrings.reloginSuccess), 0);
        finish();
    }
    
    public void onReLoginFailed() {
        ToastUtil.show(this, AppContext2.getApplication().getString(LoginResources.LoginStrings.reloginFailed), 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent fail) {
        // Flags are checked in order and the first match wins: an event with both isTimeOut and
        // error_token only retries. An event with none of the three flags set does nothing.
        if (fail.getBoolean("isTimeOut")) {
            Message.obtain(handler, MSG_RETRY).sendToTarget();
            return;
        }
        if (fail.getBoolean("error_token")) {
            handler.sendEmptyMessage(MSG_ERROR_TOKEN);
            return;
        }
        if (fail.getBoolean("error_account_ban")) {
            handler.sendEmptyMessage(MSG_ACCOUNT_BAN);
        }
    }

    private void loginWithSavedAccount(String loginSceneId) {
        // Uses index 0 of the list from getAccountInfosByTime; a null or empty list is reported as
        // a failed re-login.
        List<AccountInfo> accountInfos = AccountInfoHelper.getAccountInfosByTime();
        if (accountInfos != null && accountInfos.size() > 0) {
            AccountInfo info = accountInfos.get(0);
            // Configures the shared login manager with the saved type, account, md5 and phone
            // number, plus the saved token and the scene id as channel. The activity then waits
            // for a LoginSuccessEvent or LoginFailEvent.
            UrsLoginManager.getInstance()
                .configure(info.logintype, info.account, info.md5, info.loginPhoneNumber)
                .setToken(info.ursToken)
                .setChannel(loginSceneId)
                .loginDefault();
        } else {
            Message.obtain(handler, MSG_RETRY).sendToTarget();
        }
    }

    /**
     * Subclasses override this to change their views before calling super.
     */
    public void reLogin(String loginSceneId) {
        loginWithSavedAccount(loginSceneId);
    }
}
