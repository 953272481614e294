/*
 * Opens in-app scheme links, either at once through CcSchemeHelper or later from a queue. At app
 * start, parseSchemeOnAppStart dispatches immediately if TCP login is done or no network is
 * connected; otherwise it queues a SchemeData in pendingSchemeList. The nested LoginEventListener,
 * registered with EventBus when the class loads, drains that queue on the main thread after either
 * login success or login failure. A separate single slot holds a scheme saved before
 * privacy-policy consent, which resumePendingScheme replays. The remaining public methods are thin
 * wrappers that fix the forbid-app flag and the IntentPath.
 */
package com.netease.cc.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ActivityStack;
import app.util6.CollectionUtils;
import login.tcp2.Router;
import scheme.SchemeData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CcSchemeParseHelper {

    private static final String TAG = "CCSchemeParseHelper";
    /**
     * Queue of schemes waiting for a login result; both addPendingScheme and parseCCSchemeList
     * synchronize on the list itself before touching it.
     */
    private static final List<SchemeData> pendingSchemeList;

    /**
     * Holds only the latest scheme saved before consent; each new save overwrites the previous
     * one.
     */
    private static SchemeData pendingSchemeBeforeAgreement;

    /**
     * One listener instance, registered in the static block, so any first use of this class starts
     * login-event delivery.
     */
    private static final Object loginEventListener = new LoginEventListener();

    /**
     * Public, so that EventBus may call its methods (it cannot call into an anonymous class).
     */
    public static class LoginEventListener {

        /**
         * Success and failure both drain the queue, so pending schemes are processed however the
         * login ends.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(final LoginSuccessEvent event) {
            Logger.info(TAG, "onEvent(final LoginSuccessEvent event) parseCCScheme start");
            parseAllPendingSchemes();
            Logger.info(TAG, "onEvent(final LoginSuccessEvent event) parseCCScheme end");
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginFailEvent event) {
            Logger.info(TAG, "onEvent(final LoginFailEvent event) parseCCScheme start");
            parseAllPendingSchemes();
            Logger.info(TAG, "onEvent(final LoginFailEvent event) parseCCScheme end");
        }
    }

    static {
        EventBusRegisterUtil.register(loginEventListener);
        pendingSchemeList = new ArrayList<>();
    }

    public static void parseAllPendingSchemes() {

        parseCCSchemeList();
    }

    private static void addPendingScheme(SchemeData schemeData) {

        synchronized (pendingSchemeList) {

            pendingSchemeList.add(schemeData);
        }
    }

    /**
     * Uses link when useLink is set and link is non-empty, otherwise cateId, otherwise shows a
     * toast; the Context is cast to Activity, so a non-Activity context throws ClassCastException
     * in the first two branches.
     */
    public static void openGameScheme(Context _activity, boolean useLink, String link, String cateId) {

        if (useLink && StringUtils.isNotEmpty(link)) {

            openSchemeApp((Activity) _activity, link, "mob-game-jiemudingyue");

        } else if (StringUtils.isNotEmpty(cateId)) {

            openSchemeApp((Activity) _activity, cateId, "mob-game-jiemudingyue");

        } else {

            ToastUtil.show(AppContext2.getApplication(), R.string.text_mlive_program_expectation, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same choice as openGameScheme, but passes the caller's module instead of the fixed one.
     */
    public static void openGameSchemeWithModule(Context _activity, boolean useLink, String link, String cateId,
                                                String module) {

        if (useLink && StringUtils.isNotEmpty(link)) {

            openSchemeApp((Activity) _activity, link, module);

        } else if (StringUtils.isNotEmpty(cateId)) {

            openSchemeApp((Activity) _activity, cateId, module);

        } else {

            ToastUtil.show(AppContext2.getApplication(), R.string.text_mlive_program_expectation, Toast.LENGTH_SHORT);
        }
    }

    public static void savePendingSchemeBeforeAgreement(SchemeData schemeWhenNetChanged) {

        Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策，暂时不执行cc协议,保存相应cc协议信息");
        pendingSchemeBeforeAgreement = schemeWhenNetChanged;
    }

    /**
     * Drains only when the queue is non-empty and a top activity exists and is not destroyed;
     * otherwise entries stay queued until the next login event or call to parseAllPendingSchemes.
     */
    private static void parseCCSchemeList() {

        synchronized (pendingSchemeList) {
            // 此处简单的取最上层的activity。
            Activity activity = AppContext2.getTopFragmentActivity();

            Logger.info(TAG, "parseCCScheme start ccSchemeList.size = " + pendingSchemeList.size() + " activity = " + activity);

            if (CollectionUtils.isNotEmpty(pendingSchemeList) && activity != null && !DeviceInfo.isActivityDestroyed(activity)) {

                Iterator<SchemeData> iterator = pendingSchemeList.iterator();

                while (iterator.hasNext()) {

                    try {
                        SchemeData schemeData = iterator.next();
                        Logger.info(TAG, "parseCCScheme  ccSchemeData = " + schemeData);
                        // fromAppStart is passed as the last argument, which dispatchScheme names
                        // isNetAvailable.
                        dispatchScheme(activity, schemeData.url, schemeData.forbidApp,
                                schemeData.intentPath, schemeData.module, schemeData.posData, schemeData.fromAppStart);
                    } catch (Exception e) {
                        Logger.warn(TAG, "parseCCScheme error %s", e.toString());
                    } finally {
                        // Removing in finally drops each entry whether dispatch succeeded or
                        // threw, so a failing scheme is logged, never retried, and the loop moves
                        // on.
                        iterator.remove();
                    }
                }
                pendingSchemeList.clear();
            }
        }
    }

    public static void openScheme(Activity activity, String link) {

        openSchemeApp(activity, link, null);
    }

    /**
     * Opens inside the app: isForbidApp is false, the path is REDIRECT_APP, and no posData is
     * sent.
     */
    public static void openSchemeApp(Activity activity, String link, String module) {

        parseSchemeUrl(activity, link, false, IntentPath.REDIRECT_APP, module, null);
    }

    /**
     * Like openSchemeApp, but passes source through as posData.
     */
    public static void openSchemeAppWithSource(Activity activity, String link, String module, String source) {

        parseSchemeUrl(activity, link, false, IntentPath.REDIRECT_APP, module, source);
    }

    private static void parseSchemeUrl(Activity activity, String link,
                                       boolean isForbidApp, IntentPath intentPath,
                                       String module, String posData) {
        Logger.info("UIHelper", "parseSchemeUrl = " + link);

        CcSchemeHelper.processScheme(activity, link, isForbidApp, intentPath, module, posData);
    }

    /**
     * Differs from parseSchemeUrl only by forwarding the extra boolean to
     * processSchemeWithOptions.
     */
    private static void dispatchScheme(Activity activity, String link,
                                       boolean isForbidApp, IntentPath intentPath,
                                       String module, String posData, boolean isNetAvailable) {
        Logger.info("UIHelper", "parseSchemeUrl = " + link);

        CcSchemeHelper.processSchemeWithOptions(activity, link, isForbidApp, intentPath, module, posData, isNetAvailable);
    }

    /**
     * Sets isForbidApp to true and redirects through REDIRECT_BROWSER.
     */
    public static void openSchemeInBrowser(Activity activity, String link, String module) {

        parseSchemeUrl(activity, link, true, IntentPath.REDIRECT_BROWSER, module, null);
    }

    public static void parseSchemeOnAppStart(Activity activity, String schemeUrl, String module) {
        Logger.info(TAG, "parseSchemeUrlAndFinishAppStart UserConfig.isTcpLogin()  =" + UserConfig.isTcpLogin() + " UserConfig.shouldLogin()=" + UserConfig.shouldLogin() + "  NetWorkUtil.isNetworkAvailable(activity)" + NetworkUtil.isAnyNetworkConnected(activity));
        // activity 属于该类且栈中已有多个该类实例时为 true
        Class<?> blockedActivityClass = Router.blockedActivityClass;
        boolean isForbidApp = false;
        if (blockedActivityClass != null && blockedActivityClass.isInstance(activity)) {
            int count = ActivityStack.getInstance().countActivitiesOf(Router.blockedActivityClass);
            isForbidApp = count > 1;
        }
        // Dispatches now when already logged in over TCP or when no network is connected, always
        // with true as the last argument; otherwise the scheme waits in the queue for a login
        // event.
        if (UserConfig.isTcpLogin() || !NetworkUtil.isAnyNetworkConnected(activity)) {
            dispatchScheme(activity, schemeUrl, isForbidApp, IntentPath.REDIRECT_BROWSER, module, null, true);

        } else {
            SchemeData schemeData = SchemeData.parse(schemeUrl);
            // If SchemeData.parse returns null, the link is dropped with no dispatch and no log.
            if (schemeData != null) {
                schemeData.setModule(module).setForbidApp(isForbidApp)
                        .setIntentPath(IntentPath.REDIRECT_BROWSER);
                // Marks the entry so that parseCCSchemeList later passes true as the last dispatch
                // argument, matching the immediate branch.
                schemeData.fromAppStart = true;
                addPendingScheme(schemeData);
                Logger.info(TAG, "parseSchemeUrlAndFinishAppStart addCCScheme url =" + schemeUrl);
            }
        }
    }

    public static void openSchemeByType(Activity activity, String link, int linkType) {

        openSchemeByTypeWithParam(activity, link, linkType, null);
    }

    /**
     * Type 1 opens the bannerweb page with the link; type 3 opens it as an app scheme, passing
     * posData as the module argument of openSchemeApp; any other value does nothing.
     */
    public static void openSchemeByTypeWithParam(Activity activity, String link,
                                                 int linkType, String posData) {

        switch (linkType) {
            case 1: {

                Router.createForClassName(activity, "bannerweb")
                        .putString("linkurl", link)
                        .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                        .navigate();
                break;
            }

            case 3: {

                openSchemeApp(activity, link, posData);
                break;
            }

            default:
                break;
        }

    }

    /**
     * Replays the saved scheme only if the top activity is alive and the app is in the foreground;
     * the slot is not cleared, so each later call that meets those conditions processes it again.
     */
    public static void resumePendingScheme() {

        Activity topactivity = AppContext2.getTopActivity();

        if(pendingSchemeBeforeAgreement != null) {

            Logger.info("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，执行之前保存的cc协议信息 mCCSchemeBeforeUserAgreeAgreement =" + pendingSchemeBeforeAgreement);

            if (!DeviceInfo.isActivityDestroyed(topactivity) && AppContext2.isAppInForeground(topactivity)) {

                parseSchemeUrl(topactivity, pendingSchemeBeforeAgreement.url, pendingSchemeBeforeAgreement.forbidApp,
                        pendingSchemeBeforeAgreement.intentPath, pendingSchemeBeforeAgreement.module, pendingSchemeBeforeAgreement.posData);
            } else{
                Logger.info("TAG_DELAY_INIT_SDK", "用户已经同意隐私政策，但不执行cc协议， topactivity = " + topactivity + "  mCCSchemeBeforeUserAgreeAgreement =" + pendingSchemeBeforeAgreement);

            }

        }

    }


}
