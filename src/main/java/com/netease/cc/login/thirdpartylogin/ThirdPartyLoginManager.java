/*
 * Starts a login from a LoginTask. For third-party and phone accounts, the credentials are checked
 * with the server before LoginTcpManager is asked to log in over TCP. login stores the task's
 * auto-login flags in static fields, cancels any pending delayed retry for a fresh attempt, and
 * dispatches on loginType: type 0 logs in directly, types 1, 2 and 4 may go through a TCP check
 * request, and type 5 goes through an HTTPS check. A failed check is reported and, in most cases,
 * posted as a LoginFailEvent on EventBus. On a timeout the code first calls retryLogin, which may
 * schedule another auto-login two seconds later instead. All state is static and shared by every
 * login.
 */
package com.netease.cc.login.thirdpartylogin;

import app.account.ThirdPartyLoginHelper;
import app.ui.common.AppContext2;
import app.config5.ApiUrls;
import app.login.LoginUnregisteredDialog;
import app.login3.LoginInfo;
import app.util6.LoginConfig;

import android.os.Bundle;
import android.util.Pair;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TCPTimeoutException;
import com.netease.cc.rx2.TcpRxHelper;

import functional.ThrowingRunnable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


import login.tcp.LoginTcpManager;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ThirdPartyLoginManager {

    public static final String RETRY_TAG = "LoginInfo_RETRY";
    /**
     * Copied from each task in login and read by retryLogin. While it is false, no retry is ever
     * scheduled.
     */
    private static boolean autoLogin;
    /**
     * Copied from each task in login. It feeds the isReconnectAutoLogin flag of the failure events
     * and the reconnect argument of the delayed retry.
     */
    private static boolean reconnectAutoLogin;
    // Emits when a new (non-retry) login starts; pending delayed retries stop on it.
    private static Subject<Boolean> loginStateSubject = PublishSubject.create();

    public static boolean isTcpConnected(){
        return checkTcpConnected();
    }

    public static boolean isReconnectAutoLoginEnabled() {
        return reconnectAutoLogin;
    }

    /**
     * Sends the third-party account name and token, the platform name, the id and the AES key in a
     * TCP request addressed by 41496 and 2. On success, the name and token in the reply's data are
     * saved and used for the TCP login.
     */
    private static void checkThirdAutoLogin(int loginType, String userName, String accessToken, String phoneNumMd5) {
        Map<Object, Object> jsonObject = TcpRxHelper.mapOf("platform", ThirdPartyLoginHelper.getSourceName(loginType), "urs_id", LoginConfig.getId2(),
                "aes_key", LoginConfig.getKey2(), "urs_name", userName, "urs_token", accessToken);

        // Copy used only for logging and reporting, with aes_key and urs_token replaced by ***.
        // The unmasked map is the one sent.
        Map<Object, Object> loggedParams = new HashMap<>(jsonObject);
        loggedParams.put("aes_key", "***");
        loggedParams.put("urs_token", "***");
        Logger.verbose("LoginInfo_THIRD", String.format("checkThirdAutoLoginInfo jsonData = %s", loggedParams));
        ReportUtil.reportThirdpartyAuthLoginInfo(AppContext2.getApplication(), loggedParams.toString());
        TcpRxHelper.requestBySidCid(41496, 2, jsonObject)
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        Logger.debug("LoginInfo_THIRD", "checkThirdAutoLoginInfo():" + object, false);
                        int result = object.optInt("result", -1);
                        if (result == 0) {
                            JSONObject dataObject = object.optJSONObject("data");
                            String userName = dataObject.optString("urs_name");
                            String token = dataObject.optString("urs_token");
                            LoginInfo loginInfo = LoginInfo.getInstance();
                            // The login type is derived again from the returned account name
                            // instead of using loginType. The phone number passed in is saved as
                            // the last argument.
                            loginInfo.saveLoginInfo(ThirdPartyLoginHelper.getLoginTypeByAccount(userName), userName, token, "", phoneNumMd5);
                            LoginTcpManager.getInstance().universalLogin();
                        } else {
                            // Every nonzero result is reported first. Results 103 and 101 then go
                            // to their own handlers and skip both the failure event and the
                            // clearing below.
                            ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), result,
                                    "第三方授权自动登录失败：" + object.optString("reason"), loginType, "41496-2");
                            if (result == 103) {
                                login.account.ThirdPartyLoginManager.handleUrsIdInvalidate();
                                return;
                            }
                            if (result == 101) {
                                login.account.ThirdPartyLoginManager.handleTokenExpired(loginType);
                                return;
                            }
                            // Any other result, including a reply with no result field (read as
                            // -1), posts a third-party access-token failure. Stored user info is
                            // cleared only if UserConfig.shouldLogin() holds.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isAccessTokenUnable", true);
                            bundle.putBoolean("isThirdLogin", true);
                            bundle.putBoolean("isReconnectAutoLogin", isReconnectAutoLogin());
                            LoginFailEvent fail = LoginFailEvent.newInstance(bundle);
                            EventBus.getDefault().post(fail);
                            Logger.warn("LoginInfo", "post LoginFailEvent from checkThirdAutoLoginInfo onNext()");
                            ReportUtil.reportCheckThirdLoginOauthFailed(AppContext2.getApplication(), loginType, "第三方授权自动登录失败：" + object.toString());
                            if (UserConfig.shouldLogin()) {
                                UserConfig.clearUserInfo(false, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.warn("LoginInfo_THIRD", "checkThirdAutoLoginInfo error:" + throwable, Boolean.TRUE);
                        // Only a TCP timeout can lead to a retry. If retryLogin schedules one, it
                        // returns true and no failure is posted. Otherwise the event also carries
                        // the timeout flag, and user info is cleared without the shouldLogin
                        // check.
                        if (throwable instanceof TCPTimeoutException) {
                            ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), -1,
                                    "第三方授权自动登录超时", loginType, "41496-2");
                            ReportUtil.reportCheckThirdLoginOauthFailed(AppContext2.getApplication(), loginType, "第三方授权自动登录超时");
                            if (retryLogin()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isAccessTokenUnable", true);
                            bundle.putBoolean("isThirdLogin", true);
                            bundle.putBoolean("isReconnectAutoLogin", isReconnectAutoLogin());
                            bundle.putBoolean("isAccessTokenUnableTimeout", true);
                            LoginFailEvent fail = LoginFailEvent.newInstance(bundle);
                            EventBus.getDefault().post(fail);
                            Logger.warn("LoginInfo", "post LoginFailEvent from checkThirdAutoLoginInfo onError()");
                            UserConfig.clearUserInfo(false, true);
                        } else {
                            ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), -1,
                                    "unknown exception:" + throwable, loginType, "41496-2");
                        }

                    }
                });
    }

    /**
     * Checks a phone login over HTTPS, sending the id, token and AES key both as headers and as
     * form fields. A response that codeResultMapper passes through leads straight to the TCP
     * login.
     */
    private static void checkUrsPhone(String ursId, String ursToken) {
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("mobileid", ursId);
        jsonObject.put("urs_token", ursToken);
        jsonObject.put("aes_key", LoginConfig.getKey2());

        Logger.verbose("LoginInfo_PHONE", String.format("checkUrsPhoneOAuth mob_id = %s mob_token = %s aes_key = %s", ursId, "***", "***"));
        HttpClient2.post().url(ApiUrls.apiHttpsUrl(ApiConstants.loginCheckPath))
                .setHeaders(jsonObject)
                .setFormFields(jsonObject).build()
                .toObservable()
                .flatMap(RxJsonUtils.codeResultMapper())
                .subscribeOn(Schedulers.io())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Logger.debug("LoginInfo_PHONE", "checkUrsPhone auth:" + jsonObject, false);
                        LoginTcpManager.getInstance().universalLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn("LoginInfo_PHONE", "checkUrsPhone error", e, true);
                        if (e instanceof ResultErrorException) {
                            ResultErrorException ex = (ResultErrorException) e;
                            Pair<Integer, String> info = ex.getErrorInfo();
                            ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), info.first, "checkUrsPhoneOAuth onError " + info.second, 5, "check_phone");
                            // With no error body the dialog is skipped. A body without a data
                            // object yields result 0 and an empty urs, which also skips it.
                            if (ex.data != null) {
                                JSONObject dataJson = ex.data.optJSONObject("data");
                                int result = dataJson != null ? dataJson.optInt("result") : 0;
                                String urs = dataJson != null ? dataJson.optString("urs") : "";
                                // Result 8002 shows the unregistered-account dialog for the top
                                // activity, run on the UI thread. The failure below is still
                                // reported and posted after it.
                                if (result == 8002) {
                                    ThreadUtil.runOnUiThread(() -> {
                                        new LoginUnregisteredDialog(AppContext2.getTopActivity(), urs).show();
                                        Logger.info("LoginInfo", "手机号登录失败，账号预注销");
                                    });
                                }
                            }

                        } else {
                            ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), -3, "checkUrsPhoneOAuth onError " + e.getMessage(), 5, "check_phone");
                        }

                        ReportUtil.reportCheckThirdLoginOauthFailed(AppContext2.getApplication(), 5,
                                "checkUrsPhoneOAuth onError " + e.getMessage());

                        // Only a socket timeout may be retried. When retryLogin returns true, the
                        // fail event is skipped and the delayed retry takes over.
                        if (e instanceof SocketTimeoutException) {
                            if (retryLogin()) {
                                return;
                            }
                        }
                        //post fail event
                        Bundle bundle = new Bundle();
                        // Unlike the third-party path, this event has no isThirdLogin flag and
                        // stored user info is not cleared.
                        bundle.putBoolean("isAccessTokenUnable", true);
                        bundle.putBoolean("isReconnectAutoLogin", isReconnectAutoLogin());
                        LoginFailEvent fail = LoginFailEvent.newInstance(bundle);
                        EventBus.getDefault().post(fail);
                        Logger.warn("LoginInfo", "post LoginFailEvent from checkUrsPhoneOAuth()");
                    }
                });
    }

    /**
     * Returns the same static field as isReconnectAutoLoginEnabled.
     */
    public static boolean isReconnectAutoLogin() {
        return reconnectAutoLogin;
    }

    private static boolean checkTcpConnected() {
        return TCPClient.getInstance(AppContext2.getApplication()).isConnected();
    }

    /**
     * The static flags set here are the ones the failure paths and retryLogin read later, so they
     * always reflect the most recent task.
     */
    public static void login(LoginTask task){
        autoLogin = task.autoLogin;
        reconnectAutoLogin = task.reconnectAutoLogin;
        // A fresh attempt emits on the subject, so a retry still waiting on its timer is dropped.
        // A retry task skips this step and keeps the pending timer.
        if (!task.retry){
            loginStateSubject.onNext(Boolean.TRUE);
        }
        Logger.info("LoginInfo_START", "loginTask:%s", task);
        // Types 1, 2 and 4 may verify the third-party token first; type 5 checks the phone account over HTTP.
        switch (task.loginType) {
            // Type 0 has nothing to check: the URS token becomes the ticket, the phone hash
            // becomes the session id, and the TCP login starts.
            case 0:
                LoginInfo.getInstance().saveLoginInfo(task.loginType, task.username, task.accessToken, "", task.loginPhoneNum)
                        .setTicket(task.ursToken)
                        .setSessionId(task.loginPhoneNumMd5);
                LoginTcpManager.getInstance().universalLogin();
                break;
            case 1:
            case 2:
            case 4:
                if (task.checkToken) {
                    checkThirdAutoLogin(task.loginType, task.username, task.accessToken, task.loginPhoneNum);
                } else {
                    LoginInfo.getInstance().saveLoginInfo(task.loginType, task.username, task.accessToken, "", task.loginPhoneNum);
                    LoginTcpManager.getInstance().universalLogin();
                }
                break;
            // Type 5 saves ursId with the login info. The HTTPS check, however, is sent
            // LoginConfig.getId2() as the id and task.accessToken as the token.
            case 5:
                LoginInfo.getInstance().saveLoginInfo(task.loginType, task.username, task.accessToken, task.ursId, task.loginPhoneNum)
                        .setTicket(task.ursToken)
                        .setSessionId(task.loginPhoneNumMd5);
                checkUrsPhone(LoginConfig.getId2(), task.accessToken);
                break;
        }

        // A loginType that matches no case only sets the flags, writes the log line and sends this
        // optional report. The report is sent whatever the outcome of the dispatch above.
        if (task.reportEnabled) {
            ReportUtil.reportLoginBegin(task.firstLogin, task.loginType);
        }
    }

    /**
     * Returns true only when a retry has been scheduled, and callers then skip their own failure
     * handling. Scheduling needs the last task's autoLogin flag, a connected TCP client and at
     * most 5 recorded attempts: with 5 attempts a retry is scheduled, with 6 it returns false.
     * This method does not change the attempt count.
     */
    public static boolean retryLogin() {
        // Set once the delayed retry has called autoLogin, so the dispose hook warns only about a
        // retry cut off before it ran.
        AtomicBoolean disposed = new AtomicBoolean(false);
        final int loginAttempts = LoginInfo.getInstance().getLoginAttempts();
        if (!autoLogin) {
            Logger.info(RETRY_TAG, "isAutoLogin: false, return");
            return false;
        }
        boolean connect = checkTcpConnected();

        Logger.info(RETRY_TAG, "retryLogin times:" + loginAttempts + ",tcp connect:" + connect, true);
        if (connect && LoginInfo.getInstance().getLoginAttempts() <= 5) {
            if (LoginInfo.getInstance().getLoginAttempts() <= 5) {
                Logger.debug(RETRY_TAG, "delay retry login after 2 seconds");
                // takeUntil ends the two-second timer when login emits for a new non-retry
                // attempt, so a fresh login replaces a pending retry.
                Observable.timer(2L, TimeUnit.SECONDS)
                        .doOnDispose(new ThrowingRunnable() {
                            @Override
                            public void run() throws Exception {
                                if (!disposed.get())
                                    Logger.warn(RETRY_TAG, "retry login disposed");
                            }
                        })
                        .takeUntil(loginStateSubject)
                        .subscribe(new NoErrorConsumer<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // The connection is checked again when the timer fires because it
                                // may have dropped during the delay. The retry passes the current
                                // reconnect flag and true to autoLogin.
                                if (isTcpConnected()) {
                                    LoginTcpManager.getInstance().autoLogin(isReconnectAutoLoginEnabled(), true);
                                    disposed.set(true);
                                }
                            }
                        });

                return true;
            }
        }

        return false;
    }

}
