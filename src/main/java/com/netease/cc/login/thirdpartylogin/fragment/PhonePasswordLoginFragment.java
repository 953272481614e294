/*
 * Logs in with a phone number and password. attemptPasswordLogin checks the agreement, the number
 * and the password, then sends a mobile-account login request to the SDK with this fragment as the
 * callback. onSuccess goes on to doPhoneLogin only for MOBILE_LOGIN. onError hides the dialog and
 * shows a tip for MOBILE_LOGIN or SDK_INIT, and reports every error. The other buttons switch
 * modes through onLoginFailed (3 for one-tap, 2 for the help or appeal button) or open the
 * password-recovery page.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.nis.captcha.CaptchaConfiguration;

import app.login3.LoginInfo;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.UrsErrorFormatter;
import app.login2.ClickStats;

public class PhonePasswordLoginFragment extends BasePhoneLoginFragment implements URSAPICallback, View.OnClickListener {

    /**
     * Assigned in initViews and later used without null checks in onClick and updateLoginButton,
     * so initViews must run before either.
     */
    private CustomLoginInputView passwordInput;

    /**
     * 使用手机号和密码登录
     */
    private void attemptPasswordLogin() {
        if (!isAgreementChecked()) {
            if (tip != null) {
                tip.show();
            }
            return;
        }
        AppConfig.setLoginAgreementChecked(true);

        // Clears the previous attempt's error before the checks below.
        errorTextView.setText("");
        errorTipContainer.setVisibility(View.GONE);
        // The empty check that follows reads the static PhoneLoginFragment.lastPhoneNumber, not
        // the input view, and runs right after savePhoneNumber.
        savePhoneNumber();
        if (StringUtils.isEmpty(PhoneLoginFragment.lastPhoneNumber)) {
            ToastUtil.showToastRes(AppContext2.getApplication(), LoginResources.LoginStrings.phone_number_empty, 0);
            return;
        }

        // 检查是否为空
        if (passwordInput == null ||
                StringUtils.isEmpty(passwordInput.getText())) {
            ToastUtil.showToastRes(AppContext2.getApplication(), LoginResources.LoginStrings.password_empty, 0);
            return;
        }

        // The waiting dialog shown here is hidden only by onError for MOBILE_LOGIN or SDK_INIT.
        SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
        showEmptyWaitingDialog();

        // The captcha configuration goes into the login request alongside the credentials.
        final URSCaptchaConfiguration cfg = URSCaptchaConfiguration.createCaptchaConfigurationBuilder(
                new CaptchaConfiguration.Builder(),
                AppContext2.getApplication());

        LoginOptions options = new LoginOptions(LoginOptions.AccountType.MOBILE);
        //上报登录类型
        ReportUtil.reportLoginBegin(true, 5);
        // The number is sent with its country code prefix; this fragment receives the result
        // through onSuccess/onError.
        URSdk.customize("your-urs-product-id", this)
                .setProgress(null)
                .build()
                .requestURSLogin(
                        getPhoneNumWithCountryCode(),
                        passwordInput.getText(),
                        options,
                        cfg);
    }

    private void handleLoginError(final int code) {
        // Code 413 is shown with tip id 4131, 420 keeps its own id, and any other code, e.g. 460,
        // goes to showErrorByCode.
        if (code == 413) {
            showErrorTip(4131);
        }
        else if (code == 420) {
            showErrorTip(420);
        } else {
            showErrorByCode(code);
        }
    }


    private boolean handleEditorAction(TextView joinInput, int actionId, KeyEvent keyEvent) {
        // Only the IME "done" action starts a login and consumes the event; other actions return
        // false and keep default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptPasswordLogin();
            return true;
        }
        return false;
    }

    private void onPasswordFocusChanged(View phoneInput1, boolean b) {
        Logger.info("LoginEnterFragment", "mEtPassword hasFocus:" + b);
        // Gaining focus on the password field clears any shown tip; losing focus does nothing.
        if (b) {
            dismissTip();
        }
    }

    private void requestPhoneInputFocus() {
        if (phoneInputView != null) {
            phoneInputView.requestFocus();
        }
    }


    @Override
    public void refreshProtocolVisibility() {
        super.refreshProtocolVisibility();
        resetProtocolState();
    }

    @Override
    public void onAppealRequired() {
        // The help button takes the same mode switch as code 2.
        onLoginFailed(2);
    }


    @Override
    public void onClick(View v) {
        // A tap on an input that already has focus only dismisses the tip and returns, so the
        // keyboard stays open.
        if (v == passwordInput.getEditText()
                || (phoneInputView != null && v == phoneInputView.getEditText())) {
            if (v.hasFocus()) {
                dismissTip();
                return;
            }
        }

        int id = v.getId();

        // Each other click hides the keyboard before it is dispatched by id.
        SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());

        if (id == LoginResources.LoginIds.btn_operator_login) {
            onLoginFailed(3);
        }
        else if (id == LoginResources.LoginIds.btn_login_help) {
            onAppealRequired();
        }
        //登录按钮
        else if (id == LoginResources.LoginIds.btn_login) {
            ClickStats.reportClickWithType("clk_new_12_167_3", 0);
            attemptPasswordLogin();
        }
        //忘记密码
        else if (id == LoginResources.LoginIds.btn_forget_password) {
            BaseBrowserActivity.lanuch(getActivity(), "",
                    "https://security.example/ydaq/welcome?module=offlinePasswordFind", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LoginResources.LoginLayouts.fragment_phone_password_login, null);
        // Focus goes to the phone input 10 ms later, on the main thread and bound to this
        // fragment; listeners are already wired because initViews runs before the view is
        // returned.
        RxUtils.runDelayedOnMainBound(this, this::requestPhoneInputFocus, 10L);
        initViews(view);
        return view;
    }


    @Override
    public void onError(URSAPI ursapi, int act, int code, String msg, Object localData, Object extData) {
        // Only these two APIs close the dialog and show a tip; the failure report below is sent
        // for any API.
        if (ursapi == URSAPI.MOBILE_LOGIN
                || ursapi == URSAPI.SDK_INIT) {
            hideWaitingDialog();
            handleLoginError(code);
        }

        //登录失败上报
        ReportUtil.reportLoginFailed(PhoneLoginFragment.lastPhoneNumber, code, act + "_" + UrsErrorFormatter.toDisplayString(localData),
                5, "urs_sdk");
    }


    @Override
    public void onSuccess(URSAPI ursapi, Object localData, Object extData) {
        // Exceptions from the success path are logged here and not passed back into the SDK
        // callback.
        try {
            if (ursapi == URSAPI.MOBILE_LOGIN) {
                LoginInfo.getInstance().setNonce("mobcc");
                doPhoneLogin();
            }
        } catch (Exception e) {
            Logger.error("PhonePasswordLoginFragment", "onSuccess", e, true);
        }
    }

    @Override
    public void resetProtocolState() {
        if (getParentFragment() instanceof PhoneLoginFragment) {
            ((PhoneLoginFragment) getParentFragment()).resetParentState();
        }
    }


    @Override
    public void initViews(View view) {
        // Set before super.initViews; the wiring below dereferences it without a null check.
        passwordInput = view.findViewById(LoginResources.LoginIds.input_password);
        super.initViews(view);
        //忘记密码
        view.findViewById(LoginResources.LoginIds.btn_forget_password).setOnClickListener(this);
        //登录按钮
        view.findViewById(LoginResources.LoginIds.btn_login).setOnClickListener(this);

        view.findViewById(LoginResources.LoginIds.btn_operator_login).setOnClickListener(this);

        view.findViewById(LoginResources.LoginIds.btn_login_help).setOnClickListener(this);
        //密码输框键盘回车登录
        passwordInput.getEditText().setOnEditorActionListener(this::handleEditorAction);
        passwordInput.getEditText().setOnFocusChangeListener(this::onPasswordFocusChanged);
        passwordInput.getEditText().setOnClickListener(this);
        // The phone input comes from the base class and may be absent, so its click and change
        // listeners are attached only when it exists.
        if (phoneInputView != null) {
            phoneInputView.getEditText().setOnClickListener(this);
        }
        if (phoneInputView != null) {
            phoneInputView.setCustomInputContentChangeListener(this);
        }
        passwordInput.setCustomInputContentChangeListener(this);
        resetProtocolState();

    }

    @Override
    public void updateLoginButton() {
        // Enabled only when both fields hold text; a filled number with an empty password disables
        // it.
        if (agreementTextView != null && phoneInputView != null) {
            agreementTextView
                    .setEnabled(StringUtils.isNotEmpty(phoneInputView.getText()) &&
                            StringUtils.isNotEmpty(passwordInput.getText()));
        }
    }

}
