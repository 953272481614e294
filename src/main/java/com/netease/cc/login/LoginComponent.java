/*
 * Serves as the app's AccountManager service: onCreate registers this instance in ServiceRegistry
 * and onStop removes it and clears the main-thread handler. Most account calls are forwarded to
 * LoginTcpManager, the static login.account.AccountManager helpers, ThirdPartyLoginManager or the
 * UrsLoginManager singleton. The show methods start the login-related dialog activities from the
 * application context with FLAG_ACTIVITY_NEW_TASK. Before starting one, the enter-channel and
 * kick-out paths check which dialog activity is on top, so a dialog already showing decides
 * whether the new one is shown, replaces it or is dropped.
 */
package com.netease.cc.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account.ThirdPartyLoginHelper;
import app.room.ui.SuccessCallback;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.login.activity.AccountBannedDialogActivity;
import com.netease.cc.login.activity.BeLogoutDialogActivity;
import com.netease.cc.login.activity.EnterChannelFailDialogActivity;
import com.netease.cc.login.activity.KickOutChannelDialogActivity;
import com.netease.cc.login.activity.LoginActivity;
import com.netease.cc.login.thirdpartylogin.ThirdPartyLoginManager;
import com.netease.cc.login.thirdpartylogin.model.RedirectLoginConfig;
import com.netease.cc.login.thirdpartylogin.utils.LinkTextUtils;
import com.netease.cc.login.util.UrsLoginManager;
import com.netease.cc.rx2.RxUtils;
import app.ui.common.AppContext2;
import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.login.LoginUnregisteredDialog;
import handler.MainHandler;
import app.login3.LoginCallback;
import app.login3.LoginInfo;
import login.tcp2.Router;
import app.services.AccountManager;
import app.state3.RoomState;
import login.tcp.LoginTcpManager;
import executor.ThreadUtil;

public class LoginComponent implements ComponentLifecycle, AccountManager {

    private static final String TAG = "LoginComponent";
    /**
     * Handler bound to the main looper; its pending work is cleared in onStop.
     */
    private final MainHandler handler = new MainHandler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        // Makes this instance reachable through ServiceRegistry under the AccountManager interface
        // until onStop removes it.
        ServiceRegistry.addService(AccountManager.class, this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(AccountManager.class);
        // Passing null drops every pending runnable and message on this handler, so nothing queued
        // here runs after stop.
        handler.removeCallbacksAndMessages(null);
        Logger.verbose(TAG, "onStop");
    }

    @Override
    public boolean isThirdPartyLogin(int loginType) {
        // The same static classifier is also used by isThirdPartyLoginUser and isSchemeNeedAuth,
        // applied there to the current LoginInfo login type.
        return login.account.AccountManager.isThirdPartyLoginType(loginType);
    }

    @Override
    public boolean isThirdPartyLoginUser() {
        return login.account.AccountManager.isThirdPartyLoginType(
            LoginInfo.getInstance().getLoginType());
    }

    @Override
    public boolean isFromCC(String scene) {
        return ThirdPartyLoginHelper.isUnknownAccount(scene);
    }


    @Override
    public void autoLogin(boolean loginPri) {
        // The caller's priority flag is forwarded; the second argument is always false from this
        // entry point.
        LoginTcpManager.getInstance().autoLogin(loginPri, false);
    }

    @Override
    public void signout() {
        LoginTcpManager.getInstance().signOut();
    }

    @Override
    public void logout() {
        login.account.AccountManager.logoutIfTcpLoggedIn();
    }

    @Override
    public void cancelAccount(String key) {
        // The logout and database delete run off the main thread, and this method returns before
        // they finish. The Single has to yield a value, so 0 is returned, and subscribe() attaches
        // no handlers.
        RxUtils.singleOnBackground(() -> {
            Logger.info(TAG, "closeAccount:%s", key);
            // Logout is done first, then the stored account matching the key is deleted, with the
            // uid argument fixed at -1L.
            login.account.AccountManager.logoutIfTcpLoggedIn();
            AccountDbUtil.deleteByKeyOrUid(-1L, key);

            return 0;
        }).subscribe();
    }

    @Override
    public boolean retryLogin() {
        return ThirdPartyLoginManager.retryLogin();
    }

    @Override
    public void fetchAuthTicketUrl(String playUrl, LoginCallback authCallback) {
        // The scheme URL and callback are set on the shared singleton before openProductLogin, so
        // that call runs with this request's values.
        UrsLoginManager.getInstance()
            .setSchemeUrl(playUrl)
            .setCallback(authCallback)
            .openProductLogin();
    }

    @Override
    public void showLoginUnregisteredDialog(Activity activity, String traceId) {
        new LoginUnregisteredDialog(activity, traceId).show();
    }

    @Override
    public void initAgreementTextMailOrMobile(TextView agreement) {
        LinkTextUtils.applyLinks(agreement);
    }

    @Override
    public boolean isSchemeNeedAuth(String playUrl) {
        // All three conditions must hold, checked left to right: for example, a user who is not
        // TCP-logged-in returns false without RedirectLoginConfig being consulted, and so does a
        // third-party login type.
        return UserConfig.isTcpLogin()
            && !isThirdPartyLogin(LoginInfo.getInstance().getLoginType())
            && RedirectLoginConfig.isSchemeNeedAuth(playUrl);
    }

    @Override
    public boolean isShowingAccountBannedDialogActivity(Activity activity) {
        // These checks use instanceof, so a null top activity gives false in each of them.
        return activity instanceof AccountBannedDialogActivity;
    }

    @Override
    public boolean isShowingBeLogoutActivity(Activity activity) {
        return activity instanceof BeLogoutDialogActivity;
    }

    @Override
    public boolean isShowingKickOutChannelActivity(Activity activity) {
        return activity instanceof KickOutChannelDialogActivity;
    }

    @Override
    public boolean showRoomLoginFragment(FragmentActivity activity, SuccessCallback callback, String traceId,
                                         boolean isOpenRegister, String sceneId) {
        Logger.info(TAG, "showRoomLoginFragment sceneId:%s", sceneId);
        // Opens the login screen through Router and returns false in every case; the overloads at
        // the end of the class all funnel into this method.
        Router.openLogin();
        return false;
    }

    @Override
    public void showLoginActivityIfNotShown() {
        Logger.info(TAG, "showLoginActivityIfNotShown:%s", AppContext2.getTopActivity());
        // Prevents a second LoginActivity from being opened when one is already on top.
        if (AppContext2.getTopActivity() instanceof LoginActivity) {
            return;
        }
        Router.openLogin();
    }

    @Override
    public void makeAccountDisable(String sid, boolean isDisable) {
        login.account.AccountManager.disableAccount(sid, isDisable);
    }

    @Override
    public void showAccountBannedDialogActivity(String reason, String sid) {
        // Defers the banned dialog until the room-loading LiveData holds true, scoped to the top
        // FragmentActivity's lifecycle. LiveData delivers the current value to an active observer,
        // so if loading is already true the dialog starts right away.
        RoomState.getInstance()
            .getLoadingLive()
            .observe(AppContext2.getTopFragmentActivity(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean b) {
                    if (Boolean.TRUE.equals(b)) {
                        Intent intent = AccountBannedDialogActivity.intentFor(AppContext2.getApplication(), reason, sid);
                        // NEW_TASK is needed because the start goes through the Application
                        // context, not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext2.getApplication().startActivity(intent);
                        // The observer removes itself after the first true value, so each call
                        // launches the dialog at most once.
                        RoomState.getInstance().getLoadingLive().removeObserver(this);
                    }
                }
            });
    }

    @Override
    public void showBeLogoutActivity(final int code) {
        // Starts the dialog on the UI thread after 500 ms. BeLogoutDialogActivity reads the "code"
        // extra, defaulting to 1542 when it is missing.
        ThreadUtil.runOnUiThreadDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(AppContext2.getContext(), BeLogoutDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("code", code);
            AppContext2.getContext().startActivity(intent);
        }, 500);
    }


    @Override
    public void showEnterChannelFailActivity(String tips) {

        final Application context = AppContext2.getApplication();
        Activity activity = AppContext2.getTopActivity();

        // If the be-logout dialog is on top, it is finished and replaced by this dialog. If the
        // banned dialog is on top, it stays and nothing new is shown. If the kick-out dialog is on
        // top, it is finished and replaced.
        if (isShowingBeLogoutActivity(activity)) {
            Logger.debug("顶号提示对话框正在显示！", false);
            activity.finish();
        }

        if (isShowingAccountBannedDialogActivity(activity)) {
            Logger.debug("封号提示对话框正在显示！", false);
            return;
        }

        if (isShowingKickOutChannelActivity(activity)) {
            activity.finish();
            Logger.warn("踢频道提示对话框正在显示！", true);
        }

        Intent intent = new Intent();
        intent.setClass(context, EnterChannelFailDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("enter_channel_fail_tip", tips);

        // Only reached when the banned dialog is not on top. The tip travels in the
        // "enter_channel_fail_tip" extra, and the dialog keeps its layout text when that extra is
        // empty.
        context.startActivity(intent);
    }

    @Override
    public void showKickOutChannelActivity(boolean isByClient, int kickOutType) {

        final Application context = AppContext2.getApplication();
        Activity activity = AppContext2.getTopActivity();

        // The kick-out dialog is dropped when the be-logout or banned dialog is on top, or when
        // the user is no longer TCP-logged-in.
        if (isShowingBeLogoutActivity(activity)) {
            Logger.debug("顶号提示对话框正在显示！", false);
            return;
        }

        if (isShowingAccountBannedDialogActivity(activity)) {
            Logger.debug("封号提示对话框正在显示！", false);
            return;
        }

        if (!UserConfig.isTcpLogin()) {
            Logger.debug("用户已本顶号，则没有提示踢频道必要！", false);
            return;
        }

        // Starts the dialog after 400 ms. From here "can_re_enter" is always the opposite of
        // "IS_KICKOUT_BY_USER": for example, isByClient true gives can_re_enter false, so the
        // dialog offers only its confirm button.
        ThreadUtil.runOnUiThreadDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(context, KickOutChannelDialogActivity.class);
            intent.putExtra("can_re_enter", !isByClient);
            intent.putExtra("IS_KICKOUT_BY_USER", isByClient);
            intent.putExtra("kickout_type", kickOutType);
            intent.putExtra("kickout_type", kickOutType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }, 400);
    }

    @Override
    public void showRoomLoginFragment(FragmentActivity activity, SuccessCallback callback, String sceneId) {
        // The convenience overloads pass an empty traceId (unless one is given) and isOpenRegister
        // true.
        showRoomLoginFragment(activity, callback, "", true, sceneId);
    }

    @Override
    public void showRoomLoginFragment(FragmentActivity activity, String sceneId) {
        showRoomLoginFragment(activity, null, "", true, sceneId);
    }

    @Override
    public void showRoomLoginFragment(FragmentActivity activity, String traceId, String sceneId) {
        showRoomLoginFragment(activity, null, traceId, true, sceneId);
    }
}
