/*
 * Offers quick login with a recently used account picked from a gallery, then waits on the event
 * bus for the outcome. setAccounts supplies a copy of the account list, which onViewCreated wraps
 * in the adapter, so it has to run before the view is created. onViewCreated also registers for
 * events, and onDestroyView undoes that. The failure and authorize-expired handlers close the
 * waiting dialog and explain the problem through toasts or dialogs that can switch to the regular
 * login screen.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.tcp.event.login.ThirdAuthorizeExpiredEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.login.activity.LoginActivity;
import com.netease.cc.login.thirdpartylogin.adapter.RecentAccountAdapter;
import com.netease.cc.login.thirdpartylogin.manager.ThirdAuthorizeManager;
import com.netease.cc.login.thirdpartylogin.views.AccountGallery2020;
import com.netease.cc.login.util.UrsLoginManager;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;

import cc.netease.com.login.LoginResources;

import app.account.ThirdPartyLoginHelper;
import login.account.AccountManager;
import login.account.ThirdPartyLoginManager;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.login3.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists recently used accounts in a gallery and logs in with the chosen one. loginInProgress
 * blocks repeat attempts while a started login awaits its failure or expiry event. Login success
 * finishes the activity.
 */
public class SwitchAccountFragment
        extends BaseLoadingFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private static final String LOG_TAG = "SwitchAccountFragment";

    private List<AccountInfo> mAccountInfos;
    private AccountGallery2020 mAccountGallery;
    private TextView mAccountNicknameTextView;
    private RecentAccountAdapter mRecentAccountAdapter;

    /**
     * Passed as the channel of every quick login; it stays empty until setPendingToken is called.
     */
    public String pendingToken = "";
    /**
     * Set by loginWithAccount. Cleared by the failure and authorize-expired handlers, and by
     * loginWithAccount itself when it returns without starting a login.
     */
    public boolean loginInProgress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LoginResources.LoginLayouts.fragment_switch_account, container, false);
    }

    /**
     * Returns a LoginActivity host to its regular login screen, then closes the dialog in every
     * case.
     */
    private void switchToLoginAndDismiss(ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (getActivity() instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) getActivity();
            loginActivity.switchToLoginFragment();
        }
        dialog.dismiss();
    }

    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
    }

    /**
     * Starts a third-party login for the login type that ThirdPartyLoginHelper derives from the
     * account, then closes the dialog.
     */
    private void removeAccount(String account, ActionDialog dialog, ActionDialog.ButtonAction action) {
        ThirdPartyLoginManager.obtainForFragment(this).startLogin(ThirdPartyLoginHelper.getLoginTypeByAccount(account));
        dialog.dismiss();
    }

    private static void dismissDialog2(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view means none of the event handlers below run after the view is
        // gone.
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * 登录成功关闭页面后callback
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        // Any login success while registered closes the whole activity, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a gallery item logs in with that item, the same way the login button does for
        // the selected one.
        loginWithAccount(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AccountInfo accountInfo = (AccountInfo) parent.getAdapter().getItem(position);
        if (accountInfo == null) {
            return;
        }
        // The nickname label follows the selected account, truncated with a limit of 10.
        mAccountNicknameTextView.setText(StringUtils.truncate(accountInfo.nickname, 10));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAccountGallery = view.findViewById(LoginResources.LoginIds.account_gallery);
        mAccountNicknameTextView = view.findViewById(LoginResources.LoginIds.textview_account_nickname);
        view.findViewById(LoginResources.LoginIds.btn_login).setOnClickListener(this);
        view.findViewById(LoginResources.LoginIds.btn_switch_account).setOnClickListener(this);
        mAccountGallery.setSpacing(DensityUtil.dpIntToPx(15));
        mAccountGallery.setItemAlpha(0.5f);
        mRecentAccountAdapter = new RecentAccountAdapter(mAccountInfos);
        mAccountGallery.setAdapter(mRecentAccountAdapter);
        mAccountGallery.setOnItemClickListener(this);
        mAccountGallery.setOnItemSelectedListener(this);
        // Selecting position 0 lets onItemSelected fill the nickname label with the first account.
        mAccountGallery.setSelection(0);
        // Registration comes last, after the views the handlers use are bound.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == LoginResources.LoginIds.btn_login) {
            loginWithAccount(mAccountGallery.getSelectedItemPosition());
        } else if (id == LoginResources.LoginIds.btn_switch_account) {
            if (getActivity() instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) getActivity();
                loginActivity.switchToLoginFragment();
            }
        }
    }

    public void setPendingToken(String token) {
        this.pendingToken = token;
    }

    public void setAccounts(List<AccountInfo> accounts) {
        // A fresh list holding the given accounts, so later changes to the caller's list do not
        // reach the adapter. A null argument throws here.
        mAccountInfos = new ArrayList<>();
        mAccountInfos.addAll(accounts);
    }

    /**
     * 登录失败
     * 主动释放弹窗
     *
     * @param loginFailEvent LoginFailEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent loginFailEvent) {
        // The flag and dialog are cleared here for every failure, including the access-token
        // timeout branch, which does not reset them itself.
        handleLoginFail(loginFailEvent);
        loginInProgress = false;
        hideWaitingDialog();
    }

    /**
     * 验证授权是否过期
     *
     * @param event ThirdAuthorizeExpiredEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdAuthorizeExpiredEvent event) {
        // The expiry dialog comes from the helper of the activity's ThirdPartyLoginManager;
        // without a helper only a warning is logged. In both cases the waiting dialog closes and
        // another login is allowed.
        ThirdPartyLoginManager thirdPartyLoginManager =
                ThirdPartyLoginManager.obtainForActivity(getActivity());
        ThirdAuthorizeManager thirdAuthorizeAuthorizeManager =
                thirdPartyLoginManager.getLoginHelper();
        if (thirdAuthorizeAuthorizeManager != null) {
            Logger.info(LOG_TAG, "showAuthorizeExpiredDialog:%s", event.loginType);
            thirdAuthorizeAuthorizeManager.showAuthorizeExpiredDialog(event.loginType);
        } else {
            Logger.warn(LOG_TAG, "showAuthorizeExpiredDialog:%s but thirdAuthorizeLoginManager is null!",
                    event.loginType);
        }
        hideWaitingDialog();
        loginInProgress = false;
    }

    /**
     * Returns the JSON text of an object whose type is 其他. If put throws, a warning is logged and
     * the text of the object as built so far is returned.
     */
    private String buildOtherTypeEventJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "其他");
        } catch (JSONException e) {
            Logger.warn("RoomLoginFragment clickEventRccord err:" + e.getMessage());
        }
        return object.toString();
    }

    /**
     * A missing item, or a login already in progress, returns at once. After that the flag is set
     * and cleared again on each early return below, so it stays true only once the URS login has
     * started.
     */
    private void loginWithAccount(int position) {
        final AccountInfo accountInfo = mRecentAccountAdapter.getItem(position);
        if (accountInfo == null) {
            return;
        }
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        // An account marked as unable to log in is still tried when its logintype is 5 or 0. Any
        // other type gets the dialog offering a new login instead.
        if (!accountInfo.canlogin) {
            if (accountInfo.logintype != 5 &&
                        accountInfo.logintype != 0) {
                loginInProgress = false;
                showRemoveAccountDialog(accountInfo.account);
                return;
            }
        }
        // This runs before the network check, so a logout can happen even when the login then
        // stops for lack of network.
        if (UserConfig.shouldLogin()) {
            AccountManager.logoutIfTcpLoggedIn();
        }
        // 没有联网直接alert
        if (!NetworkUtil.isAnyNetworkConnected(AppContext.getContext())) {
            loginInProgress = false;
            showToastResId(LoginResources.LoginStrings.switch_account_dialog_quick_login_no_net);
            return;
        }
        // The nonce marks this login as coming from the account-choice page and is set before the
        // URS manager is configured.
        LoginInfo.getInstance().setNonce("mob_choose_acc_page_existing");
        // The manager gets the account's login type, account, md5 value, phone number and URS
        // token, with pendingToken as the channel.
        UrsLoginManager.getInstance().configure(
                accountInfo.logintype, accountInfo.account, accountInfo.md5,
                accountInfo.loginPhoneNumber).setToken(accountInfo.ursToken)
                .setChannel(pendingToken).loginDefault();
        showEmptyWaitingDialog();
    }

    private void handleLoginFail(LoginFailEvent event) {
        // Unusable-token failures take their own path and skip the code handling; the event
        // handler still resets the flag and dialog afterwards.
        if (event.getBoolean("isAccessTokenUnable")) {
            handleAccessTokenUnable(event.getBoolean("isAccessTokenUnableTimeout"));
            return;
        }

        int code = event.getInt("loginCode");
        resetLoginState();

        // Code 460 gets a dialog offering to switch login method; every other code gets a short
        // login-failed toast.
        if (code == 460) {
            showErrorDialog(LoginResources.LoginStrings.login_fail_460_message);
        } else {
            ToastUtil.showToastText(
                    AppContext.getApplication(),
                    ResHelper.getString4(LoginResources.LoginStrings.login_failed),
                    Toast.LENGTH_SHORT
            );
        }
    }

    private void resetLoginState() {
        loginInProgress = false;
        hideWaitingDialog();
    }

    private void showErrorDialog(int textRes) {
        FragmentActivity activity = getActivity();
        // The dialog is shown only while this fragment's activity is the top activity; otherwise
        // it is silently skipped.
        if (activity == null || AppContext.getTopActivity() != activity) {
            return;
        }
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setMessageText(ResHelper.getString4(textRes))
                .setPositiveTextRes(LoginResources.LoginStrings.switch_login_method)
                .setPositiveDismissListener((dialog, action) -> switchToLoginAndDismiss(dialog, action))
                .setNegativeTextRes(LoginResources.LoginStrings.cancel)
                .setNegativeDismissListener((dialog, action) -> dismissDialog(dialog, action))
                .build()
                .show();
    }

    private void showRemoveAccountDialog(final String unknownAccount) {
        if (getActivity() == null) {
            return;
        }
        // The positive button starts a new login for the account's type through removeAccount;
        // cancel only closes the dialog.
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setMessageText(getString(LoginResources.LoginStrings.account_unavailable_message))
                .setTitleText(getString(LoginResources.LoginStrings.account_unavailable_title))
                .setPositiveTextRes(LoginResources.LoginStrings.login_again)
                .setPositiveDismissListener((dialog, action) -> removeAccount(unknownAccount, dialog, action))
                .setNegativeTextRes(LoginResources.LoginStrings.cancel)
                .setNegativeDismissListener((dialog, action) -> dismissDialog2(dialog, action))
                .build()
                .show();
    }

    /**
     * Without a timeout, state is reset and the stored user name decides the rest. A name that is
     * not an unknown account gets a toast and the account is disabled; an unknown account with
     * login type 5 gets the error dialog, and other unknown accounts get nothing more. On timeout
     * only a toast is shown, and the reset is left to the event handler.
     */
    public void handleAccessTokenUnable(boolean timeout) {
        if (!timeout) {
            resetLoginState();
            int loginType = LoginInfo.getInstance().getLoginType();
            if (!ThirdPartyLoginHelper.isUnknownAccount(LoginInfo.getInstance().getUserName())) {
                ToastUtil.showToast(
                        AppContext.getApplication(),
                        LoginResources.LoginStrings.access_token_invalid,
                        Toast.LENGTH_SHORT
                );
                AccountManager.disableAccount(LoginInfo.getInstance().getUserName(), true);
            } else if (loginType == 5) {
                showErrorDialog(LoginResources.LoginStrings.access_token_expired_message);
            }
        } else {
            ToastUtil.showToast(
                    AppContext.getApplication(),
                    LoginResources.LoginStrings.access_token_timeout,
                    Toast.LENGTH_SHORT
            );
        }
    }
}
