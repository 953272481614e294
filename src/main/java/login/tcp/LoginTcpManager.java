/*
 * Builds and sends login, sign-out, QR-login and authorization requests over the shared TCP
 * client, and reacts to server replies and timeouts that arrive through the default EventBus.
 * universalLogin picks one of three request builders from the stored login type, and each builder
 * adds the same install info, client start id, login mode, channel and source fields. Background
 * subscribers handle the replies: a third-party authorization success starts a fresh LoginTask,
 * while failures and timeouts clear stored user info and post LoginFailEvent or
 * ThirdAuthorizeLoginTcpEvent. Main-thread subscribers then choose an account screen or dialog
 * from a login code.
 */
package login.tcp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.account.ThirdPartyLoginHelper;
import app.util6.LoginConfig;
import app.util6.ResHelper;
import cc.netease.com.login.R;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.login.LoginUnregisteredDialog;
import grayswitch.GraySwitchManager;
import app.login.auth.ThirdAuthorizeLoginTcpEvent;
import app.login2.LoginResultHandler;
import app.login3.LoginInfo;
import app.room.exit.RoomExitManager;
import app.state3.RoomState;
import app.services.AccountManager;
import app.services.IxtaRiaService;
import app.services.ShareService;
import user.session.UserDataManager;
import executor.ThreadUtil;


import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID16385Event;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.tcp.event.SID41496Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.login.thirdpartylogin.LoginTask;
import com.netease.cc.login.thirdpartylogin.ThirdPartyLoginManager;
import com.netease.cc.login.thirdpartylogin.manager.ThirdAuthorizeManager;
import com.netease.cc.login.util.UrsLoginManager;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.gray.manager.GrayFetchTiming;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance that holds the EventBus subscriber methods; the request methods take their
 * inputs from parameters and the LoginInfo, UserConfig and LoginConfig singletons rather than
 * fields.
 */
public class LoginTcpManager {

    private static final String TAG = "LoginTcp";

    /**
     * Created eagerly when the class is initialized, so the constructor's EventBus registration
     * runs once, on first access to the class, and no subscriber below receives events before
     * that.
     */
    private static LoginTcpManager INSTANCE = new LoginTcpManager();

    private LoginTcpManager() {
        // This registration is what activates every @Subscribe method below; nothing in this class
        // unregisters.
        EventBusRegisterUtil.register(this);
    }

    public static LoginTcpManager getInstance() {
        return INSTANCE;
    }


    /**
     * Shows the dialog with the tpl_account value carried by a LoginFailEvent, and does nothing
     * when there is no top activity or that activity is already destroyed, so no dialog is shown
     * on a finished activity.
     */
    private static void showTplAccountDialog(LoginFailEvent event) {
        Activity topActivity = AppContext2.getTopActivity();
        if (null == topActivity || topActivity.isDestroyed())
            return;

        String urs = event.getString("tpl_account");
        new LoginUnregisteredDialog(topActivity, urs).show();
    }

    /**
     * Same guard as above, but the dialog gets a caller-supplied text; onThirdPartLoginEvent
     * passes the urs_name field of a failed reply.
     */
    private static void showMessageDialog(String msg) {
        Activity topActivity = AppContext2.getTopActivity();
        if (null == topActivity || topActivity.isDestroyed())
            return;

        new LoginUnregisteredDialog(topActivity, msg).show();
    }

    /**
     * 用户登录到长连，需要传入登陆者的id和token，登陆情况需要后续处理数据进行业务处理
     *
     * @param _id    needed
     * @param _token needed
     */
    private void loginWithCcAccount(String _id, String _token, String sceneId) {
        // Builds the request for login types 1, 2 and 4 and sends it with cid 3, which both
        // onLoginEvent and the sid 2 timeout branch handle. If UserConfig reports that a login is
        // due, a sign-out request is sent first, before this payload is built.
        Context mContext = AppContext2.getApplication();
        if (UserConfig.shouldLogin()) {
            signOut();
        }
        try {
            JsonData jsonData = JsonData.obtain();
            String logStr =
                    String.format("username:%s", _id);
            Logger.debug(TAG, "loginCC:" + logStr, false);
            jsonData.mJsonData.put("urs", _id);
            jsonData.mJsonData.put("token", _token);
            // The device id is prefixed with "android@" here and in qrLogin's type 1, 2 and 4
            // branch, while loginWithMailToken and loginWithUrsPhone send it without the prefix.
            jsonData.mJsonData.put("id", "android@" + LoginConfig.getId2());
            if (StringUtils.isNotEmpty(sceneId)) {
                jsonData.mJsonData.put("scene_id", sceneId);
            }
            addInstallInfo(jsonData.mJsonData);
            addClientStartId(jsonData.mJsonData);
            addLoginMode(jsonData.mJsonData);
            jsonData.mJsonData.put("app_channel", AppConfig.getChannelName());
            String clientSource = RoomState.getInstance().getSource();
            // The source is added only when it differs from "default", so a room state with the
            // default source leaves client_source out of the payload.
            if (!"default".equals(clientSource)) {
                jsonData.mJsonData.put("client_source", clientSource);
            }
            TCPClient.getInstance(mContext).send(2, 3, 2, 3, jsonData, true, true);
        } catch (Exception e) {
            Logger.error(TAG, e.toString(), false);
        }
    }

    /**
     * 通过邮箱的token登陆
     */
    // 使用票据登录
    private void loginWithMailToken(String urs_id, String token, String sceneId) {
        // Login type 0 path, sent with cid 1 like loginWithUrsPhone; unlike the other builders it
        // also carries the aes key from LoginConfig alongside the mail ticket.
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("urs", urs_id);
            jsonData.mJsonData.put("mob_id", LoginConfig.getId2());
            jsonData.mJsonData.put("aes_key", LoginConfig.getKey2());
            jsonData.mJsonData.put("mail_token", token);
            if (StringUtils.isNotEmpty(sceneId)) {
                jsonData.mJsonData.put("scene_id", sceneId);
            }
            addInstallInfo(jsonData.mJsonData);
            addClientStartId(jsonData.mJsonData);
            addLoginMode(jsonData.mJsonData);
            jsonData.mJsonData.put("app_channel", AppConfig.getChannelName());
            String clientSource = RoomState.getInstance().getSource();
            if (!"default".equals(clientSource)) {
                jsonData.mJsonData.put("client_source", clientSource);
            }
            TCPClient.getInstance(AppContext2.getApplication()).send(2, 1, 2, 1, jsonData,
                    true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 使用URS账号登陆
     */
    private void loginWithUrsPhone(String mob_id, String mob_token, String sceneId) {
        // Login type 5 path: universalLogin passes LoginConfig's id as mob_id and the stored
        // password as mob_token, and the request goes out with cid 1, so its reply and timeout are
        // handled together with mail-token logins.
        Context mContext = AppContext2.getApplication();
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("mob_id", mob_id);
            jsonData.mJsonData.put("mob_token", mob_token);
            if (StringUtils.isNotEmpty(sceneId)) {
                jsonData.mJsonData.put("scene_id", sceneId);
            }
            addInstallInfo(jsonData.mJsonData);
            addClientStartId(jsonData.mJsonData);
            addLoginMode(jsonData.mJsonData);
            jsonData.mJsonData.put("app_channel", AppConfig.getChannelName());
            String clientSource = RoomState.getInstance().getSource();
            if (!"default".equals(clientSource)) {
                jsonData.mJsonData.put("client_source", clientSource);
            }
            TCPClient.getInstance(mContext).send(2, 1, 2, 1, jsonData,
                    true, true);
            Logger.verbose("ykts", String.format("loginWithUrsPhone mob_id = %s ", mob_id));
        } catch (Exception e) {
            Logger.error("LoginInfo", e.getMessage(), false);
        }
    }

    /**
     * Runs when a LoginFailEvent carries isAccessTokenUnable: the current LoginInfo user name is
     * marked disabled before logout is called. Without an AccountManager service only the log line
     * is written.
     */
    private void handleRefreshFailed() {
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (accountManager != null) {
            accountManager.makeAccountDisable(LoginInfo.getInstance().getUserName(), true);
            accountManager.logout();
        }
        Logger.info("LoginInfo_R_FAIL", "Refresh Failed", true);
    }

    /**
     * Leaves install_info out when the share service is missing or builds nothing; otherwise
     * buildShareData is called a second time to get the value that is put.
     */
    private void addInstallInfo(JSONObject jsonObject) throws JSONException {
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService == null || jsonObject == null || shareService.buildShareData() == null) {
            return;
        }
        jsonObject.put("install_info", shareService.buildShareData());
    }

    /**
     * Writes client_start_id whenever the object is non-null, taking the value from the channel
     * data controller's window manager.
     */
    private void addClientStartId(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            jsonObject.put("client_start_id", ChannelDataController.getInstance().getWinStandardManager().getClientStartId());
        }
    }

    /**
     * The login mode is the LoginInfo nonce with a fallback: a nonce of "abc" is sent unchanged,
     * while one that StringUtils does not count as non-empty becomes "mobcc".
     */
    private void addLoginMode(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String result = LoginInfo.getInstance().getNonce();
            if (!StringUtils.isNotEmpty(result)) {
                result = "mobcc";
            }
            Logger.info(TAG, "addLoginMode:%s", result);
            jsonObject.put("login_mode", result);
        }
    }

    /**
     * Posts a LoginFailEvent with isTimeOut set, the reconnect flag, the current attempt count,
     * and whether the timed-out request was the cid 3 account-token login. It carries no
     * loginCode, so onEvent(LoginFailEvent) uses its default of 1542.
     */
    private void sendLoginFailEventForTimeOut(boolean isThirdLogin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTimeOut", true);
        bundle.putBoolean("isReconnectAutoLogin", ThirdPartyLoginManager.isReconnectAutoLogin());
        bundle.putInt("AutoLoginRetryTime", LoginInfo.getInstance().getLoginAttempts());
        bundle.putBoolean("isThirdLogin", isThirdLogin);
        EventBus.getDefault().post(LoginFailEvent.newInstance(bundle));
        Logger.warn("LoginInfo_TIMEOUT", "sendLoginFailEventForTimeOut retryTime = " + LoginInfo.getInstance().getLoginAttempts());
    }

    /**
     * Does nothing unless UserConfig says a login is due; then the stored credentials, phone
     * number, its md5 source and URS token are handed to UrsLoginManager under the
     * "mob_auto_login" channel.
     */
    public void autoLogin(boolean isAutoLogined, boolean isRememberPassWord) {
        if (UserConfig.shouldLogin()) {
            String account = UserConfig.getUserName();
            String pwd = UserConfig.getPassword();
            int loginType = UserConfig.getLoginType();
            // A stored type of zero or below is treated as unset and re-derived from the account
            // string.
            if (loginType <= 0) {
                loginType = ThirdPartyLoginHelper.getLoginTypeByAccount(account);
            }
            String username_help = UserConfig.getLoginPhoneNumber();
            String loginSource = UserConfig.getLoginPhoneNumMd5();
            String token = UserConfig.getUrsToken();
            UrsLoginManager.getInstance().configure(loginType, account, pwd, username_help)
                    .setLoginSource(loginSource)
                    .setToken(token)
                    .setChannel("mob_auto_login")
                    .setAutoLogin(true)
                    .setAutoLoginFlag(isAutoLogined)
                    .setRememberPassword(isRememberPassWord)
                    .loginDefault();
            // The attempt counter is zeroed after loginDefault returns;
            // sendLoginFailEventForTimeOut later reports this counter as AutoLoginRetryTime.
            LoginInfo.getInstance().setLoginAttempts(0);
        }
    }

    //授权登录

    public void fetchAuthTicket(String targetProduct) {
        // The checks run in order of target product, app id, then token, and any empty value logs
        // and returns without sending. The token prefers UserConfig's URS token and falls back to
        // LoginConfig's, failing only when both are empty.
        if (StringUtils.isEmpty(targetProduct)) {
            Logger.error(TAG, "fetchAuthTicket, failed for empty toProductId");
            return;
        }

        String appId = LoginConfig.getId2();
        if (StringUtils.isEmpty(appId)) {
            Logger.error(TAG, "fetchAuthTicket, failed for empty appid");
            return;
        }

        String token = UserConfig.getUrsToken();
        if (StringUtils.isEmpty(token)) {
            token = LoginConfig.getToken2();
        }
        if (StringUtils.isEmpty(token)) {
            Logger.error(TAG, "fetchAuthTicket, failed for empty token");
            return;
        }

        JsonData jsonData = JsonData.obtain();

        try {
            jsonData.mJsonData.put("targetProduct", targetProduct);
            jsonData.mJsonData.put("appid", appId);
            jsonData.mJsonData.put("token", token);

        } catch (JSONException e) {
            Logger.error(TAG, "fetchAuthTicket", e);
            return;
        }

        // Sent through the parameterless getInstance, unlike the other requests, which pass the
        // application context.
        TCPClient.getInstance().send(16385, 301,
                16385, 301, jsonData, true, true);

        Logger.info(TAG, String.format("fetchAuthTicket, %s", targetProduct));
    }

    /**
     * @param thirdPartyPlatform 第三方平台标识
     * @param accessToken        第三方平台access_token
     * @param refreshToken       第三方平台refresh_token
     * @param expiresIn          第三方平台access_token过期时间
     */
    public void fetchThirdAuthorizeLoginInfo(String thirdPartyPlatform, String accessToken, String refreshToken, int expiresIn) {
        // Wraps the platform tokens in a "data" object whose envelope names sid 41496 and cid 1,
        // the pair that onThirdPartLoginEvent and the 41496 timeout branch handle. The report is
        // built inside the same try before the send, so a JSON error while building it stops the
        // request as well.
        Application application = AppContext2.getApplication();
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("sid", 41496);
            jsonData.mJsonData.put("cid", 1);// 第三方授权登录
            JSONObject dataObj = new JSONObject();
            dataObj.put("platform", thirdPartyPlatform);// 第三方标识
            dataObj.put("urs_id", LoginConfig.getId2());
            dataObj.put("aes_key", LoginConfig.getKey2());// aes秘钥
            dataObj.put("access_token", accessToken);// 第三方平台access_token
            dataObj.put("refresh_token", refreshToken);// 第三方平台refresh_token
            dataObj.put("expires_in", expiresIn);// 第三方平台access_token过期时间
            jsonData.mJsonData.put("data", dataObj);
            Logger.verbose("thirdlogin", String.format("fetchThirdAuthorizeLoginInfo platform = %s", thirdPartyPlatform));
            ReportUtil.reportThirdpartyAuthLoginInfo(application, buildAuthLoginReport(jsonData.mJsonData));
            TCPClient.getInstance(application).send(6144, 500, 41496, 1, jsonData, true, false);
        } catch (Exception e) {
            Logger.error("TcpClient", "fetchThirdAuthorizeLoginInfo" + e.getMessage(), false);
        }
    }

    /**
     * 使用微信授权码进行第三方登录
     *
     * @param code 微信授权码
     */
    public void fetchWeChatAuthorizeLoginInfo(String code) {
        // Same request shape as fetchThirdAuthorizeLoginInfo, but the platform is fixed to
        // "weixin" and the data carries only the authorization code instead of access and refresh
        // tokens with an expiry.
        Application application = AppContext2.getApplication();
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("sid", 41496);
            jsonData.mJsonData.put("cid", 1);// 第三方授权登录
            JSONObject dataObj = new JSONObject();
            dataObj.put("platform", "weixin");// 第三方标识
            dataObj.put("urs_id", LoginConfig.getId2());
            dataObj.put("aes_key", LoginConfig.getKey2());// aes秘钥
            dataObj.put("weixin_code", code);
            jsonData.mJsonData.put("data", dataObj);
            Logger.verbose("thirdlogin", "fetchWeChatAuthorizeLoginInfo");
            ReportUtil.reportThirdpartyAuthLoginInfo(application, buildAuthLoginReport(jsonData.mJsonData));
            TCPClient.getInstance(application).send(6144, 500, 41496, 1, jsonData, true, false);
        } catch (Exception e) {
            Logger.error("TcpClient", "fetchWeChatAuthorizeLoginInfo" + e.getMessage(), false);
        }
    }

    /**
     * The masking is done on a copy, so the request still sends the real values. Only the report
     * sees "***".
     */
    private static String buildAuthLoginReport(JSONObject payload) throws JSONException {
        // Example: a payload {"sid":41496,"data":{"platform":"weixin","weixin_code":"c1"}} yields
        // the same text with weixin_code masked and platform untouched. Absent keys are not added,
        // and a payload without a data object comes back as an unmodified copy.
        JSONObject report = new JSONObject(payload.toString());
        JSONObject data = report.optJSONObject("data");
        if (data != null) {
            for (String key : new String[]{"aes_key", "access_token", "refresh_token", "weixin_code"}) {
                if (data.has(key)) {
                    data.put(key, "***");
                }
            }
        }
        return report.toString();
    }

    // 匿名登录

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        // Only a successful cid 120 reply passes this check; a non-zero result is then logged and
        // otherwise ignored. On result 0 the user is marked logged in, the uid becomes the session
        // token (optString yields "" when it is absent), TCP login is flagged off, and playback
        // and the anonymous-login gray-switch fetch follow.
        if (!(event.isSuccessful() && event.cid == 120)) {
            return;
        }

        Logger.info(TAG, String.format("on anonymous user login: %s", event));
        if (event.result == 0) {
            UserDataManager.getInstance().setLoggedIn(true);

            if (null != event.mData && null != event.mData.mJsonData) {
                UserDataManager.getInstance().setSessionToken(event.mData.mJsonData.optString("uid"));
            }

            UserConfig.setTcpLogin(false);
            LoginResultHandler.onAnonymousLogin();
            IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
            if (ixtaRiaService != null) {
                ixtaRiaService.startPlayback();
            }
            GraySwitchManager.getInstance().fetchByTiming(GrayFetchTiming.ANONYMOUS_USER_LOGIN);
        }
    }

    /**
     * Passes replies for both login cids used by the builders to LoginResultHandler: cid 1 for
     * mail-token and phone logins, and cid 3 for account-token logins. Other cids under sid 2 are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginEvent(SID2Event event) {
        int cid = event.cid;
        if (cid == 1 || cid == 3) {
            LoginResultHandler.handleNormalLogin(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTCPTimeoutEvent(TCPTimeoutEvent tcpTimeoutEvent) {
        // Timeouts are matched by the sid and cid of the original request; sids other than 41496
        // and 2, and cids not listed below, are ignored.
        int sid = tcpTimeoutEvent.sid;
        if (sid == 41496) {
            Logger.verbose("thirdlogin", String.format("SID41496Event TCPTimeoutEvent sid = %s cid = %s", sid, tcpTimeoutEvent.cid));
            if (tcpTimeoutEvent.cid == 1) {//第三方安全登录时cid为1
                // Clears stored user info and posts the same state 3 event that a 104 or 102
                // failure reply produces in onThirdPartLoginEvent.
                UserConfig.clearUserInfo(false, true);
                EventBus.getDefault().post(new ThirdAuthorizeLoginTcpEvent(3));
                ReportUtil.reportLoginFailed("", -1, "timeout", LoginInfo.getInstance().getLoginType(), "41496-1");
            }
        } else if (sid == 2) {
            Logger.info("LoginInfo_TIMEOUT", "onLoginTimeout, cid:" + tcpTimeoutEvent.cid);
            boolean isRetrySuccess = false;
            // Both login cids first ask AccountManager to retry; user info is cleared and a
            // timeout LoginFailEvent is posted only when the service is missing or retryLogin
            // returns false.
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            switch (tcpTimeoutEvent.cid) {
                case 1:
                    ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), -1, "tcp timeout with normal", LoginInfo.getInstance().getLoginType(), "2-1");

                    if (accountManager != null) {
                        isRetrySuccess = accountManager.retryLogin();
                    }
                    if (!isRetrySuccess) {
                        UserConfig.clearUserInfo(false, true);
                        sendLoginFailEventForTimeOut(false);
                    }
                    break;
                case 3:
                    ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), -1, "tcp timeout with token", LoginInfo.getInstance().getLoginType(), "2-3");
                    // The token-login timeout also posts state 5 to ThirdAuthorizeLoginTcpEvent
                    // listeners before retrying, which the cid 1 branch does not.
                    EventBus.getDefault().post(new ThirdAuthorizeLoginTcpEvent(5));

                    if (accountManager != null) {
                        isRetrySuccess = accountManager.retryLogin();
                    }
                    if (!isRetrySuccess) {
                        UserConfig.clearUserInfo(false, true);
                        sendLoginFailEventForTimeOut(true);
                    }
                    break;
            }
        }
    }


    //第三方登录

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onThirdPartLoginEvent(SID41496Event event) {
        // Handles the reply to the authorization requests sent with sid 41496 and cid 1.
        if (event.cid == 1) {//第三方安全登录
            if (event.result == 0) {//authorize,result=0
                JSONObject dataObj = event.optSuccData();//SID41496服务端下发的data数据中object中的内容
                // A success without data is treated as an unusable token: the posted
                // LoginFailEvent has isAccessTokenUnable set, which onEvent(LoginFailEvent) turns
                // into disabling the account and logging out.
                if (null == dataObj) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAccessTokenUnable", true);
                    bundle.putBoolean("isThirdLogin", true);
                    bundle.putBoolean("isReconnectAutoLogin", ThirdPartyLoginManager.isReconnectAutoLogin());
                    EventBus.getDefault().post(LoginFailEvent.newInstance(bundle));
                    Logger.warn("LoginInfo", "from onThirdPartLoginEvent()");
                    ReportUtil.reportCheckThirdLoginOauthFailed(AppContext2.getApplication(),
                            LoginInfo.getInstance().getLoginType(),
                            "解析回包 dataObj is null " + " sid：" + event.sid + " cid: " + event.cid);
                    return;
                }
                String ursname = dataObj.optString("urs_name");
                String ursToken = dataObj.optString("urs_token");
                // Stored user info is cleared before the new LoginTask is built from the returned
                // URS name and token. Its type is derived from that name, with
                // allowAutoLoginFromTcpChannel off and ThirdAuthorizeManager's extra as
                // pre-params.
                UserConfig.clearUserInfo(true, true);
                int loginType = ThirdPartyLoginHelper.getLoginTypeByAccount(ursname);
                LoginTask loginTask = LoginTask.newBuilder(loginType, ursname, ursToken, "")
                        .allowAutoLoginFromTcpChannel(false)
                        .setPreParams(ThirdAuthorizeManager.extra)
                        .build();
                loginTask.login();
                // State 1 is posted only after loginTask.login() has been called.
                EventBus.getDefault().post(new ThirdAuthorizeLoginTcpEvent(1));
            } else {
                Logger.error("TcpClient", "SID41496Event" + event.mData.mJsonData.toString(), true);
                ReportUtil.reportLoginFailed("", event.result, event.reason, LoginInfo.getInstance().getLoginType(), "41496-1");
                // The result checks are independent ifs rather than an else chain, so each
                // matching code runs its own handler and every failure still reaches the state 2
                // or 3 post below.
                if (event.result == 103) {
                    login.account.ThirdPartyLoginManager.handleUrsIdInvalidate();
                }
                if (event.result == 101) {
                    login.account.ThirdPartyLoginManager.handleTokenExpired(LoginInfo.getInstance().getLoginType());
                }
                if (event.result == 8002) {

                    Logger.debug("LoginInfo", "user unregistered event=%s", event);
                    JSONObject respObj = event.optData();
                    if (null != respObj) {
                        String msg = respObj.optString("urs_name");
                        // The dialog is posted to the UI thread because this subscriber runs on a
                        // background thread.
                        ThreadUtil.runOnUiThread(() -> {
                            showMessageDialog(msg);
                        });

                    }
                }
                // Results 104 and 102 post state 3, and every other failure, including 101, 103
                // and 8002, posts state 2. For example, result 8002 shows its dialog and then
                // posts state 2.
                if (event.result != 104 && event.result != 102) {
                    EventBus.getDefault().post(new ThirdAuthorizeLoginTcpEvent(2));
                } else {
                    EventBus.getDefault().post(new ThirdAuthorizeLoginTcpEvent(3));
                }
                // Stored user info is cleared only while UserConfig still reports that a login is
                // due.
                if (UserConfig.shouldLogin()) {
                    UserConfig.clearUserInfo(false, true);
                }
            }
        }
    }

    /**
     * 二维码登陆
     *
     * @param secretKey 秘钥
     */
    public void qrLogin(int loginType, String username, String password, String secretKey) {
        // Fills the payload by login type: 0 sends the name and password as they are with platform
        // 0; 5 sends the password as urs_token with platform 2 and the unprefixed device id; 1, 2
        // or 4 send it as urs_token with platform 1 and the "android@"-prefixed id. Any other type
        // adds only secret_key before sending.
        JsonData jsonData = JsonData.obtain();
        try {
            if (loginType == 0) {
                jsonData.mJsonData.put("platform_type", 0);
                jsonData.mJsonData.put("urs", username);
                jsonData.mJsonData.put("pwd", password);
            } else if (loginType == 5) {
                jsonData.mJsonData.put("platform_type", 2);
                jsonData.mJsonData.put("mobileid", LoginConfig.getId2());
                jsonData.mJsonData.put("urs_token", password);
                jsonData.mJsonData.put("aes_key", LoginConfig.getKey2());
            } else if (loginType == 1
                    || loginType == 4
                    || loginType == 2) {
                jsonData.mJsonData.put("platform_type", 1);
                jsonData.mJsonData.put("ursname", username);
                jsonData.mJsonData.put("urs_token", password);
                jsonData.mJsonData.put("mobileid", "android@" + LoginConfig.getId2());
                jsonData.mJsonData.put("aes_key", LoginConfig.getKey2());
            }

            jsonData.mJsonData.put("secret_key", secretKey);
            Logger.info("QR_LOGIN", String.format("CCVoiceTcp.java qrLogin loginType = %s", loginType), true);
            TCPClient.getInstance(AppContext2.getApplication()).send(6144, 74, 6144, 74, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "qrLogin json error", e, false);
        }

    }

    // 登出

    public void signOut() {
        // Sends a sign-out request with user "0"; loginWithCcAccount calls this before building
        // its request whenever a login is already due.
        Logger.info(TAG, "sign out");

        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("user", "0");
            TCPClient.getInstance(AppContext2.getApplication()).send(6144,
                    8, 6144, 8, jsonData, true, true);
        } catch (JSONException e) {
            Logger.warn(TAG, "signout exception!", e);
        }
    }

    /**
     * Picks a builder from LoginInfo's login type: 0 sends the ticket with the mail-token request,
     * 5 sends the password as the phone token with LoginConfig's id, and 1, 2 or 4 use the
     * account-token request. The value from getToken is passed as the scene id to all three; any
     * other type sends nothing but is still logged.
     */
    public void universalLogin() {
        try {
            int loginType = LoginInfo.getInstance().getLoginType();
            String userName = LoginInfo.getInstance().getUserName();
            String passWord = LoginInfo.getInstance().getPassword();
            String sceneId = LoginInfo.getInstance().getToken();

            if (loginType == 0) {
                loginWithMailToken(userName, LoginInfo.getInstance().getTicket(), sceneId);
            } else if (loginType == 5) {
                loginWithUrsPhone(LoginConfig.getId2(), passWord, sceneId);
            } else if (loginType == 1
                    || loginType == 4
                    || loginType == 2) {
                loginWithCcAccount(userName, passWord, sceneId);
            }
            Logger.verbose("LoginInfo_ULogin", String.format("universalLogin userName = %s loginType = %s", userName, loginType));
        } catch (Exception e) {
            // An exception that escapes a builder or the LoginInfo getters is reported as an
            // unusable token, which onEvent(LoginFailEvent) handles by disabling the stored
            // account and logging out.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAccessTokenUnable", true);
            EventBus.getDefault().post(LoginFailEvent.newInstance(bundle));
            Logger.error("LoginInfo_ULogin", e);
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID16385Event event) {
        // Only a successful cid 304 reply is acted on. The uid sits inside a nested data object,
        // and a missing level or empty uid ends the handler without any action.
        if (!(event.cid == 304 && event.result == 0)) {
            return;
        }

        JSONObject dataJson = event.optSuccData();
        if (null == dataJson) {
            return;
        }

        dataJson = dataJson.optJSONObject("data");
        if (null == dataJson) {
            return;
        }

        String urs = dataJson.optString("uid");
        if (!StringUtils.isNotEmpty(urs)) {
            return;
        }

        Logger.info(TAG, "closeAccount:%s", urs);

        // The TCP login is ended first, and then the local account record matching the uid is
        // deleted, with -1 passed as the key argument.
        login.account.AccountManager.logoutIfTcpLoggedIn();
        AccountDbUtil.deleteByKeyOrUid(-1, urs);
    }

    /**
     * Runs on the main thread and acts only on kicks. A missing code defaults to 1542, which takes
     * the non-1537 branch: the logout screen is shown and any open room is closed together with
     * its floating window. Code 1537 shows the banned-account dialog only when is_account_ban is
     * set, using the event's ban_reason and urs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LoginOutEvent event) {
        if (event.getBoolean("param_kick")) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            int loginCode = event.getInt("code", 1542);
            if (loginCode != 1537) {
                if (accountManager != null) {
                    accountManager.showBeLogoutActivity(loginCode);
                }
                //在房间内操作
                if (ChannelDataController.getInstance().hasRoomAndChannel()) {
                    RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
                }
            } else {
                if (event.getBoolean("is_account_ban")) {
                    String loginFailTip = event.getString("ban_reason");
                    // Server text that StringUtils reports as empty or not non-blank is replaced
                    // by the localized banned-account string.
                    if (StringUtils.isEmpty(loginFailTip) || !StringUtils.isNotBlank(loginFailTip)) {
                        loginFailTip = ResHelper.getString4(R.string.text_account_banned);
                    }
                    String id = event.getString("urs");
                    if (accountManager != null) {
                        accountManager.showAccountBannedDialogActivity(loginFailTip, id);
                    }
                }
            }
        }
    }

    /**
     * Checked first, so a refresh failure skips all code-based handling. Otherwise a missing
     * loginCode defaults to 1542, which falls to the last branch and shows the login screen if it
     * is not already shown; timeout events take that path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        if (event.getBoolean("isAccessTokenUnable")) {//刷新失败
            handleRefreshFailed();
            return;
        }
        int loginCode = event.getInt("loginCode", 1542);
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (loginCode == 1537) {
            // For 1537 the tip comes from ServerCode using the event's loginFailTip, and the
            // account id is the current LoginInfo user name rather than a value from the event,
            // unlike the kick handler.
            String loginFailTip = ServerCode.getMessage(loginCode, event.getString("loginFailTip"));
            if (StringUtils.isEmpty(loginFailTip) || !StringUtils.isNotBlank(loginFailTip)) {
                loginFailTip = ResHelper.getString4(R.string.text_account_banned);
            }
            String id = LoginInfo.getInstance().getUserName();
            if (accountManager != null) {
                accountManager.showAccountBannedDialogActivity(loginFailTip, id);
            }
        } else if (loginCode == 1554) {
            // Code 1554 shows the enter-channel failure screen only when the event carries a
            // non-empty tip; otherwise nothing is shown.
            String loginFailTip = event.getString("enter_channel_fail_tip");
            if (StringUtils.isNotEmpty(loginFailTip)) {
                if (accountManager != null) {
                    accountManager.showEnterChannelFailActivity(loginFailTip);
                }
            }
        } else if (loginCode == 8002) {
            // Code 8002 shows the dialog with the event's tpl_account value through runOnUiThread.
            ThreadUtil.runOnUiThread(() -> {
                showTplAccountDialog(event);
            });

        } else {
            if (accountManager != null)
                accountManager.showLoginActivityIfNotShown();
        }
    }
}
