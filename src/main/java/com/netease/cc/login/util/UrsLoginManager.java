/*
 * Drives URS logins from one shared instance that also listens on the event bus. A caller clears
 * earlier attempt data with configure, adds details through the chained setters and calls login: a
 * non-zero type goes straight to a LoginTask, while type 0 uses a stored token or first asks the
 * URS SDK to log in with account and password for one. Bus events for login success or failure can
 * trigger a single token retry, a toast or a failure dialog. A cross-app ticket can be swapped for
 * a token to log in, and a ticket reply is added to the scheme URL for the callback.
 */
package com.netease.cc.login.util;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.UrlUtil;
import app.component.ServiceRegistry;
import app.login2.LoginResultHandler;
import app.login3.LoginCallback;
import app.login3.LoginInfo;
import app.services.AccountManager;
import app.state3.RoomState;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedDialogButtonListener;
import app.ui.common.StringUtils;
import app.util6.LoginConfig;
import app.util6.ResHelper;
import app.util6.UrsErrorFormatter;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID16385Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.live.model.UrsErrorCode;
import com.netease.cc.login.thirdpartylogin.LoginTask;
import com.netease.cc.login.thirdpartylogin.model.RedirectLoginConfig;
import com.netease.cc.util.ToastUtil;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.UrsUser;
import com.netease.nis.captcha.CaptchaConfiguration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import redirect.RedirectLoginHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Urs登陆管理类，管理urs账号密码、token登陆的业务逻辑
 */
public class UrsLoginManager implements URSAPICallback {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile UrsLoginManager instance;

    public static UrsLoginManager getInstance() {
        if (instance == null) {
            synchronized (UrsLoginManager.class) {
                if (instance == null) {
                    instance = new UrsLoginManager();
                }
            }
        }

        return instance;
    }

    /**
     * Failure code that makes a type-0 login fetch a new URS token once before giving up.
     */
    public static final int LOGIN_RETRY_CODE = 4098;

    // 已经在 LoginTcp 中已经进行提示的错误码，防止重复弹框
    private static final int[] ALREADY_TIPPED_CODES = {
            1537, 1554
    };
    private static final String LOG_TAG = "TAG_LOGIN_UrsLogin";

    private UrsLoginManager() {
        // The single instance subscribes once, on creation; its onEvent handlers then run for
        // every matching bus event.
        EventBusRegisterUtil.register(this);
    }

    /**
     * 0 selects the URS token path, 5 is used for phone logins from a ticket exchange, and any
     * non-zero value goes straight to LoginTask.
     */
    private int loginType;
    private String account;
    private String password;
    private String token;
    private String extra;
    private String channel;
    private String loginSource;
    private String loginPhoneNumMd5;
    private boolean rememberPassword;
    private boolean autoLogin;
    private boolean autoLoginFlag;
    private boolean needCaptcha;
    /**
     * Set while a token refresh after LOGIN_RETRY_CODE is under way, so a second retry code goes
     * to the failure dialog.
     */
    private AtomicBoolean retryingToken = new AtomicBoolean(false);
    private String productId;
    //授权后续接入页面
    private String schemeUrl;
    private String ticket;
    private LoginCallback callback;
    /**
     * Set by login(true) or a failed ticket exchange; showLoginResultDialog acts only while it is
     * true and clears it, so each attempt shows at most one toast or dialog.
     */
    private boolean waitingResult = false;
    /**
     * Prefix for the room source set on login success; reset() does not clear it, so it stays
     * until the next successful ticket exchange replaces it.
     */
    private String loginPrefix;

    /**
     * Clears only per-attempt credentials and flags; channel, rememberPassword, callback, ticket,
     * productId, schemeUrl, waitingResult and loginPrefix keep their values across attempts.
     */
    private void reset() {
        loginType = 0;
        account = "";
        password = "";
        token = "";
        extra = "";
        loginSource = "";
        loginPhoneNumMd5 = "";
        autoLogin = false;
        autoLoginFlag = false;
        needCaptcha = false;
        retryingToken.set(false);
    }

    private void startLogin() {
        Logger.info(LOG_TAG, "start login cc", true);
        // Builds the task from whatever the fields hold at call time, so every setter must run
        // before login().
        LoginTask.newBuilder(loginType, account, password, extra)
                .setUrsToken(token)
                .setLoginPhoneNumMd5(loginPhoneNumMd5)
                .setFirstLogin(autoLogin)
                .setReconnectAutoLogin(autoLoginFlag)
                .setRememberPassword(rememberPassword)
                .setNeedCaptcha(needCaptcha)
                .setReportEnabled()
                .setChannel(channel)
                .setLoginSource(loginSource)
                .build()
                .login();
    }

    /**
     * 配置必要登录信息
     */
    public UrsLoginManager configure(int loginType, String account, String password, String extra) {
        // Reset comes first, so setters for reset fields such as token, login source, phone MD5
        // and the flags must be called after configure, not before.
        reset();
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.extra = extra;
        return this;
    }

    public UrsLoginManager setLoginSource(String loginSource) {
        this.loginSource = loginSource;
        return this;
    }

    public UrsLoginManager setLoginPhoneNumMd5(String loginPhoneNumMd5) {
        this.loginPhoneNumMd5 = loginPhoneNumMd5;
        return this;
    }

    public UrsLoginManager setToken(String token) {
        this.token = token;
        return this;
    }

    public UrsLoginManager setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
        return this;
    }

    /**
     * 设置手动登陆flag
     */
    public UrsLoginManager setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    /**
     * 设置重连自动登录的手动登录flag
     */
    public UrsLoginManager setAutoLoginFlag(boolean autoLoginFlag) {
        this.autoLoginFlag = autoLoginFlag;
        return this;
    }

    /**
     * 设置渠道号
     */
    public UrsLoginManager setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public UrsLoginManager setNeedCaptcha(boolean needCaptcha) {
        this.needCaptcha = needCaptcha;
        return this;
    }

    public UrsLoginManager setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    public UrsLoginManager setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public UrsLoginManager setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * 接入页需要的 Scheme Url
     */
    public UrsLoginManager setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
        return this;
    }

    /**
     * 启动登录
     */
    public void login(boolean waitingResult) {
        this.waitingResult = waitingResult;
        // Any non-zero type logs in directly with the configured data; only type 0 can involve a
        // token request.
        if (loginType != 0) {
            startLogin();
            return;
        }

        tryLoginWithToken();
    }

    /**
     * 使用token登陆
     * 1、token不为空直接登陆
     * 2、token为空去获取token再登陆
     */
    private void tryLoginWithToken() {
        // A token from setToken, a ticket exchange or an earlier URS success skips the SDK round
        // trip.
        if (StringUtils.isNotEmpty(token)) {
            startLogin();
            return;
        }

        requestUrsToken();
    }

    /**
     * 获取urs account/password 登陆生成的token
     */
    private void requestUrsToken() {
        Logger.info(LOG_TAG, "get 'ursToken' from urs. loginType:%s", loginType, true);
        // For any other type nothing is sent, so no result arrives through onSuccess or onError.
        if (loginType == 0) {
            URSCaptchaConfiguration urscaptchaconfiguration = URSCaptchaConfiguration.createCaptchaConfigurationBuilder(new CaptchaConfiguration.Builder(), AppContext2
                    .getApplication());
            LoginOptions loginoptions = new LoginOptions(LoginOptions.AccountType.EMAIL);
            // Tells the SDK the password is already an MD5 hash, so it is not hashed again.
            loginoptions.setAlreadyMD5Password();
            // The result comes back asynchronously to this object's onSuccess or onError.
            URSdk.customize(PRODUCT_KEY, this).setProgress(null).build()
                    .requestURSLogin(account, password, loginoptions, urscaptchaconfiguration);
        }
    }

    @Override
    public void onError(URSAPI ursApi, int errorType, int code, String msg, Object errorDescription, Object arg5) {
        // Other API types are ignored; SDK init errors are handled the same way as login failures.
        if (ursApi == URSAPI.LOGIN || ursApi == URSAPI.SDK_INIT) {
            Logger.info(LOG_TAG, "Urs error callback. code:%s, %s", code, UrsErrorFormatter.toDisplayString(errorDescription), true);
            notifyLoginError(code, UrsErrorCode.getMsg(code, UrsErrorFormatter.toDisplayString(errorDescription)));
            ReportUtil.reportLoginFailed(account, code, errorType + "_" + UrsErrorFormatter.toDisplayString(errorDescription), loginType, "urs_sdk");
            UrsErrorCode.handleEmail412_201Code(ursApi, errorType, code, msg, errorDescription, arg5);
        }
    }

    @Override
    public void onSuccess(URSAPI ursApi, Object arg2, Object arg3) {
        if (ursApi == URSAPI.LOGIN) {
            Logger.info(LOG_TAG, "Urs onSuccess callback.", true);
            // The token from the SDK login is read back from LoginConfig rather than from the
            // callback arguments, then the normal login starts.
            token = LoginConfig.getToken2();
            startLogin();
        }
    }

    private void notifyLoginError(int code, String msg) {
        LoginResultHandler.handleUrsLoginFailed(code, msg, account, needCaptcha);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Success ends any token retry so a later attempt may retry again.
        retryingToken.set(false);
        // Only ticket logins set loginPrefix; e.g. prefix "abc_" gives the source
        // "abc_login_1376".
        if (waitingResult && StringUtils.isNotEmpty(loginPrefix)) {
            RoomState.getInstance().setSource(String.format("%slogin_1376", loginPrefix));
        }
        showLoginResultDialog(true);
    }

    public void openProductLogin() {
        // The redirect target product is derived from schemeUrl, so setSchemeUrl must run first.
        RedirectLoginHelper.getInstance().startRedirectLogin(RedirectLoginConfig.getProductId(schemeUrl));
    }

    public void loginDefault() {
        // Passing false means neither a success toast nor a failure dialog is shown for this
        // attempt.
        login(false);
    }

    public void startTicketLogin(final String accountSource, final String loginPrefix) {
        // Both ticket and productId come from earlier setter calls; if either is missing, only an
        // error is logged and nothing is shown.
        if (StringUtils.isEmpty(ticket)) {
            Logger.error(LOG_TAG, "startTicketLogin, failed for empty ticket");
            return;
        }

        if (StringUtils.isEmpty(productId)) {
            Logger.error(LOG_TAG, "startTicketLogin, failed for empty productId");
            return;
        }

        URSdk.customize(PRODUCT_KEY, new URSAPICallback() {
            @Override
            public void onError(URSAPI apiType, int code, int urlCode, String message, Object errorDescription, Object type) {
                if (apiType == URSAPI.EXCHANGE_TOKEN_BY_TICKET) {
                    Logger.error(LOG_TAG, String.format(Locale.getDefault(), "exchangeTokenByCrossAppTicket onError, errorType: %d, code: %d, msg: %s, errorDescription: %s",
                            code, urlCode, message, UrsErrorFormatter.toDisplayString(errorDescription)));
                    // Forces the failure dialog even though no login(true) call has happened yet.
                    waitingResult = true;
                    showLoginResultDialog(false);
                }
            }

            @Override
            public void onSuccess(URSAPI apiType, Object response, Object responseType) {
                if (apiType == URSAPI.EXCHANGE_TOKEN_BY_TICKET) {
                    if (!(response instanceof UrsUser)) {
                        Logger.error(LOG_TAG, String.format("exchangeTokenByCrossAppTicket, response not instance of UrsUser: %s", response));
                        waitingResult = true;
                        showLoginResultDialog(false);
                        return;
                    }

                    UrsUser ursUser = (UrsUser) response;

                    String ssn = ursUser.getSSN();
                    if (StringUtils.isEmpty(ssn)) {
                        Logger.error(LOG_TAG, "exchangeTokenByCrossAppTicket, ssn is null");
                        waitingResult = true;
                        showLoginResultDialog(false);
                        return;
                    }

                    String token = ursUser.getToken();
                    if (StringUtils.isEmpty(token)) {
                        Logger.error(LOG_TAG, "exchangeTokenByCrossAppTicket, token is null");
                        waitingResult = true;
                        showLoginResultDialog(false);
                        return;
                    }

                    // Stored before login so the success handler can build the room source from
                    // it.
                    UrsLoginManager.this.loginPrefix = loginPrefix;
                    // Phone logins become type 5 with ssn as account, the token as password and
                    // accountSource as extra; being non-zero, the type goes straight to
                    // startLogin.
                    if (token.startsWith("yd_")) {
                        // 如果是 yd_ 开头的 token，说明是手机号登录的
                        configure(5, ssn, token, accountSource)
                                .setToken(token)
                                .login(true);
                    } else {
                        // 域名邮箱登录时，ssn 不包含邮箱后缀
                        String atEmail = "@163.com";
                        String account = String.format("%s%s", ssn, ssn.contains("@") ? "" : atEmail);

                        // Type 0 with a token already set, so tryLoginWithToken starts the login
                        // without asking URS for a new token.
                        configure(0, account, null, null)
                                .setToken(token)
                                .login(true);
                    }
                }
            }

        }).build().exchangeTokenByCrossAppTicket(productId, ticket);
    }

    private boolean isTippedCode(int code) {
        for (int tippedCode : ALREADY_TIPPED_CODES) {
            if (tippedCode == code) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID16385Event event) {
        // Only command 301 carries the URS ticket; this handler runs on a background thread and
        // results are posted back through the app handler.
        if (event.cid == 301) {
            Logger.log(LOG_TAG, String.format("on recv urs ticket: %s", event));
            handleTicketResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Every timeout on service 16385 is logged, but only command 301 reports failure to the
        // callback.
        if (event.sid == 16385) {
            Logger.error(LOG_TAG, String.format("urs ticket login protocol timeout: %s", event));
            if (event.cid == 301) {
                postFailure();
            }
        }
    }

    /**
     * Each missing piece (unsuccessful reply, no data, empty ticket, no schemeUrl) reports failure
     * with the unchanged schemeUrl; otherwise the ticket, this app's product and a masked account
     * are added to schemeUrl and passed to the callback.
     */
    private void handleTicketResponse(SID16385Event event) {
        if (!event.isSuccessful()) {
            Logger.error(LOG_TAG, "on recv urs ticket: not successful");
            postFailure();
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            Logger.error(LOG_TAG, "on recv urs ticket: data is null");
            postFailure();
            return;
        }

        String ticket = data.optString("ticket");
        if (StringUtils.isEmpty(ticket)) {
            Logger.error(LOG_TAG, "on recv urs ticket: ticket is null");
            postFailure();
            return;
        }

        if (StringUtils.isEmpty(schemeUrl)) {
            Logger.error(LOG_TAG, "on recv urs ticket: schemeUrl is null");
            postFailure();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("urs_ticket", ticket);
        params.put("urs_source_product", LoginConfig.getProduct2());

        // Type-5 logins send the masked phone number; others send the masked account, with null
        // turned into an empty string.
        String account = LoginInfo.getInstance().getLoginType() == 5 ?
                UserConfig.getDesensitizationLoginPhoneNumber() : StringUtils.nullToEmpty(UserConfig.getDesensitizationUserAccount());
        params.put("urs_account", account);
        postSuccess(UrlUtil.appendParams(schemeUrl, params));
    }

    private void postFailure() {
        // Posted so the callback runs on the handler's thread rather than the event bus background
        // thread.
        AppContext2.getHandler2().post(this::notifyFailure);
    }

    private void notifyFailure() {
        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.onError(schemeUrl);
        }
    }

    private void postSuccess(String url) {
        AppContext2.getHandler2().post(() -> notifySuccess(url));
    }

    private void notifySuccess(String url) {
        if (callback != null) {
            callback.onSuccess(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        int code = event.getInt("loginCode");
        // The retry flag allows one token refresh per type-0 attempt; it is cleared by reset() and
        // on login success. Other types have no token to refresh, so their retry code, like a
        // second one, falls through to the failure dialog.
        if (code == LOGIN_RETRY_CODE) {
            Logger.info(LOG_TAG, "login failed! code:%s, hasRetryReqToken:%s", code, retryingToken, true);
            // Needs both no retry under way and type 0; requestUrsToken then gets a new token and
            // onSuccess restarts the login.
            if (!retryingToken.get() && loginType == 0) {
                retryingToken.set(true);
                requestUrsToken();
                return;
            }
        }

        // Checked only after the retry branch; these codes end without any dialog.
        if (isTippedCode(code)) {
            Logger.info(LOG_TAG, "login failed! code:%s already tip in LoginTcp", code);
            return;
        }

        showLoginResultDialog(false);
    }

    private void showLoginResultDialog(boolean isSuccess) {
        // The flag is cleared before anything is shown, so a later event for the same attempt is
        // ignored.
        if (!waitingResult) {
            return;
        }
        waitingResult = false;

        if (isSuccess) {
            ToastUtil.showToast(AppContext2.getApplication(), LoginResources.LoginStrings.login_success_toast, Toast.LENGTH_SHORT);
        } else {
            Activity activity = AppContext2.getTopActivity();
            // With no activity on top the failure is not shown, and the flag is already cleared.
            if (activity == null) {
                return;
            }

            new AlertDialog2.AlertDialogBuilder(activity)
                    .setTitleText(null)
                    .setMessageText(ResHelper.getString4(LoginResources.LoginStrings.login_fail_dialog_message))
                    .setTitleCentered()
                    .setPositiveText(ResHelper.getString4(LoginResources.LoginStrings.login_fail_dialog_confirm))
                    .setPositiveClickListener(new DebouncedDialogButtonListener() {

                        @Override
                        public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction which) {
                            dialog.dismiss();
                            // The room login fragment needs a FragmentActivity; with any other
                            // activity the button only closes the dialog.
                            if (!(activity instanceof FragmentActivity)) {
                                return;
                            }
                            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                            // If the account service is not registered, the button only dismisses.
                            if (accountManager != null) {
                                accountManager.showRoomLoginFragment((FragmentActivity) activity, "");
                            }
                        }
                    })
                    .setNegativeText(ResHelper.getString4(LoginResources.LoginStrings.login_fail_dialog_cancel))
                    .setNegativeDismissListener((dialog, action) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .build()
                    .show();
        }
    }

    /**
     * URS SDK product key used for both the password login and the ticket exchange.
     */
    public static final String PRODUCT_KEY = "ccaudio";
}
