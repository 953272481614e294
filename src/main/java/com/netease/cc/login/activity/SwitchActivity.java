/*
 * Shows the stored accounts as a list and lets the user switch the signed-in account, delete
 * accounts, start a fresh login, or pick an account to confirm a QR-code login. Rows come from
 * AccountInfoHelper, and loadAccounts appends one placeholder row at the end. With an active TCP
 * login, a switch first signs out and waits for the SID6144 cid 8 reply before
 * onSessionRefreshResult logs the chosen account in; without one it logs in directly. Login
 * results arrive as EventBus events, and a success posts MSG_LOGIN_SUCCESS to the main-thread
 * handler, which routes by loginFromType. The fields selectedIndex, loginMode, pendingSwitch and
 * accountRemoved carry the chosen row and the current step between clicks, events and handler
 * messages.
 */
package com.netease.cc.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.QRLoginErrorEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.login.util.UrsLoginManager;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.util.LoginTypeUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;

import cc.netease.com.login.R;

import app.account.AccountInfoHelper;
import app.account.ThirdPartyLoginHelper;

import adapter.AccountListAdapter;

import app.config5.LoginResultCodes;

import decoration.LastItemSpacingDecoration;

import event.AccountUpdateEvent;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import login.account.AccountManager;
import login.account.ThirdPartyLoginManager;

import app.login3.LoginInfo;

import app.login2.UuidRequests;

import login.tcp2.Router;

import login.tcp.LoginTcpManager;

import user.session.UserDataManager;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

/**
 * 账号切换界面
 */
@CCRouterPath(value = "SwitchActivity")
public class SwitchActivity extends BaseActivity implements AccountListAdapter.OnItemClickListener, View.OnClickListener, AccountListAdapter.OnItemDeleteListener, LoginTypeUtil.QrLoginHost {

    private static final String TAG = "SwitchActivity";

    /**
     * Handler message codes. MSG_TOKEN_LOGIN carries a third-party account string in obj.
     * MSG_QR_EXPIRED is turned into QR result 1, which shows the QR timeout title.
     * MSG_LOGIN_TIMEOUT only shows a toast. MSG_LOGIN_SUCCESS runs the navigation after a login.
     */
    private static final int MSG_QR_EXPIRED = -2, MSG_LOGIN_TIMEOUT = -1, MSG_LOGIN_SUCCESS = 1, MSG_TOKEN_LOGIN = 1003;

    /**
     * loginSelectedAccount sets MODE_ACCOUNT_LOGIN, and startLoginActivity resets it to
     * DEFAULT_LOGIN_MODE. The value decides how the LoginSuccessEvent handler reorders the list
     * and whether the QR branch of MSG_LOGIN_SUCCESS returns early.
     */
    private static final int MODE_ACCOUNT_LOGIN = 2, DEFAULT_LOGIN_MODE = 1;

    private Button switchButton;

    private TextView statusText;

    /**
     * Always ends with the placeholder row from loadAccounts. So size() == 1 means no real account
     * is left, and the success loop stops before the last index. The same reference is handed to
     * the adapter.
     */
    private List<AccountInfo> accountList;

    private AccountListAdapter accountAdapter;

    /**
     * Read from the "payFormType" extra, default 0. It is forwarded to PaymentLauncher when
     * loginFromType is 101, and compared with 104 in exitLoginPage.
     */
    private int payFormType;

    /**
     * Read from the "loginFromType" extra, -1 when the extra is absent. It stays 0 when there is
     * no intent. It selects the title, QR mode, the uuid request, and the route taken after a
     * successful login.
     */
    private int loginFromType;

    /**
     * Set only in startQrKeyPolling, so it stays null unless loginFromType is 104. A QR success
     * result closes the page only when its secret key equals this value.
     */
    private String qrKey;

    private String loginSceneId;

    /**
     * Created lazily in onQRLoginResult and reused for every QR result. The click handlers dismiss
     * it, and onDestroy dismisses it through UiTools.
     */
    private NiftyDialogBuilder resultDialog;

    /**
     * Handle of the uuid request, cancelled in onDestroy so its callback no longer runs.
     */
    private RequestCall qrRequest;

    /**
     * Index into accountList of the row last chosen. It is read by loginSelectedAccount,
     * onReLoginClick and the account-selection branch of the success reorder.
     */
    private int selectedIndex = 0;

    /**
     * Read from the "qr_from" extra, default -1. A value of 1 asks for confirmation before
     * confirming the QR code as the current user, and it stops the normal switch path in
     * onItemClick. The value is also passed to getQrFromName for dialog text.
     */
    private int qrFrom = -1;

    private int loginMode = DEFAULT_LOGIN_MODE; // 1: 新账号登录  2: 选择已有账号登录

    /**
     * Uptime of the last item click that passed the 800 ms debounce; rejected clicks leave it
     * unchanged.
     */
    private long lastClickTime;

    /**
     * Set true after signing out in order to switch. The session-refresh reply then logs the
     * selected account in, and the flag keeps LoginOutEvent from opening the login page. It is
     * cleared on that reply or on a SID 6144 cid 8 timeout.
     */
    private boolean pendingSwitch = false;

    /**
     * Set by showLoginPrompt. True means the signed-in account was deleted; combined with only the
     * placeholder remaining, it sends the user to the login page after the session refresh.
     */
    private boolean accountRemoved;


    /**
     * 用户信息变更时刷新账号列表
     */
    private final BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the list whenever the local user-info broadcast arrives. The receiver is
            // registered in onCreate and unregistered in onDestroy.
            refreshAccountList();
        }
    };


    /**
     * Bound to the main looper, so background EventBus handlers can post UI work here. Every
     * branch returns false, and onDestroy removes pending messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOKEN_LOGIN:
                    String thirdPartyAccount = (String) msg.obj;
                    // The account string picks the third-party login type, and
                    // ThirdPartyLoginManager starts that flow to get a new token.
                    int loginType = ThirdPartyLoginHelper.getLoginTypeByAccount(thirdPartyAccount);
                    ThirdPartyLoginManager.obtainForActivity(SwitchActivity.this).startLogin(loginType);
                    break;
                case MSG_QR_EXPIRED:
                    onQRLoginResult(1, "");
                    break;
                case MSG_LOGIN_TIMEOUT:
                    ToastUtil.show(SwitchActivity.this, R.string.login_timeout_tip, Toast.LENGTH_SHORT);
                    break;
                case MSG_LOGIN_SUCCESS:
                    // For origin 103 the page stays open after login; nothing is reported and
                    // nothing is opened.
                    if (loginFromType == 103) {
                        break;
                    }
                    if (loginFromType == 101) {
                        //支付
                        PaymentLauncher.createRequest(SwitchActivity.this)
                                .putInt("payFormType",
                                        payFormType)
                                .open();
                    } else if (LoginTypeUtil.isQrLogin(loginFromType)) {
                        // The account was chosen from the list in QR mode. The page stays open
                        // without finishing and waits for the QR result.
                        if (loginMode == MODE_ACCOUNT_LOGIN) {
                            //账号登录
                            return false;
                        }

                        // After a new-account login in QR mode, the QR code is confirmed with the
                        // first stored account. The page stays open until the QR result. Only when
                        // no stored account exists does control fall through to finish.
                        List<AccountInfo> accountInfos = AccountInfoHelper.getAccountInfos();
                        if (CollectionUtils.isNotEmpty(accountInfos)) {
                            qrLogin(accountInfos.get(0));
                            return false;
                        }
                    } else if (loginFromType != 105) {
                        // Every other origin except 105 returns RESULT_LOGIN to the caller, with
                        // "login" true and the caller's "callback" extra passed back unchanged. A
                        // failure is logged so that finish still runs.
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("login", true);
                            intent.putExtra("callback",
                                    getIntent().getStringExtra("callback"));
                            setResult(LoginResultCodes.RESULT_LOGIN, intent);
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                    }

                    // Reached for origin 101 after the payment launch, for QR mode with no stored
                    // accounts, for 105 and for every other origin.
                    finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * There are three exits. When payFormType is 104, Router opens the main page without finishing
     * this one. QR mode reports the uuid, posts QRLoginErrorEvent and finishes. Otherwise the page
     * finishes only while a TCP login is active, and stays in every other case.
     */
    private void exitLoginPage() {
        if (payFormType == 104) {
            Router.createMain(this).open();
        } else if (LoginTypeUtil.isQrLogin(loginFromType)) {
            UuidRequests.reportUuid(qrKey);
            EventBus.getDefault().post(new QRLoginErrorEvent());
            finish();
        } else if (UserConfig.isTcpLogin()) {
            finish();
        }
    }

    /**
     * Runs only for loginFromType 104. It reads the "QRKey" extra into qrKey and sends one request
     * for that uuid. A response code of -1 is reported as QR result -201, which shows the expired
     * title. Other codes and network errors are ignored.
     */
    private void startQrKeyPolling() {
        qrKey = getIntent().getStringExtra("QRKey");
        qrRequest = UuidRequests.requestByUuid(qrKey, new JsonResponseCallback() {

            @Override
            public void onResponse(JSONObject jsonObject, int id) {
                // The default of 0 means a response without a code is not treated as expired.
                int code = jsonObject.optInt("code", 0);
                if (code == -1) {
                    onQRLoginResult(-201, "");
                }
            }

            @Override
            public void onError(Exception e, int id) {
            }

        });
    }

    /**
     * Needs loginFromType and loginSceneId from onCreate. loadAccounts must run before the adapter
     * is built because the adapter receives accountList. switchButton must be found before
     * updateSwitchButtonVisibility reads it.
     */
    private void initViews() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_layout);
        layout.setOnClickListener(this);
        ImageView pageTitle = (ImageView) findViewById(R.id.img_page_title);
        pageTitle.setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.text_title_status);

        statusText.setTextColor(ResHelper.getColor2(R.color.color_title_status));
        statusText.setText(R.string.edit_account);
        statusText.setVisibility(View.VISIBLE);
        statusText.setOnClickListener(this);
        // QR mode hides the edit toggle and uses the QR title. Only origin 104 starts the uuid
        // request.
        if (LoginTypeUtil.isQrLogin(loginFromType)) {
            statusText.setVisibility(View.GONE);
            initTitle(ResHelper.getString4(R.string.qr_login_title));
            qrFrom = getIntent().getIntExtra("qr_from", -1);
            if (loginFromType == 104) {
                startQrKeyPolling();
            }
        } else {
            initTitle(ResHelper.getString4(R.string.switch_account_title));
        }

        loadAccounts();

        RecyclerView accountListView = (RecyclerView) findViewById(R.id.account_list);
        accountListView.setHasFixedSize(true);
        accountListView.setLayoutManager(new LinearLayoutManager(this));
        accountListView.addItemDecoration(new LastItemSpacingDecoration(this, LinearLayoutManager.VERTICAL));
        // With no item animator, the notifyItemRangeChanged calls elsewhere redraw rows without
        // change animations.
        accountListView.setItemAnimator(null);
        accountAdapter = new AccountListAdapter(this,
                accountList, LoginTypeUtil.isQrLogin(loginFromType));
        accountAdapter.setOnItemClickListener(this);
        accountAdapter.setOnItemDeleteListener(this);
        accountListView.setAdapter(accountAdapter);

        switchButton = (Button) findViewById(R.id.btn_switch);
        switchButton.setOnClickListener(this);
        updateSwitchButtonVisibility();
        // The back button is visible only with an active TCP login, the same condition
        // onBackPressed checks.
        backButton.setVisibility(UserConfig.isTcpLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Target of the runOnUiThread hop in the SID6144 handler.
     */
    private void postQrLoginResult(int result, String secretKey) {
        onQRLoginResult(result, secretKey);
    }


    /**
     * 处理刷新token的返回
     */
    private void onSessionRefreshResult() {
        // Runs on the main thread when the SID 6144 cid 8 reply arrives. The local session is
        // logged out first. Then either the pending switch continues, or, when the signed-in
        // account was deleted and only the placeholder remains, the login page opens with no
        // account and this page finishes.
        AccountManager.logout();

        dismissWaitingDialog();

        if (pendingSwitch) {
            //从旧账号切换到新账号
            loginSelectedAccount();
            // Cleared so that a later reply or a LoginOutEvent no longer treats the sign-out as
            // part of a switch.
            pendingSwitch = false;
        } else if (accountRemoved && accountList.size() == 1) {
            //当前已无其他账号
            startLoginActivity(null);
            finish();
        }
    }

    /**
     * Positive action of the switch-confirm dialog. It signs out with the waiting dialog kept for
     * at least 2000 ms and accountRemoved false. Because pendingSwitch stays false, the following
     * LoginOutEvent opens the login page.
     */
    private boolean onDismissAndRetryLogin(final ActionDialog dialog, final ActionDialog.ButtonAction action) {
        dialog.dismiss();
        showLoginPrompt(false, 2000);
        return false;
    }

    private static void dismissConfirmDialog(final ActionDialog dialog, final ActionDialog.ButtonAction action) {
        dialog.dismiss();
    }

    private void onCloseResultDialog(final View view) {
        resultDialog.dismiss();
    }

    /**
     * Reopens the login page prefilled with the account at selectedIndex, which the QR row click
     * set.
     */
    private void onReLoginClick(final View view) {
        resultDialog.dismiss();
        startLoginActivity(accountList.get(selectedIndex).account);
    }

    /**
     * Closing a QR failure dialog ends the page and reports the uuid, matching the QR branch of
     * exitLoginPage.
     */
    private void onQrResultClose(final View view) {
        resultDialog.dismiss();
        finish();
        UuidRequests.reportUuid(qrKey);
        EventBus.getDefault().post(new QRLoginErrorEvent());
    }

    private static void dismissDialogOnClick(final NiftyDialogBuilder dialog, final View view) {
        dialog.dismiss();
    }

    private static void openLoginAndDismiss(final NiftyDialogBuilder dialog, final View view) {
        Router.openLogin();
        dialog.dismiss();
    }

    /**
     * A third-party account that cannot log in (canlogin false and logintype neither 5 nor 0) gets
     * a toast, and the handler starts the third-party flow for it. Any other account fills
     * LoginInfo and UrsLoginManager from its stored fields and starts the default login behind a
     * waiting dialog of up to 45000 ms. The outcome returns as LoginSuccessEvent or
     * LoginFailEvent.
     */
    private void loginSelectedAccount() {
        AccountInfo accountInfo = accountList.get(selectedIndex);
        if (!accountInfo.canlogin && accountInfo.logintype != 5 && accountInfo.logintype != 0) {
            ToastUtil.show(this, R.string.third_party_token_expired_tip, Toast.LENGTH_SHORT);
            Message.obtain(handler, MSG_TOKEN_LOGIN, accountInfo.account).sendToTarget();
            return;
        }

        // Set before the request so that the success handler moves selectedIndex, not a uid match,
        // to the top.
        loginMode = MODE_ACCOUNT_LOGIN;
        showWaitingDialogWithDelay(ResHelper.getString4(R.string.switching_account_waiting), 45 * 1000);
        LoginInfo.getInstance().setNonce("mob_choose_acc_page_existing");
        LoginInfo.getInstance()
                .saveLoginInfo(accountInfo.logintype, accountInfo.account, accountInfo.md5, accountInfo.loginPhoneNumber, loginSceneId)
                .setSessionId(accountInfo.loginPhoneNumMd5);
        UrsLoginManager.getInstance()
                .configure(accountInfo.logintype, accountInfo.account, accountInfo.md5, accountInfo.loginPhoneNumber)
                .setToken(accountInfo.ursToken)
                .setLoginPhoneNumMd5(accountInfo.loginPhoneNumMd5)
                .setLoginSource(loginSceneId)
                .loginDefault();
    }

    /**
     * Records whether the signed-in account was deleted, replaces any waiting dialog with the
     * logout one held for at least millis, and signs out over TCP. The reply continues in
     * onSessionRefreshResult, or in the TCP timeout handler.
     */
    private void showLoginPrompt(boolean accountRemoved, int millis) {
        dismissWaitingDialog();
        this.accountRemoved = accountRemoved;
        showDialog(createWaitingDialog(getString(R.string.logout_waiting), 0L).withMinShowMillis(millis));
        LoginTcpManager.getInstance().signOut();
    }

    /**
     * Puts the adapter into mode 1 and redraws every row. The toggle text becomes the done label,
     * which onClick compares against to choose the next action. The switch button is hidden while
     * editing.
     */
    private void enterEditMode() {
        accountAdapter.setMode(1);
        accountAdapter.notifyItemRangeChanged(0, accountList.size());
        statusText.setText(R.string.edit_done);
        switchButton.setVisibility(View.GONE);
    }

    /**
     * Restores mode 0, then reloads the list from storage so the rows match the database after
     * deletions. In QR mode the toggle stays hidden.
     */
    private void exitEditMode() {
        accountAdapter.setMode(0);
        accountAdapter.notifyItemRangeChanged(0, accountList.size());

        refreshAccountList();

        if (!LoginTypeUtil.isQrLogin(loginFromType)) {
            statusText.setText(R.string.edit_account);
        } else {
            statusText.setVisibility(View.GONE);
        }

        accountAdapter.hideDelete();
    }

    /**
     * Shown only with an active TCP login. Otherwise the switch button, which is hidden in that
     * case anyway, does nothing.
     */
    private void showSwitchConfirmDialog() {
        if (UserConfig.isTcpLogin()) {
            AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(this)
                    .setMessageRes(R.string.login_logout_warning)
                    .applyDefaultStyle()
                    .setPositiveTextRes(R.string.btn_account_re_login)
                    .setPositiveClickListener((dialog1, action) -> onDismissAndRetryLogin(dialog1, action))
                    .setNegativeTextRes(R.string.login_logout_cancel)
                    .setNegativeDismissListener((dialog1, action) -> dismissConfirmDialog(dialog1, action))
                    .create();
            dialog.show();
        }
    }

    /**
     * Shown only while this activity is on top, so the dialog never opens over another page. Its
     * positive button opens the login page through Router.
     */
    private void showErrorDialog(int messageId) {
        if (AppContext.getTopActivity() != this) {
            return;
        }
        final NiftyDialogBuilder errorDialog = new NiftyDialogBuilder(this);
        errorDialog.setCancelableFlag(true)
                .setCanceledOnTouchOutsideFlag(true)
                .withTitle(null)
                .setMessage(ResHelper.getString4(messageId))
                .setPositiveTextColorDefault()
                .setNegativeText(ResHelper.getString4(com.netease.cc.basiclib.common.R.string.cancel))
                .setNegativeClickListener(view -> dismissDialogOnClick(errorDialog, view))
                .setPositiveText(ResHelper.getString4(R.string.go_login))
                .setPositiveClickListener(view -> openLoginAndDismiss(errorDialog, view))
                .show();
    }

    /**
     * Replaces accountList with the stored accounts and appends the placeholder built with flag
     * false and "-1". Any list or index held from before is no longer valid.
     */
    private void loadAccounts() {
        accountList = AccountInfoHelper.getAccountInfos();
        accountList.add(AccountInfoHelper.buildAccountInfoWithFlag(false, "-1"));
    }

    /**
     * The adapter gets the new list before the redraw, and the switch button visibility is
     * computed again from the login state.
     */
    private void refreshAccountList() {
        loadAccounts();
        accountAdapter.setData(accountList);
        accountAdapter.notifyItemRangeChanged(0, accountList.size());
        updateSwitchButtonVisibility();
    }

    private void registerUserInfoReceiver() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(userInfoReceiver, new IntentFilter("com.netease.cc.userinfo"));
    }

    private void updateSwitchButtonVisibility() {
        switchButton.setVisibility(UserConfig.isTcpLogin() && !LoginTypeUtil.isQrLogin(loginFromType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens LoginActivity as origin 102, passing the callback and scene id, and the account to
     * prefill when it is not null. It then leaves edit mode and resets loginMode, so the next
     * LoginSuccessEvent is handled as a new-account login. A failed launch is only logged.
     */
    private void startLoginActivity(String account) {
        try {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("loginFromType", 102);
            intent.putExtra("callback",
                    getIntent().getStringExtra("callback"));
            if (account != null) {
                intent.putExtra("account", account);
            }
            intent.putExtra("loginSceneId", loginSceneId);
            intent.putExtra("login_action", 1);
            startActivity(intent);
            exitEditMode();
            loginMode = DEFAULT_LOGIN_MODE;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private void unregisterUserInfoReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userInfoReceiver);
    }

    /**
     * Continues only when dismissWaitingDialog returns true. Without a timeout, a known account is
     * disabled in storage and the list is reloaded, and login type 5 also gets the error dialog. A
     * timeout only shows a toast.
     */
    public void onAccessTokenUnable(boolean isAccessTokenUnableTimeout) {
        if (!dismissWaitingDialog()) {
            return;
        }

        if (!isAccessTokenUnableTimeout) {
            int loginType = LoginInfo.getInstance().getLoginType();
            String account = LoginInfo.getInstance().getUserName();
            if (!ThirdPartyLoginHelper.isUnknownAccount(account)) {
                ToastUtil.show(AppContext.getApplication(), R.string.access_token_invalid_tip, Toast.LENGTH_SHORT);
                AccountManager.disableAccount(LoginInfo.getInstance().getUserName(), true);
                refreshAccountList();
            }

            if (loginType == 5) {
                showErrorDialog(R.string.access_token_unable_tip);
            }
        } else {
            ToastUtil.show(AppContext.getApplication(), R.string.access_token_timeout_tip, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Does not call super, so back never closes the page by default; it reaches exitLoginPage only
     * with an active TCP login.
     */
    @Override
    public void onBackPressed() {
        if (UserConfig.isTcpLogin()) {
            exitLoginPage();
        }
    }

    /**
     * The edit toggle decides by its current text: the edit label enters edit mode, and any other
     * text leaves it.
     */
    @Override
    public void onClick(View view) {
        int nId = view.getId();
        if (nId == R.id.text_title_status) {
            String currentStatus = statusText.getText().toString();
            if (ResHelper.getString4(R.string.edit_account).equals(currentStatus)) {
                enterEditMode();
            } else {
                exitEditMode();
            }
        } else if (nId == R.id.title_back) {
            exitLoginPage();
        } else if (nId == R.id.btn_switch) {
            showSwitchConfirmDialog();
        } else if (nId == R.id.root_layout) {
            // A tap on the background only hides a visible delete control.
            if (accountAdapter.isDeleteShowing()) {
                accountAdapter.hideDelete();
            }
        }
    }

    /**
     * Extras are read before initViews because the views depend on loginFromType. Without an
     * intent, payFormType and loginFromType stay 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_switch);
        Intent intent = getIntent();
        if (intent != null) {
            payFormType = intent.getIntExtra("payFormType", 0);
            loginFromType = intent.getIntExtra("loginFromType", -1);
            loginSceneId = intent.getStringExtra("loginSceneId");
        }

        initViews();
        backButton.setOnClickListener(this);

        EventBusRegisterUtil.register(this);
        registerUserInfoReceiver();
    }

    /**
     * Dismisses dialogs, cancels the uuid request, stops the broadcast and EventBus delivery, and
     * drops queued handler messages, so a late MSG_LOGIN_SUCCESS does not finish or navigate after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UiTools.dismissDialog(resultDialog);
        dismissWaitingDialog();

        if (qrRequest != null) {
            qrRequest.cancel();
        }

        unregisterUserInfoReceiver();
        EventBusRegisterUtil.unregister(this);

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        ThirdPartyLoginManager.releaseForActivity(this);
    }

    /**
     * Runs on a background thread. SID 6144 cid 74 is treated as QR expiry and posted to the
     * handler. SID 6144 cid 8 cancels the pending switch. SID 2 cid 1 only closes the waiting
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        final int sid = event.sid;
        final int cid = event.cid;

        if (sid == 6144 && cid == 74) {
            Message.obtain(handler, MSG_QR_EXPIRED).sendToTarget();
        } else if (sid == 6144 && cid == 8) {
            pendingSwitch = false;
            dismissWaitingDialog();
        } else if (sid == 2 && cid == 1) {
            dismissWaitingDialog();
        }
    }

    /**
     * A tap while a delete control shows only hides it, and account -1 opens a fresh login. In QR
     * mode the row is confirmed for the QR code; with qr_from 1, an active TCP login and the
     * current user's uid, a confirm dialog comes first. Processing stops there with a TCP login or
     * qr_from 1; otherwise it continues into the switch path.
     */
    @Override
    public void onItemClick(int position, long account) {
        if (accountAdapter.isDeleteShowing()) {
            accountAdapter.hideDelete();
            return;
        }
        if (account == -1) {
            startLoginActivity(null);
        } else {
            if (LoginTypeUtil.isQrLogin(loginFromType)) {
                selectedIndex = position;
                final AccountInfo accountInfo = accountList.get(position);
                if (qrFrom == 1 && UserConfig.isTcpLogin() && accountInfo.uid.equals(
                        UserDataManager.getUidStr())) {
                    final NiftyDialogBuilder dialog = new NiftyDialogBuilder(this);
                    UiTools.showDialogWithButtons(dialog, null,
                                                  ResHelper.getString4(R.string.qr_login_current_account_confirm),
                                                  ResHelper.getString4(R.string.login_logout_cancel),
                                                  new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          dialog.dismiss();
                                                      }
                                                  },
                                                  ResHelper.getString4(R.string.confirm),
                                                  new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          dialog.dismiss();
                                                          qrLogin(accountInfo);
                                                      }
                                                  }, false);
                } else {
                    qrLogin(accountInfo);
                }
                if (UserConfig.isTcpLogin() || qrFrom == 1) {
                    return;
                }
            }
            // Without a TCP login the current uid is "", so any row with a non-empty uid goes on
            // to the switch.
            String currentUid = UserConfig.isTcpLogin() ? UserConfigAccessor.getUid() : "";
            if (!accountList.get(position).uid.equals(currentUid)) {
                if (NetworkUtil.isAnyNetworkConnected(this)) {
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    // A click is dropped when isWithinDebounce reports it inside the 800 ms window
                    // after lastClickTime.
                    if (DebouncedOnClickListener.isWithinDebounce(lastClickTime, uptimeMillis, 800L)) {
                        return;
                    }
                    lastClickTime = uptimeMillis;

                    selectedIndex = position;
                    if (UserConfig.isTcpLogin()) {
                        // The pending flag makes onSessionRefreshResult log the selected account
                        // in once the sign-out reply arrives, and it stops LoginOutEvent from
                        // opening the login page.
                        showLoginPrompt(false, 0);
                        pendingSwitch = true;
                    } else {
                        loginSelectedAccount();
                    }
                } else {
                    ToastUtil.showText(AppContext.getApplication(),
                            ResHelper.getString4(R.string.network_unavailable), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Deletes the row from the database by id or uid, removes it from the list and redraws.
     * Deleting the signed-in user signs out with accountRemoved true. Leaving only the placeholder
     * opens an empty login page and finishes.
     */
    @Override
    public void onItemDelete(AccountInfo accountInfo) {
        AccountDbUtil.deleteByKeyOrUid(accountInfo.id, accountInfo.uid);
        accountList.remove(accountInfo);
        accountAdapter.notifyItemRangeChanged(0, accountList.size());

        if (accountInfo.uid.equals(UserDataManager.getUidStr())) {
            showLoginPrompt(true, 0);
        } else if (accountList.size() == 1) {
            //删除最后一个账号，进入登录界面手机号为空
            startLoginActivity(null);

            finish();
        }
    }

    /**
     * Consumes the back key. A visible delete control ends edit mode; otherwise exitLoginPage
     * runs, which can leave the page open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (accountAdapter.isDeleteShowing()) {
                exitEditMode();
            } else {
                exitLoginPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result 0 is success, and -4 offers a re-login, but only with an active TCP login. -201 shows
     * the expired title and 1 the timeout title. Any other value shows an error naming the QR
     * source. Each titled dialog's close button ends the page and reports the uuid.
     */
    public void onQRLoginResult(final int result, final String secretKey) {
        dismissWaitingDialog();
        if (resultDialog == null) {
            resultDialog = new NiftyDialogBuilder(this);
        }
        // One dialog is reused for every result. Each result sets the title, message and positive
        // button again; only the negative button of the re-login prompt would be left over, so it
        // is cleared first.
        resultDialog.clearNegativeButton();
        if (result == 0) {
            // With qrKey null, as it is unless startQrKeyPolling ran, a result of 0 leaves the
            // page open and shows no toast.
            if (qrKey != null && qrKey.equals(secretKey)) {
                ToastUtil.show(SwitchActivity.this, R.string.qr_login_success, Toast.LENGTH_SHORT);
                finish();
            }
        } else {
            String title = "";
            if (result == -4) {
                if (UserConfig.isTcpLogin()) {
                    resultDialog.setCancelableFlag(true)
                            .setCanceledOnTouchOutsideFlag(true)
                            .withTitle(null)
                            .setMessage(ResHelper.getString4(R.string.qr_login_failed))
                            .setNegativeText(ResHelper.getString4(com.netease.cc.basiclib.common.R.string.cancel))
                            .setNegativeClickListener(view -> onCloseResultDialog(view))
                            .setPositiveText(ResHelper.getString4(com.netease.cc.basiclib.ui.R.string.re_login))
                            .setPositiveClickListener(view -> onReLoginClick(view))
                            .show();
                }
                return;
            } else if (result == -201) {
                title = ResHelper.getString4(R.string.qr_login_expired);
            } else if (result == 1) {
                title = ResHelper.getString4(R.string.qr_login_timeout);
            } else {
                title = ResHelper.getString4(R.string.qr_login_error_format, LoginTypeUtil.getQrFromName(qrFrom));
            }
            UiTools.showTitleCloseDialog(resultDialog, title, view -> onQrResultClose(view));
        }
    }

    /**
     * Marks the chosen row through the adapter's serverAccount, redraws and shows a waiting
     * dialog. Origin 107 confirms through LoginTypeUtil using the "QRUrl" extra. Origin 104 sends
     * qrKey over TCP, and the SID6144 cid 74 handler picks up the reply. Other origins only show
     * the dialog.
     */
    public void qrLogin(AccountInfo accountInfo) {
        accountAdapter.selectedServerAccount = accountInfo.serverAccount; //当前被选中的账号serverAccount
        accountAdapter.notifyItemRangeChanged(0, accountList.size());
        showWaitingDialogWithText(ResHelper.getString4(R.string.qr_login_waiting_format, LoginTypeUtil.getQrFromName(qrFrom)));
        if (loginFromType == 107) {
            LoginTypeUtil.qrLogin(this,
                    getIntent().getStringExtra("QRUrl"),
                    accountInfo);
        } else if (loginFromType == 104) {
            LoginTcpManager.getInstance()
                    .qrLogin(accountInfo.logintype, accountInfo.serverAccount, accountInfo.md5, qrKey);
        }
    }

    /**
     * A logout outside a switch sends the user to the login page. During a switch the page stays,
     * waiting for the session-refresh reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        backButton.setVisibility(UserConfig.isTcpLogin() ? View.VISIBLE : View.GONE);
        accountAdapter.notifyItemRangeChanged(0, accountList.size());
        if (!pendingSwitch) {
            Router.openLogin();
        }
    }

    /**
     * 登录成功后,以登录顺序重新排列列表.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // A new-account login looks up the signed-in uid among the real rows, skipping the
        // placeholder. A match is moved to the front; with no match, a new entry is built for that
        // uid and inserted first. An account-selection login moves selectedIndex to the front. For
        // example, [A, B, C, placeholder] with selectedIndex 2 becomes [C, A, B, placeholder].
        Logger.info("TAG_LOGIN", "[SwitchActivity] Login success");
        dismissWaitingDialog();
        backButton.setVisibility(UserConfig.isTcpLogin() ? View.VISIBLE : View.GONE);
        int foundAccountIndex = -1;
        if (loginMode == DEFAULT_LOGIN_MODE) {
            //账号密码登录会走这里
            String uid = UserDataManager.getUidStr();
            for (int i = 0; i < accountList.size() - 1; i++) {
                AccountInfo accountInfo = accountList.get(i);
                String accountUid = accountInfo.uid;
                if (accountUid.equals(uid)) {
                    foundAccountIndex = i;
                    break;
                }
            }

            if (foundAccountIndex > -1) {
                accountList.add(0, accountList.remove(foundAccountIndex));
            } else {
                AccountInfo newAccount = AccountInfoHelper.buildAccountInfoWithFlag(true, uid);
                accountList.add(0, newAccount);
            }
        } else {
            //账号选择登录
            accountList.add(0, accountList.remove(selectedIndex));
        }

        accountAdapter.notifyItemRangeChanged(0, accountList.size());
        ToastUtil.showText(AppContext.getApplication(), ResHelper.getString4(R.string.login_success), Toast.LENGTH_SHORT);
        // Navigation happens in the handler, after the reorder and the toast.
        handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        Logger.info("TAG_LOGIN", "[SwitchActivity] Login failed");

        // Three cases. An unusable access token goes to onAccessTokenUnable. A timeout shows the
        // toast through the handler, except for third-party logins. Any other failure is handled
        // by its loginCode.
        if (event.getBoolean("isAccessTokenUnable")) {
            onAccessTokenUnable(event.getBoolean("isAccessTokenUnableTimeout"));
        } else if (event.getBoolean("isTimeOut")) {
            if (!event.getBoolean("isThirdLogin")) {
                dismissWaitingDialog();
                Message.obtain(handler, MSG_LOGIN_TIMEOUT).sendToTarget();
            }
        } else {
            dismissWaitingDialog();
            int loginCode = event.getInt("loginCode");
            // Codes 1537, 1554 and 4098 show nothing. 4097 restarts the third-party flow for
            // "tpl_account" when it is present. 460 and 770 show the frozen-account dialog. Any
            // other code gets the generic failure toast. QR mode replaces the message with the QR
            // failure text, so every shown code gets a toast there.
            if (loginCode != 1537
                    && loginCode != 1554
                    && loginCode != 4098) {
                String message = "";
                if (loginCode == 4097) {
                    accountAdapter.notifyItemRangeChanged(0, accountList.size());
                    String account = event.getString("tpl_account");
                    if (StringUtils.isNotEmpty(account)) {
                        Message.obtain(handler, MSG_TOKEN_LOGIN, account).sendToTarget();
                    }
                } else if (loginCode == 460
                        || loginCode == 770) {
                    showErrorDialog(R.string.account_frozen_tip);
                } else {
                    message = ResHelper.getString4(R.string.login_failed);
                }
                if (LoginTypeUtil.isQrLogin(loginFromType)) {
                    message = ResHelper.getString4(R.string.qr_login_failed);
                }
                if (StringUtils.isNotEmpty(message)) {
                    ToastUtil.showText(AppContext.getApplication(), message, Toast.LENGTH_SHORT);
                }
            }
        }

    }

    /**
     * Closes the waiting dialog and rebuilds the list from storage after an account update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountUpdateEvent event) {
        dismissWaitingDialog();
        refreshAccountList();
    }

    /**
     * Runs on a background thread and moves the work to the UI thread. cid 74 reads "result", and
     * "data.secret_key" only when result is 0, then hands both to onQRLoginResult. cid 8 triggers
     * onSessionRefreshResult.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        int cid = event.cid;
        if (cid == 74) {
            int result = event.mData.mJsonData.optInt("result");
            String secretKey = "";
            if (result == 0) {
                secretKey = event.mData.mJsonData.optJSONObject("data").optString("secret_key");
            }
            // The lambda needs an effectively final copy because secretKey is reassigned above.
            final String secretKey1 = secretKey;
            runOnUiThread(() -> postQrLoginResult(result, secretKey1));
        } else if (cid == 8) {
            runOnUiThread(() -> onSessionRefreshResult());
        }
    }

}
