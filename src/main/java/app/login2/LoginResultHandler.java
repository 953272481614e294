/*
 * Turns a login outcome into stored session state, started services and a posted result event.
 * handleNormalLogin handles a server response (SID2Event): on success it saves the session, starts
 * user services and preloads, and on failure it records error details. handleUrsLoginFailed
 * handles a failure reported outside that response, unless a retry is started. Both paths fill one
 * Bundle, first with outcome-specific keys and then with fillCommonBundle, and then post
 * LoginSuccessEvent or LoginFailEvent. State is read from the LoginInfo singleton, and each
 * service is looked up in ServiceRegistry and skipped when it is not registered.
 */
package app.login2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.component.ServiceRegistry;
import belrivex.BelriVexNoticeController;
import app.login.auth.ThirdAuthorizeLoginTcpEvent;
import grayswitch.GraySwitchManager;
import app.login3.LoginInfo;
import app.services.AccountManager;
import app.services.ZenvaRioService;
import app.services.BindPhoneService;
import app.services.ChannelHostService;
import app.services.ChannelNameProvider;
import app.services.FaceService;
import app.services.IxtaRiaService;
import app.services.IxtaRiaService2;
import app.services.RealNameAuthService;
import app.services.RoomStatusChecker;
import app.services.ShareService;
import app.state3.OnlineStringCache;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import user.session.UserDataManager;
import app.util6.ResHelper;
import cc.netease.com.login.LoginResources;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.login.thirdpartylogin.ThirdPartyLoginManager;
import com.netease.cc.push.NGPushManager;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.gray.manager.GrayFetchTiming;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginResultHandler {

    /**
     * 填充登录失败的数据到Bundle对象，用于组装登录事件
     */
    private static void fillFailureBundle(@NonNull Bundle bundle, int result, String reason,
            String inputAccount, String ccid, int sid, int cid) {
        // Only the listed result codes take this branch, which disables the account under
        // LoginInfo's current user name, logs out and adds per-code flags; other codes only get
        // the generic keys below.
        if (result == 4097 || result == 770
                || result == 1537 || result == 1554
                || result == 8002
                || result == 460
                || result == 4131
                || result == 4401
                || result == 422
                || result == 423
        ) {
            // tpl_account is added only when an input account exists and AccountManager is
            // registered.
            if (!TextUtils.isEmpty(inputAccount)) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.makeAccountDisable(LoginInfo.getInstance().getUserName(), true);
                    accountManager.logout();
                    bundle.putString("tpl_account", inputAccount);
                }
            }

            // 1554 asks OnlineStringCache for a message keyed by sid and cid; the URS path passes
            // 0 for both.
            if (result == 770) {
                bundle.putBoolean("error_token", true);
            } else if (result == 1537) {
                bundle.putBoolean("error_account_ban", true);
                // An empty server reason falls back to the default ban text, so
                // error_account_ban_reason is never left empty.
                String banMsg = StringUtils.isNotEmpty(reason) ? reason
                        : ResHelper.getString4(LoginResources.LoginStrings.accountBanReasonDefault);
                bundle.putString("error_account_ban_reason", banMsg);
            } else if (result == 1554) {
                String errMsg = OnlineStringCache.getErrorText(sid, cid, result, reason);
                bundle.putString("enter_channel_fail_tip", errMsg);
            }
        }

        // Runs for every failure code, not just the listed ones, so stored user info is cleared on
        // any failed login that reaches here.
        UserConfig.clearUserInfo(false, true);
        bundle.putInt("loginCode", result);
        bundle.putString("loginFailTip", reason);

        // The URS path passes an empty ccid, so the key is added only on the normal-login path.
        if (StringUtils.isNotEmpty(ccid)) {
            bundle.putString("ccid", ccid);
        }
    }

    /**
     * 登录成功和登录失败公共的数据埋点等
     */
    private static void fillCommonBundle(@NonNull Bundle bundle, boolean result, int firstLoginFlag) {
        // isThirdLogin is put only when true, so readers relying on Bundle's false default see
        // false for other logins.
        bundle.putBoolean("loginstate", result);

        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (accountManager != null && accountManager.isThirdPartyLogin(LoginInfo.getInstance().getLoginType())) {
            bundle.putBoolean("isThirdLogin", true);
        }
        bundle.putInt("firstLoginFlag", firstLoginFlag);
        // 标识当前登录是否是从重连进来的
        bundle.putBoolean("isReconnectAutoLogin", ThirdPartyLoginManager.isReconnectAutoLogin());

        // 标识当前登录是第几次重连登录的
        bundle.putInt("AutoLoginRetryTime", LoginInfo.getInstance().getLoginAttempts());

        bundle.putString("sceneId", LoginInfo.getInstance().getToken());
    }

    /**
     * 登录额外逻辑
     */
    private static void notifyLoginListeners() {
        // Only starts playback on IxtaRiaService, if registered; it is called on both success and
        // failure.
        IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
        if (ixtaRiaService != null) {
            ixtaRiaService.startPlayback();
        }
    }

    /**
     * 登录成功后初始化用户相关服务
     */
    private static void initUserServices() {
        // Uses the uid stored by saveLoginSession, so this must run after it.
        int myuid = UserDataManager.getUid();
        UserDataManager.getInstance().requestUserDetail(myuid);

        RealNameAuthService realNameAuthService = ServiceRegistry.getService(RealNameAuthService.class);
        if (realNameAuthService != null) {
            realNameAuthService.checkAuthState().subscribe(NoErrorConsumer.nothing());
            realNameAuthService.checkOpenLiveSignAgreement();
        }

        ChannelHostService channelHostService = ServiceRegistry.getService(ChannelHostService.class);
        if (channelHostService != null) {
            channelHostService.refreshData();
        }

        ChannelNameProvider channelNameProvider = ServiceRegistry.getService(ChannelNameProvider.class);
        if (channelNameProvider != null) {
            channelNameProvider.hideChannelTip();
        }

        RoomStatusChecker roomStatusChecker = ServiceRegistry.getService(RoomStatusChecker.class);
        if (roomStatusChecker != null) {
            roomStatusChecker.refreshStatus();
        }

        BindPhoneService bindPhoneService = ServiceRegistry.getService(BindPhoneService.class);
        if (bindPhoneService != null) {
            bindPhoneService.fetchPhoneBindInfo();
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.pauseMedia();
        }
    }

    /**
     * 组件层登录成功处理
     */
    private static void onLoginReady() {
        FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService != null) {
            //-----------------------------------------------------------
            //预加载自定义表情信息
            faceService.requestCustomFaceData();
            //预加载专属表情配置表
            faceService.initBusinessFaceConfigInfo();
            //预加载拓展组表情列表
            faceService.requestBusinessFaceData();
            //-----------------------------------------------------------
        }

        requestZenvaRioConfig();

        // The gang call-up notices live for the logged-in session; a failed login stops them.
        ServiceRegistry.addService(BelriVexNoticeController.class, new BelriVexNoticeController());

        refreshRelatedModules();

        // Gray switches are refetched with the USER_LOGIN timing once per successful login.
        GraySwitchManager.getInstance().fetchByTiming(GrayFetchTiming.USER_LOGIN);
    }

    /**
     * 刷新相关模块
     */
    private static void refreshRelatedModules() {
        IxtaRiaService2 ixtaRiaService2 = ServiceRegistry.getService(IxtaRiaService2.class);
        if (ixtaRiaService2 != null) {
            ixtaRiaService2.refreshIxtaRia();
        }
    }

    /**
     * An anonymous TCP session is ready: no account is logged in, so only the modules that need no
     * account are refreshed.
     */
    public static void onAnonymousLogin() {
        refreshRelatedModules();
    }

    /**
     * 请求防沉迷配置
     */
    public static void requestZenvaRioConfig() {
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            zenvaRioService.requestUserZenvaRioConfig();
        }
    }

    /**
     * 判断登录失败是否要自动重新登录
     */
    private static boolean shouldRetryLogin(int result) {
        // The result is compared as a string, so code 422 is looked up as "422".
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);

        // Short-circuiting means retryLogin, which can start a retry, is called only for codes in
        // the relogin set and only when AccountManager is registered.
        return ServerCode.sErrorReLoginCode.contains("" + result)
               && accountManager != null
               && accountManager.retryLogin();
    }

    /**
     * 登录结果处理
     */
    public static void handleNormalLogin(SID2Event event) {
        // Only result 0 counts as success; any other value takes the failure path.
        boolean loginResult = (event.result == 0);
        Bundle bundle = new Bundle();
        // For cid 3 only, a ThirdAuthorizeLoginTcpEvent is posted first: 4 on success, 5 on failure.
        if (event.cid == 3) {
            EventBus.getDefault().post(new ThirdAuthorizeLoginTcpEvent(loginResult ? 4 : 5));
        }
        if (loginResult) {
            // Session and uid are saved before initUserServices and the UserConfig save below,
            // which read that state.
            saveLoginSession(event);
            JwtHelper.clearCachedJwt();

            initUserServices();

            // Read once so the same session id goes to both UserConfig and saveUserInfoForLogin.
            String sessionId = LoginInfo.getInstance().getSessionId();
            UserConfig.saveLoginInfo(LoginInfo.getInstance().getUserName(),
                    LoginInfo.getInstance().getPassword(),
                    LoginInfo.getInstance().getTicket(), LoginInfo.getInstance().getLoginType(),
                    LoginInfo.getInstance().getThirdPartyId(), sessionId);

            // Reset before fillCommonBundle reads the counter, so AutoLoginRetryTime is 0 in the
            // success event.
            LoginInfo.getInstance().setLoginAttempts(0);

            ShareService shareService = ServiceRegistry.getService(ShareService.class);
            JSONObject reportJson = shareService != null ? shareService.buildShareData() : null;
            // The server address is reported as "ip:port" from the current TCPClient.
            ReportUtil.reportLoginOk(AppContext2.getApplication(), 0, String.format("%s:%s", TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort()), LoginInfo.getInstance().getLoginType(), reportJson);

            //网易账号登录、第三方、手机
            if (LoginPageIds.PAGE_NETEASE.equals(LoginInfo.getInstance().getNonce())
                || LoginPageIds.PAGE_THIRD.equals(LoginInfo.getInstance().getNonce())
                || LoginPageIds.PAGE_PHONE.equals(LoginInfo.getInstance().getNonce())) {
                ClickStats.reportLoginType(LoginInfo.getInstance().getLoginType());
            }

            // Key "4" holds the input account; org.json's optString gives "" when it is missing,
            // so the unblock below is then skipped.
            String inputAccount = event.mData.mJsonData.optString("4");
            UserDataManager.saveUserInfoForLogin(event.mData, LoginInfo.getInstance().getUserName(), inputAccount, "", sessionId);

            //登录成功后 解除对应账号登录限制
            if (StringUtils.isNotEmpty(inputAccount)) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.makeAccountDisable(inputAccount, false);
                }
            }
            // Runs last so preloads and notice setup start only after all session state is saved.
            onLoginReady();
        } else {
            Logger.warn("LoginInfo", "normalLogin error  loginResult = %s ", event.result);
            // The cid is tagged as "2-<cid>", so cid 3 reports "2-3".
            ReportUtil.reportLoginFailed(LoginInfo.getInstance().getUserName(), event.result,
                    event.reason, LoginInfo.getInstance().getLoginType(),
                    String.format("2-%s", event.cid));
            // Key "4" is the input account and key "2" the ccid, the same keys saveLoginSession
            // reads on success.
            String inputAccount = event.mData.mJsonData.optString("4", "");
            String ccid = event.mData.mJsonData.optString("2");

            fillFailureBundle(bundle, event.result, event.reason, inputAccount, ccid, event.sid, event.cid);

        }

        // Runs on both outcomes before the common keys are filled.
        notifyLoginListeners();

        // Key "1" holds the first-login flag; optInt gives 0 when it is absent.
        int firstLoginFlag = event.mData.mJsonData.optInt("1");
        fillCommonBundle(bundle, loginResult, firstLoginFlag);

        // The event type follows the same success flag, so listeners get exactly one of the two
        // events.
        if (loginResult) {
            EventBus.getDefault().post(LoginSuccessEvent.newInstance(bundle));
            Logger.info("LoginInfo", "normalLogin result:success ");
        } else {
            EventBus.getDefault().post(LoginFailEvent.newInstance(bundle));
            Logger.error("LoginInfo", "from normalLogin() result:fail");
        }
    }

    /**
     * URS 登录失败
     */
    public static void handleUrsLoginFailed(int loginResult, String reason, String inputAccount, boolean firstLoginFlag) {
        Logger.warn("LoginInfo", "from ursLoginFailed() result:%s, reason:%s, userName:%s", loginResult, reason, inputAccount);
        // A started retry returns before anything else, so no LoginFailEvent is posted and stored
        // user info is not cleared.
        if (shouldRetryLogin(loginResult)) {
            Logger.info("LoginInfo", "retry auto login, ignore event!");
            return;
        }
        Bundle bundle = new Bundle();
        // No server response exists here, so ccid is empty and sid and cid are 0.
        fillFailureBundle(bundle, loginResult, reason, inputAccount, "", 0, 0);
        notifyLoginListeners();

        // The boolean flag is mapped to 1 or 0 to match the int the normal path reads from key
        // "1".
        fillCommonBundle(bundle, false, firstLoginFlag ? 1 : 0);
        EventBus.getDefault().post(LoginFailEvent.newInstance(bundle));
    }

    /**
     * 保存登录会话信息
     */
    private static void saveLoginSession(SID2Event event) {
        UserConfig.setLoginSuccess();

        // The response's "eid" field is stored as the sid and key "2" as the CCID, in that order,
        // by saveUserUID.
        String mUid = event.mData.mJsonData.optString("uid");
        String mSid = event.mData.mJsonData.optString("eid");
        String mCCID = event.mData.mJsonData.optString("2");
        String inputAccount = event.mData.mJsonData.optString("4");

        UserDataManager.getInstance().setLoggedIn(false);
        UserDataManager.saveUserAccount(inputAccount);

        UserDataManager.saveUserUID(mUid, mSid, mCCID);
        //push绑定
        NGPushManager.getInstance().bindUid(mUid);
        // Key "23" holds the session id stored in UserConfig.
        String ssid = event.mData.mJsonData.optString("23");
        UserConfig.setLoginSessionId(ssid);
    }
}
