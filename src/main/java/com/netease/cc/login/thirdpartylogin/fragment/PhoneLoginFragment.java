/*
 * Hosts the phone login screen, which shows one of three child fragments (password, SMS, one-pass)
 * in fragment_container. switchLoginType hides the current child and shows or adds the target,
 * finding existing children by their class simple name. When the view is created, the SIM state
 * picks one-pass or SMS. One-pass first needs an asynchronous phone-number lookup, and SMS is
 * shown while it runs. The static availability flag is shared by every instance. EventBus events
 * close the current child's waiting dialog and turn login failures into toasts.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cc.netease.com.login.R;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.urs.android.sfl.OnePassSdkFactory;
import com.netease.urs.android.sfl.callback.Callback;

import handler.MainHandler;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import event.AudioHallCommonEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机登录界面
 */
public class PhoneLoginFragment extends BaseLoadingFragment {

    private static final String TAG = "PhoneLoginFragment";

    /**
     * Values accepted by switchLoginType; any value other than TYPE_PASSWORD or TYPE_ONE_PASS
     * selects SMS.
     */
    public static final int TYPE_PASSWORD = 1;

    public static final int TYPE_SMS = 2;

    public static final int TYPE_ONE_PASS = 3;

    /**
     * Static, so it outlives this instance; onDestroyView resets it to an empty string.
     */
    public static String lastPhoneNumber;

    private String loginSceneId = "";

    /**
     * Recorded at the start of each switch, even when the switch then returns early.
     */
    private int currentLoginType;

    /**
     * The child shown right now. All three child types are treated as BasePhoneLoginFragment.
     */
    private BasePhoneLoginFragment currentLoginFragment;
    private LinearLayout loadingContainer;
    private String phoneNumber;
    /**
     * Static and shared. The SIM check sets it true; it is set false while a lookup is pending and
     * after a lookup error.
     */
    public static boolean oneKeyLoginAvailable;
    /**
     * Per instance. Once a lookup has answered, one-pass requests skip the lookup and show the
     * fragment directly.
     */
    private boolean oneKeyCallbackDone = false;
    /**
     * Used to post the keyboard request; its pending posts are dropped in onDestroyView.
     */
    private final MainHandler uiHandler = new MainHandler();


    public static PhoneLoginFragment newInstance(String loginSceneId) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loginSceneId", loginSceneId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment_phone, container, false);
    }

    /**
     * Removing the handler's callbacks stops a queued showKeyboard from running after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
        lastPhoneNumber = "";
        loginSceneId = "";
    }

    /**
     * Only the current child's dialog is closed; a hidden child keeps whatever state it had.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        if (currentLoginFragment != null) {
            currentLoginFragment.hideWaitingDialog();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingContainer = view.findViewById(R.id.container_loading);
        if (getArguments() != null) {
            loginSceneId = getArguments().getString("loginSceneId");
        }
        checkOneKeyLogin();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Does nothing unless the parent is a LoginEnterFragment.
     */
    public void resetParentState() {
        if (getParentFragment() instanceof LoginEnterFragment) {
            ((LoginEnterFragment) getParentFragment()).resetLoginState();
        }
    }

    /**
     * Switching to the type already shown returns early. Password and SMS refresh their protocol
     * view on the way; one-pass does not.
     */
    public void switchLoginType(int loginType) {
        currentLoginType = loginType;
        Fragment loginFragment;
        if (loginType == TYPE_PASSWORD) {
            if (currentLoginFragment instanceof PhonePasswordLoginFragment) {
                currentLoginFragment.refreshProtocolVisibility();
                return;
            }

            loginFragment = getChildFragmentManager().findFragmentByTag(PhonePasswordLoginFragment.class.getSimpleName());
            if (loginFragment == null) {
                loginFragment = new PhonePasswordLoginFragment();
            }
        } else if (loginType == TYPE_ONE_PASS) {
            if (!oneKeyLoginAvailable) {
                return;
            }

            if (currentLoginFragment instanceof PhoneOnePassLoginFragment) {
                return;
            }

            // First one-pass request: the flag goes false so calls made meanwhile return at the
            // check above, the loading overlay is shown, and SMS is displayed while the lookup
            // runs. On success the flags are set and this method re-enters, this time reaching the
            // else branch and showing one-pass; on error it switches to SMS.
            if (!oneKeyCallbackDone) {
                oneKeyLoginAvailable = false;
                showLoadingAndHide();
                OnePassSdkFactory.getInstance().tryGetPhoneNumber(new Callback<String>() {
                    @Override
                    public void onSuccess(String phone) {
                        hideLoading();
                        PhoneLoginFragment.this.phoneNumber = phone;
                        oneKeyLoginAvailable = true;
                        oneKeyCallbackDone = true;
                        // The callback can arrive after the fragment is detached; the flags are
                        // still updated, but no transaction is attempted then.
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        switchLoginType(TYPE_ONE_PASS);
                    }

                    @Override
                    public void onError(int errorcode, String errordesc) {
                        hideLoading();
                        Logger.info(TAG, "tryGetPhoneNumber error : code=" + errorcode + " msg=" + errordesc);
                        oneKeyLoginAvailable = false;
                        oneKeyCallbackDone = true;
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        switchLoginType(TYPE_SMS);
                    }
                });

                // 当前使用短信登录状态
                switchLoginType(TYPE_SMS);
                return;
            } else {
                loginFragment = getChildFragmentManager().findFragmentByTag(PhoneOnePassLoginFragment.class.getSimpleName());
                if (loginFragment == null) {
                    loginFragment = new PhoneOnePassLoginFragment();
                }
            }
        } else {
            if (currentLoginFragment instanceof PhoneSmsLoginFragment) {
                currentLoginFragment.refreshProtocolVisibility();
                return;
            }
            loginFragment = getChildFragmentManager().findFragmentByTag(PhoneSmsLoginFragment.class.getSimpleName());
            if (loginFragment == null) {
                loginFragment = new PhoneSmsLoginFragment();
            }
        }

        // Each child is filled in before the commit. commitAllowingStateLoss lets switches
        // triggered by the asynchronous callback go through even after the state has been saved,
        // without throwing.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentLoginFragment != null && currentLoginFragment.isVisible()) {
            transaction.hide(currentLoginFragment);
        }
        if (loginFragment.isAdded()) {
            transaction.show(loginFragment);
        } else {
            transaction.add(R.id.fragment_container, loginFragment, loginFragment.getClass().getSimpleName());
        }
        currentLoginFragment = (BasePhoneLoginFragment) loginFragment;
        currentLoginFragment.fillPhoneInput();
        currentLoginFragment.initCountryCode();
        currentLoginFragment.updateLoginButton();
        transaction.commitAllowingStateLoss();
        // Posted, so the keyboard request runs on a later main-thread pass instead of inside this
        // call.
        uiHandler.post(() -> showKeyboard());
    }

    private void hideLoading() {
        hideLoadingView();
    }

    /**
     * Hides and then shows, so the overlay always ends up visible.
     */
    private void showLoadingAndHide() {
        hideLoading();
        showLoadingView();
    }

    private void showLoadingView() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * With a ready SIM the flag is set true and one-pass is tried. Without one, SMS is shown and
     * the static flag keeps any earlier value.
     */
    private void checkOneKeyLogin() {
        boolean simReady = DeviceInfo.isSimReady(AppContext2.getContext());
        if (simReady) {
            oneKeyLoginAvailable = true;
        }
        if (simReady) {
            switchLoginType(TYPE_ONE_PASS);
        } else {
            switchLoginType(TYPE_SMS);
        }
    }


    /**
     * Returns null when the parent is not a LoginEnterFragment, so callers must allow for null.
     */
    public CheckBox getAgreementCheckBox() {
        if (getParentFragment() instanceof LoginEnterFragment) {
            return ((LoginEnterFragment) getParentFragment()).getAgreementCheckBox();
        }
        return null;
    }

    public CTip getParentTip() {
        if (getParentFragment() instanceof LoginEnterFragment) {
            return ((LoginEnterFragment) getParentFragment()).getTip();
        }
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    private void showKeyboard() {
        SoftKeyboardWatcher.showKeyboardFromActivity(getActivity());
    }

    public String getLoginSceneId() {
        return loginSceneId;
    }

    public void refreshParentState() {
        if (getParentFragment() instanceof LoginEnterFragment) {
            ((LoginEnterFragment) getParentFragment()).refreshLoginState();
        }

    }

    /**
     * When isAccessTokenUnable is set, only the dialog is closed. Codes 1537, 1554 and 8002 stay
     * silent. For other codes, 602 and 609 are also passed to the child's showErrorTip as well as
     * producing a toast. Code -1 skips the ServerCode lookup and uses the fallback text with the
     * code in parentheses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        if (event.getBoolean("isAccessTokenUnable")) {
            if (currentLoginFragment != null) {
                currentLoginFragment.hideWaitingDialog();
            }
            return;
        }

        if (currentLoginFragment != null) {
            currentLoginFragment.hideWaitingDialog();
        }

        int loginCode = event.getInt("loginCode");

        if (loginCode != 1537
                && loginCode != 1554
                && loginCode != 8002) {
            String msg = "";
            if (loginCode != -1) {
                msg = ServerCode.getMessage(loginCode);
            }

            if (currentLoginFragment != null) {
                if (loginCode == 602) {
                    currentLoginFragment.showErrorTip(602);
                } else if (loginCode == 609) {
                    currentLoginFragment.showErrorTip(609);
                }
            }


            if (StringUtils.isEmpty(msg)) {
                msg = ResHelper.getString4(R.string.ccgroomsdk_login_failed_code, "\u9519\u8bef\u7801(" + loginCode + ")");
            }

            // Uses the application context, so the toast does not depend on this fragment's
            // activity.
            ToastUtil.showTextToast(AppContext2.getApplication(), msg, Toast.LENGTH_SHORT);
        }
    }

    public static boolean isOneKeyLoginAvailable() {
        return oneKeyLoginAvailable;
    }

    /**
     * Type 0 with value 0 refreshes the current child's protocol view; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallCommonEvent event) {
        if (event.type == 0) {
            if (event.value == 0) {
                if (currentLoginFragment != null) {
                    currentLoginFragment.refreshProtocolVisibility();
                }
            }
        }
    }
}
