/*
 * Static entry points that build RouterRequest objects for named routes and, for most helpers,
 * start them at once. Route names are looked up in RouterPaths.ROUTE_TABLE, and unknown names fall
 * back to the class registered for main. configure sets two static switches that every
 * RouterRequest reads when it launches. Helpers with no Context argument launch from
 * AppContext.getTopActivity. The web-page helpers first check the network, then choose between the
 * in-app bannerweb route and SystemBrowserActivity, depending on whether the user accepted the
 * agreement at startup.
 */
package login.tcp2;

import android.content.Context;
import android.content.Intent;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;

import app.config5.ApiUrls;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import com.netease.cc.main.R;

public class Router {
    public static final String TAG = "CCRouter";
    /**
     * Read by RouterRequest.finishIfNeeded: when restrictToTarget is set, a source Activity that
     * is not an instance of this class is finished after launch; null turns that check off.
     */
    public static Class<?> blockedActivityClass;
    /**
     * When true, RouterRequest does not load the target class by name before starting it.
     */
    public static boolean skipClassCheck;

    public static RouterRequest create(Context context) {
        return new RouterRequest(context);
    }

    public static RouterRequest createForClassName(Context context, String route) {
        return new RouterRequest(context, route);
    }

    public static RouterRequest createLogin(Context context) {
        Context target = context;
        // A null context is replaced by the top activity, so the login route still has something
        // to launch from.
        if (target == null) {
            target = AppContext.getTopActivity();
        }
        return createForClassName(target, getLoginRoute());
    }

    public static RouterRequest createLoginOrSwitch(Context context, boolean allowSwitch) {
        Context target = context;
        if (target == null) {
            target = AppContext.getTopActivity();
        }
        return createForClassName(target, resolveLoginRoute(allowSwitch));
    }

    public static RouterRequest createMain(Context context) {
        return createForClassName(context, "main").addFlags(131072);
    }

    public static RouterRequest createMainNewTask(Context context, Intent intent) {
        // Adds a different flag value from createMain and createMainWithIntent, which both add the
        // same one; setRoute(main) targets DEFAULT_ROUTE.
        return createWithIntent(context, intent).setRoute("main").addFlags(268435456);
    }

    public static RouterRequest createMainWithIntent(Context context, Intent intent) {
        return createWithIntent(context, intent).setRoute("main").addFlags(131072);
    }

    public static RouterRequest createUserInfo(Context context, String uid, int source) {
        // uid arrives as text and is converted with StringUtils.parseInt, whereas openUserInfo
        // takes it as an int already.
        return createForClassName(context, "UserInfoActivity").putInt("uid", StringUtils.parseInt(uid)).putInt("source", source);
    }

    public static RouterRequest createWithIntent(Context context, Intent intent) {
        return new RouterRequest(context, intent);
    }

    /**
     * Writes process-wide static state, so the values apply to every request started afterwards,
     * not only the caller's.
     */
    public static void configure(Class<?> activityClass, boolean skipCheck) {
        blockedActivityClass = activityClass;
        skipClassCheck = skipCheck;
    }

    public static String getDefaultRoute() {
        // DEFAULT_ROUTE is the table entry for main, read once when RouterPaths loads; it is null
        // if no module registered main, and buildIntent then rejects the request.
        return RouterPaths.DEFAULT_ROUTE;
    }

    public static String getLoginRoute() {
        return "loginactivity";
    }

    public static boolean isRegisteredRoute(String route) {
        // Matches route keys exactly; HashMap compares keys with String.equals, so case matters.
        return RouterPaths.ROUTE_TABLE.containsKey(route);
    }

    public static void openAboutPage() {
        // Without a network the user only sees a toast and nothing launches; the other web-page
        // helpers below repeat this guard.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", ApiConstants.aboutPageUrl).start();
        } else {
            // Unlike the privacy helpers, this branch passes the address as is rather than through
            // ApiUrls.feUrl.
            createForClassName(AppContext.getTopActivity(), "SystemBrowserActivity").putString("title", ResHelper.getString4(R.string.about_page_title)).putString("url", ApiConstants.aboutPageUrl).start();
        }
    }

    public static void openCarrierAgreement() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else {
            // There is no agreement branch here: with a network this always opens bannerweb.
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=").start();
        }
    }

    public static void openChildPrivacy() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", ApiConstants.childPrivacyUrl).start();
        } else {
            // Here the address goes through ApiUrls.feUrl, while the bannerweb branch above sends
            // ApiConstants.childPrivacyUrl unchanged.
            createForClassName(AppContext.getTopActivity(), "SystemBrowserActivity").putString("title", "示例应用儿童个人信息保护规则及监护人须知").putString("url", ApiUrls.feUrl(ApiConstants.childPrivacyUrl)).start();
        }
    }

    public static void openContractPage() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", "https://wap.cmpassport.com/resources/html/contract.html").start();
        }
    }

    public static void openFeedbackUpload(Context context, boolean restrictToTarget) {
        // With restrictToTarget true, the calling Activity is finished after launch unless it is
        // an instance of Router.blockedActivityClass.
        createForClassName(context, "FeedBackUploadActivity").setRestrictToTarget(restrictToTarget).start();
    }

    public static void openFriendChat(Context context, String uid, String chatFrom) {
        createForClassName(context, RouterPaths.ROUTER_FRIEND_CHAT).putString("uid", uid).putString("chat_from", chatFrom).start();
    }

    public static void openFriendChatWithSkill(Context context, IxtaRiaAnchorSkillInfo ixtaRiaAnchorSkillInfo) {
        // Sends the whole skill info as one serializable extra, plus the anchor uid as a string.
        // anchorInfo.uid is read while the extras are added, so this needs a non-null anchorInfo.
        createForClassName(context, RouterPaths.ROUTER_FRIEND_CHAT).putSerializable(RouterParamKeys.KEY_ACCOMPANY_INFO, ixtaRiaAnchorSkillInfo).putString("uid", String.valueOf(ixtaRiaAnchorSkillInfo.anchorInfo.uid)).start();
    }

    public static void openGMall(String url) {
        createForClassName(AppContext.getTopActivity(), "GMallActivity").putString("url", url).start();
    }

    public static void openGenderSetup() {
        createForClassName(AppContext.getTopActivity(), "CCUserGenderActivity").start();
    }

    public static void openLogin() {
        createForClassName(AppContext.getTopActivity(), getLoginRoute()).start();
    }

    public static void openLoginWithScene(String sceneId) {
        createForClassName(AppContext.getTopActivity(), getLoginRoute()).putString("loginSceneId", sceneId).start();
    }

    public static void openNtGm(Context context, String parameter) {
        // The extra key is spelled paramter, matching RouterParamKeys.KEY_PARAMTER.
        createForClassName(context, "NtGmActivity").putString("paramter", parameter).start();
    }

    public static void openOAuthProtocol() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", "https://ms.zzx9.cn/html/oauth/protocol2.html").start();
        }
    }

    public static void openPrivacyPolicy() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", ApiConstants.privacyPolicyUrl).start();
        } else {
            createForClassName(AppContext.getTopActivity(), "SystemBrowserActivity").putString("title", "示例应用隐私政策").putString("url", ApiUrls.feUrl(ApiConstants.privacyPolicyUrl)).start();
        }
    }

    public static void openQrCapture(Context context) {
        // setRequestCode throws IllegalArgumentException unless context is an Activity. That throw
        // happens before start, so it reaches the caller instead of being logged.
        createForClassName(context, "QrCaptureActivity").setRequestCode(1000).start();
    }

    public static void openSettings() {
        createForClassName(AppContext.getTopActivity(), "SettingActivity").start();
    }

    public static void openThirdPartyAgreement() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else {
            // This helper wraps its address with feUrl even for bannerweb, unlike the helpers that
            // wrap only for SystemBrowserActivity.
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", ApiUrls.feUrl(ApiConstants.thirdPartyAgreementUrl)).start();
        }
    }

    public static void openThirdPartyShareList() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", ApiConstants.thirdPartyShareListUrl).start();
        } else {
            createForClassName(AppContext.getTopActivity(), "SystemBrowserActivity").putString("title", "第三方服务共享清单").putString("url", ApiUrls.feUrl(ApiConstants.thirdPartyShareListUrl)).start();
        }
    }

    public static void openUserAgreement() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            createForClassName(AppContext.getTopActivity(), "bannerweb").putString("linkurl", ApiConstants.audioUserAgreementUrl).start();
        } else {
            createForClassName(AppContext.getTopActivity(), "SystemBrowserActivity").putString("title", "示例集团隐私政策").putString("url", ApiUrls.feUrl(ApiConstants.audioUserAgreementUrl)).start();
        }
    }

    public static void openUserAgreementPage() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication())) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_network_error, 0);
        } else if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            // Both branches use siteUrl rather than feUrl, and the accepted case goes to
            // UserAgreementActivity instead of bannerweb.
            createForClassName(AppContext.getTopActivity(), "UserAgreementActivity").putString("title", ResHelper.getString4(R.string.user_agreement_title)).putString("url", ApiUrls.siteUrl(ApiConstants.userAgreementUrl)).start();
        } else {
            createForClassName(AppContext.getTopActivity(), "SystemBrowserActivity").putString("title", ResHelper.getString4(R.string.user_agreement_title)).putString("url", ApiUrls.siteUrl(ApiConstants.userAgreementUrl)).start();
        }
    }

    public static void openUserInfo(int uid, int source) {
        // Unlike createUserInfo, this starts at once from the top activity.
        createForClassName(AppContext.getTopActivity(), "UserInfoActivity").putInt("uid", uid).putInt("source", source).start();
    }

    public static String resolveLoginRoute(boolean allowSwitch) {
        // Example: allowSwitch true with two stored accounts gives SwitchActivity; with zero
        // accounts, or with allowSwitch false, it gives the login route.
        if (allowSwitch && AccountDbUtil.queryAccountNum() > 0) {
            return "SwitchActivity";
        }
        return getLoginRoute();
    }

    public static String resolveRoute(String route) {
        // An unregistered route maps to the main class, so a mistyped name opens the main screen
        // rather than failing.
        return isRegisteredRoute(route) ? RouterPaths.ROUTE_TABLE.get(route) : getDefaultRoute();
    }
}
