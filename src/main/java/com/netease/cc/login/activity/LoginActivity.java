/*
 * Hosts the login screen and the QR-code login flows. On start it shows either the saved-account
 * switcher or the login entry fragment, and for QR type 104 it sends a single check request for
 * the scanned key. QR results come from that request, from EventBus TCP events or timeouts, and
 * all of them go through onQRLoginResult. That method either finishes the activity when the secret
 * key matches qrKey or shows an error dialog whose confirm button reports the key and posts
 * QRLoginErrorEvent. onCreate runs initViews before registering on EventBus, and onDestroy cancels
 * the request, unregisters and reports the time spent on the screen.
 */
package com.netease.cc.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.netease.com.login.LoginResources;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.QRLoginErrorEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.login.thirdpartylogin.fragment.LoginEnterFragment;
import com.netease.cc.login.thirdpartylogin.fragment.SwitchAccountFragment;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.LoginTypeUtil;
import com.netease.cc.util.ToastUtil;

import java.util.List;

import app.account.AccountInfoHelper;
import app.login2.ClickStats;
import app.login2.UuidRequests;
import app.login3.LoginInfo;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import login.tcp.LoginTcpManager;
import ui.immersion.ImmersionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered under the router path loginactivity and acts as its own click listener for the close
 * and register buttons.
 */
@CCRouterPath("loginactivity")
public class LoginActivity extends BaseRxActivity implements View.OnClickListener, LoginTypeUtil.QrLoginHost {

    public static final int REQUEST_CODE_PHONE_OR_MAIL_LOGIN = 101;
    public static final int RESULT_CODE_LOGIN_SUCCESS = 1001;
    // 从哪里支付字段
    private int payFormType;
    private TextView registerButton;

    /**
     * Kept so onDestroy can cancel the request; it stays null unless loginFromType is 104.
     */
    private RequestCall qrKeyRequest;
    private int loginFromType;
    private String loginSceneId;

    /**
     * Stays -1 when the qr_from extra is absent; it is only used to name the QR source in loading
     * and failure messages.
     */
    private int qrFrom = -1;
    /**
     * Set only from the QRKey extra in the 104 flow, so in the 107 flow a success result finds it
     * null and only dismisses the waiting dialog.
     */
    private String qrKey;

    /**
     * Set at the end of onCreate and subtracted in onDestroy to get the stay time.
     */
    private long startTime = 0;

    private void startQrLoginPolling() {
        String qrKey = getIntent().getStringExtra("QRKey");
        this.qrKey = qrKey;

        // Network errors are ignored. Only a response code of -1 is acted on, and it is mapped to
        // -201 so the invalid-QR message is shown; a missing code defaults to 0 and does nothing.
        qrKeyRequest = UuidRequests.requestByUuid(qrKey, new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                try {
                    int errorCode = response.optInt("code", 0);
                    if (errorCode == -1) {
                        LoginActivity.this.onQRLoginResult(-201, "");
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        });

    }

    private void initViews() {
        ImageView cancelActionView = (ImageView) findViewById(LoginResources.LoginIds.closeButton);
        cancelActionView.setOnClickListener(this);

        registerButton = (TextView) findViewById(LoginResources.LoginIds.registerButton);
        registerButton.setOnClickListener(this);

        // Defaults to -1 when the extra is missing, so neither QR branch (104 or 107) runs in
        // qrLogin.
        loginFromType =  getIntent().getIntExtra("loginFromType", -1);
        loginSceneId = getIntent().getStringExtra("loginSceneId");

        qrFrom = getIntent().getIntExtra("qr_from", -1);

        // A login_action of 1 forces the entry fragment even when saved accounts exist.
        int loginAction = getIntent().getIntExtra("login_action", -1);
        if (loginFromType == 104) {
            startQrLoginPolling();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        List<AccountInfo> infos = AccountInfoHelper.getAccountInfos();
        // For example, two saved accounts with login_action -1 show the switcher and hide the
        // register button, while login_action 1 or no accounts show the entry fragment with
        // register visible.
        if (CollectionUtils.isNotEmpty(infos) && loginAction != 1) {
            SwitchAccountFragment switchAccountFragment = new SwitchAccountFragment();
            switchAccountFragment.setPendingToken(loginSceneId);
            switchAccountFragment.setAccounts(infos);

            fragmentTransaction.replace(LoginResources.LoginIds.fragmentContainer, switchAccountFragment);
            registerButton.setVisibility(View.GONE);
        } else {
            LoginEnterFragment enterFragment = new LoginEnterFragment();
            enterFragment.setLoginSceneId(loginSceneId);

            fragmentTransaction.replace(LoginResources.LoginIds.fragmentContainer, enterFragment);
            registerButton.setVisibility(View.VISIBLE);
        }
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();

        // The close button stays visible only when a TCP login exists or shouldLogin is true;
        // otherwise it is hidden, and since back is also blocked the screen can only be left
        // through finish.
        if (UserConfig.isTcpLogin() || UserConfig.shouldLogin()) {
            return;
        }

        cancelActionView.setVisibility(View.GONE);
    }

    private void postQRLoginResult(int error, String key) {
        LoginActivity.this.onQRLoginResult(error, key);
    }

    /**
     * Closes the dialog and the activity, then reports the QR key and broadcasts QRLoginErrorEvent
     * so other subscribers learn the QR login ended in error.
     */
    private void onQrErrorDialogConfirm(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
        finish();
        UuidRequests.reportUuid(this.qrKey);
        EventBus.getDefault().post(new QRLoginErrorEvent());
    }

    /**
     * Every exit, including finish(boolean), goes through here and so plays the close animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(LoginResources.LoginAnimations.closeEnter, LoginResources.LoginAnimations.closeExit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 不调用 super，屏蔽返回键
        UserConfig.isTcpLogin();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == LoginResources.LoginIds.registerButton) {
            // Opens the account registration page in the in-app browser, then records the register
            // click.
            BaseBrowserActivity.lanuch(this, "", "https://account-security.example/welcome", true, true);

            ClickStats.reportClickWithType("clk_new_12_167_5", 0);
        } else if (viewID == LoginResources.LoginIds.closeButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResources.LoginLayouts.activityLogin);
        ImmersionHelper.setActivityLightStatusBar(this, true);
        ImmersionHelper.setViewLightMode(findViewById(LoginResources.LoginIds.topBar), this, true);

        Intent intent = getIntent();
        if (intent != null) {
            payFormType = intent.getIntExtra("payFormType", 0);
        }

        initViews();
        // Registered after the views exist, so events cannot arrive before the fields read by the
        // handlers are set; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any loading dialog left by qrLogin.
        dismissWaitingDialog();
        if (qrKeyRequest != null) {
            qrKeyRequest.cancel();
        }
        EventBus.getDefault().unregister(this);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // Integer division turns milliseconds into whole seconds, so 2500 ms is reported as 2.
        ClickStats.reportStayTime(duration / 1000L);
    }

    //event 回调执行部分 -------------------------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // 扫码登录超时处理
        if (event.sid == 6144 && event.cid == 74) {
            // A TCP timeout for service 6144, command 74 becomes error 1, which shows the timeout
            // message.
            onQRLoginResult(1, "");
        }
    }

    /**
     * Runs off the main thread, so the JSON is parsed here and the UI work is posted to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        if (event.cid == 74) {
            int result = event.mData.mJsonData.optInt("result");
            // The secret key is read from data only when result is 0; any other result passes an
            // empty key.
            String key = result == 0 ? event.mData.mJsonData.optJSONObject("data").optString("secret_key") : "";
            runOnUiThread(() -> postQRLoginResult(result, key));
        }
    }

    /**
     * Error 0 finishes the activity only if key equals qrKey, and -4 is dropped silently after the
     * loading dialog is closed. -201 shows the invalid-QR message and 1 shows the timeout message;
     * any other code, e.g. 3, shows the failed message naming the QR source.
     */
    public void onQRLoginResult(int error, String key) {
        dismissWaitingDialog();
        if (error == 0) {
            if (qrKey != null && qrKey.equals(key)) {
                ToastUtil.show(this, LoginResources.LoginStrings.qrLoginSuccess, Toast.LENGTH_SHORT);
                finish();
            }

            return;
        }

        String msg = "";
        if (error == -4) {
            return;
        } else if (error == -201) {
            msg = ResHelper.getString4(LoginResources.LoginStrings.qrCodeInvalid);
        } else if (error == 1) {
            msg = ResHelper.getString4(LoginResources.LoginStrings.qrLoginTimeout);
        } else {
            msg = ResHelper.getString4(LoginResources.LoginStrings.qrLoginFailed, LoginTypeUtil.getQrFromName(qrFrom));
        }

        // Builds a cancelable dialog with a single confirm button that leads to
        // onQrErrorDialogConfirm.
        ActionDialog dialog = ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(this).setTitleText(null).setMessageText(msg).hideNegativeButton()
                .setPositiveText(getString(BasicUiIds.UiStrings.confirm)).setPositiveDismissListener((d, b) -> onQrErrorDialogConfirm(d, b))
                .setCancelable(true)).setCanceledOnTouchOutside(true).build();

        dialog.show();
    }

    public void qrLogin(AccountInfo info) {
        // The loading dialog stays up until onQRLoginResult or onDestroy dismisses it, even for
        // types other than 104 and 107 where nothing is sent.
        showLoadingDialogWithText(ResHelper.getString4(LoginResources.LoginStrings.qrLoggingIn, LoginTypeUtil.getQrFromName(qrFrom)));
        // Type 107 logs in through the QRUrl extra, while 104 sends the account's credentials and
        // qrKey over TCP.
        if (loginFromType == 107) {
            String url = getIntent().getStringExtra("QRUrl");

            LoginTypeUtil.qrLoginByUrl(this, url, info);
        } else if (loginFromType == 104) {
            LoginTcpManager.getInstance().qrLogin(info.logintype, info.serverAccount, info.md5, qrKey);
        }
    }

    public void switchToLoginFragment() {
        // Resets the nonce to mobcc before showing the entry fragment, the same fragment initViews
        // uses when there are no saved accounts.
        LoginInfo.getInstance().setNonce("mobcc");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        LoginEnterFragment enterFragment = new LoginEnterFragment();
        enterFragment.setLoginSceneId(loginSceneId);

        fragmentTransaction.replace(LoginResources.LoginIds.fragmentContainer, enterFragment);

        fragmentTransaction.commitAllowingStateLoss();

        registerButton.setVisibility(View.VISIBLE);
    }

    /**
     * The trigger flag is ignored; it behaves exactly like finish().
     */
    public void finish(boolean trigger) {
        finish();
    }
}
