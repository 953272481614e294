/*
 * Shared base for phone-number login screens nested in a PhoneLoginFragment. It binds the phone
 * input, the country-code picker, the inline error tip and the protocol views, and turns login
 * error codes into tips or toasts. initViews must run first: it finds the views, takes the scene
 * id, checkbox and tip from the parent, restores the number kept in
 * PhoneLoginFragment.lastPhoneNumber and loads the default country code. Typing reformats the
 * number and clears errors. A picked country comes back through onActivityResult with request code
 * 1. savePhoneNumber writes the static number that getPhoneNumWithCountryCode and doPhoneLogin
 * read.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import cc.netease.com.login.LoginResources;

import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.city.CTCodeModel;
import com.netease.cc.common.city.SelectCTCodeActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.live.model.UrsErrorCode;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.Md5Util;
import com.netease.cc.widget.CTextView;
import com.netease.cc.widget.CustomLoginInputView;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.login3.LoginInfo;

import app.util6.LoginConfig;
import app.util6.ResHelper;

import app.log4.Logger2;

import login.account.AccountManager;

import ui.display.TypefaceUtil;

import com.netease.cc.login.thirdpartylogin.LoginTask;

public abstract class BasePhoneLoginFragment extends BaseLoadingFragment
        implements CustomLoginInputView.OnInputTextChangeListener {

    private static final String TAG = "BasePhoneLoginFragment";

    /**
     * 609 and 602 make the error tip clickable. onErrorTipClick sends 602 to a help web page and
     * 609 to onAppealRequired.
     */
    public static final int ERROR_CODE_609 = 609;

    public static final int ERROR_CODE_602 = 602;

    /**
     * Shown as an inline tip. showErrorByCode also uses it in place of 401 when the typed number
     * fails validation.
     */
    private static final int ERROR_CODE_1003 = 1003;

    /**
     * 2002, 2003 and 2006 all get the same account-error toast.
     */
    private static final int ERROR_CODE_2002 = 2002;
    private static final int ERROR_CODE_2003 = 2003;
    private static final int ERROR_CODE_2006 = 2006;

    // 输入框
    @Nullable
    public CustomLoginInputView phoneInputView;

    // 错误提示
    public View errorTipContainer;
    public TextView errorTextView;

    // 国家码选项
    @Nullable
    public TextView countryCodeView;
    @Nullable
    public LinearLayout countrySelectLayout;

    public CTextView agreementTextView;
    @Nullable
    public CheckBox agreeCheckBox;

    @Nullable
    public TextView protocolTextView;
    @Nullable
    public View protocolContainer;

    /**
     * Taken from the parent fragment. It is dismissed when the phone field gains focus and on
     * login failure.
     */
    public CTip tip;

    /**
     * Mirrors the last onHiddenChanged value, so onResume skips refreshing the protocol views of a
     * hidden fragment.
     */
    private boolean hidden;

    /**
     * Digits without a plus sign. initCountryCode and the picker result replace it. Validation and
     * prefixing read this field, while formatting reads the "+86" text shown in countryCodeView.
     */
    private String countryCode = "86";

    /**
     * The parent's scene id, set by initViews and passed to LoginInfo and LoginTask.
     */
    public String loginSource ="";

    /**
     * With code 86 only exactly 11 characters pass. Any other code accepts any non-empty string.
     * For example, "123456789" fails under 86 but passes under 852.
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return false;
        }
        boolean globalValid = false;
        if (!TextUtils.equals(countryCode, "86")) {
            globalValid = phoneNumber.length() > 0;
        }
        boolean domesticValid = phoneNumber.length() == 11;
        return domesticValid || globalValid;
    }

    /**
     * Static bridge so the anonymous TextWatcher can reach the private formatter.
     */
    public static void formatPhoneTextFor(BasePhoneLoginFragment fragment, boolean isCn, String s) {
        fragment.formatPhoneText(isCn, s);
    }
    /**
     * For +86 it inserts spaces to make groups of 3, 4 and 4, and moves the cursor to the end.
     * Typing "1234" gives "123 4". setText fires afterTextChanged again, and that call ends
     * because index 3 is now a space. Once the number exceeds 11 digits, or for other codes, all
     * spaces are stripped. Any exception is logged, not thrown.
     */
    private void formatPhoneText(boolean isCn, String s) {
        if (phoneInputView == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            if (isCn) {
                int editStrLen = s.replace(" ", "").length();
                StringBuilder sbText = new StringBuilder(s);
                if (s.length() >= 4 && editStrLen <= 11 && s.toCharArray()[3] != ' ') {
                    sbText.insert(3, ' ');
                    phoneInputView.getEditText().setText(sbText.toString());
                    phoneInputView.getEditText().setSelection(sbText.length());
                }
                if (s.length() >= 9 && editStrLen <= 11 && s.toCharArray()[8] != ' ') {
                    sbText.insert(8, ' ');
                    phoneInputView.getEditText().setText(sbText.toString());
                    phoneInputView.getEditText().setSelection(sbText.length());
                }
                if (s.contains(" ") && editStrLen > 11) {
                    phoneInputView.getEditText().setText(s.replace(" ", ""));
                    phoneInputView.getEditText().setSelection(s.replace(" ", "").length());
                }
            } else {
                if (s.contains(" ")) {
                    phoneInputView.getEditText().setText(s.replace(" ", ""));
                    phoneInputView.getEditText().setSelection(s.replace(" ", "").length());
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    private void hideErrorTip() {
        if (errorTipContainer != null) {
            errorTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike dismissTip, it dismisses the tip whether or not it is showing, and it also empties
     * the error text.
     */
    private void resetErrorState() {
        if (tip != null) {
            tip.dismiss();
        }
        if (errorTextView != null) {
            errorTextView.setText("");
            errorTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Subclass overrides must call this. The watcher is attached only after fillPhoneInput
     * restores the number, so that restored text is formatted by the direct formatPhoneText call
     * inside initCountryCode.
     */
    @CallSuper
    public void initViews(View contentView) {
        loginSource = getParentLoginKey();

        errorTipContainer = contentView.findViewById(LoginResources.LoginIds.layout_error_tip);
        phoneInputView = (CustomLoginInputView) contentView.findViewById(LoginResources.LoginIds.input_phone);
        errorTextView = (TextView) contentView.findViewById(LoginResources.LoginIds.tv_error_tip);
        countryCodeView = (TextView) contentView.findViewById(LoginResources.LoginIds.tv_country_code);
        countrySelectLayout = (LinearLayout) contentView.findViewById(LoginResources.LoginIds.layout_country_select);
        agreementTextView = (CTextView) contentView.findViewById(LoginResources.LoginIds.tv_agreement);

        protocolTextView = (TextView) contentView.findViewById(LoginResources.LoginIds.tv_protocol);
        protocolContainer = contentView.findViewById(LoginResources.LoginIds.layout_protocol);

        // The checkbox is taken only when the parent is a PhoneLoginFragment, and otherwise stays
        // null.
        if (getParentFragment() instanceof PhoneLoginFragment) {
            agreeCheckBox = ((PhoneLoginFragment) getParentFragment()).getAgreementCheckBox();
        }
        tip = ((PhoneLoginFragment) getParentFragment()).getParentTip();

        fillPhoneInput();
        initCountryCode();
        updateLoginButton();
        Typeface tf2 = TypefaceUtil.getTypeface(AppContext2.getContext());

        if (countryCodeView != null) {
            countryCodeView.setTypeface(tf2);
        }
        if (phoneInputView != null) {
            phoneInputView.getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The +86 decision uses the displayed text, which updateCountryCode writes as
                    // "+" followed by the code.
                    if (countryCodeView != null && countryCodeView.getText() != null && s != null) {
                        formatPhoneTextFor(BasePhoneLoginFragment.this, TextUtils.equals(countryCodeView.getText().toString(), "+86"),
                                s.toString());
                    }
                }
            });

            phoneInputView.getEditText().setOnFocusChangeListener(this::onPhoneFocusChanged);
        }
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        Logger.info("LoginEnterFragment", "mEtPhoneNum hasFocus:" + hasFocus);
        if (hasFocus) {
            dismissTip();
        }
    }

    /**
     * The tag holds the int code set by showErrorTip or showErrorByCode and is parsed back from
     * its string form. Codes other than 602 and 609 do nothing.
     */
    private void onErrorTipClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        int errorCode = StringUtils.toInt(v.getTag().toString());
        if (errorCode == ERROR_CODE_602) {
            String url = "https://account-help.example/appeal?module=offAccountAppeal";
            BaseBrowserActivity.lanuch(getActivity(), "", url, true);
        } else if (errorCode == ERROR_CODE_609) {
            onAppealRequired();
        }
    }

    public abstract void updateLoginButton();

    /**
     * Shows the new code and reformats the current text for it. For example, switching from 86 to
     * 852 turns "123 4567" into "1234567".
     */
    private void updateCountryCode(String code, String codeName) {
        if (countryCodeView != null) {
            countryCodeView.setText("+" + code);
        }
        if (countryCodeView != null && phoneInputView != null && countryCodeView.getText() != null) {
            formatPhoneText(TextUtils.equals(countryCodeView.getText().toString(), "+86"),
                    phoneInputView.getText());
        }
    }

    /**
     * Stores the digits without spaces in a static field shared by every instance. fillPhoneInput,
     * getPhoneNumWithCountryCode and doPhoneLogin later read it.
     */
    public void savePhoneNumber() {
        if (phoneInputView == null) {
            return;
        }
        String phone = phoneInputView.getText().replace(" ", "");
        PhoneLoginFragment.lastPhoneNumber = phone;
    }

    /**
     * resetProtocolState runs first as a subclass hook. The protocol views are then shown only
     * while one-key login is available.
     */
    public void refreshProtocolVisibility() {
        resetProtocolState();
        if (PhoneLoginFragment.isOneKeyLoginAvailable()) {

            UiTools.setViewVisibility(protocolTextView, View.VISIBLE);
            UiTools.setViewVisibility(protocolContainer, View.VISIBLE);
        } else {

            UiTools.setViewVisibility(protocolTextView, View.GONE);
            UiTools.setViewVisibility(protocolContainer, View.GONE);
        }
    }

    public boolean isAgreementChecked() {
        return agreeCheckBox != null && agreeCheckBox.isChecked();
    }

    public void dismissTip() {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    /**
     * Code 86 returns the bare number, and other codes give forms like "852-12345678". It reads
     * the saved number, so savePhoneNumber must run first to reflect the current input.
     */
    public String getPhoneNumWithCountryCode() {
        String numWithCTCode = PhoneLoginFragment.lastPhoneNumber;
        if (!TextUtils.equals(countryCode, "86")) {
            numWithCTCode = countryCode + "-" + numWithCTCode;
        }
        Logger2.debug(TAG, "getPhoneNumWithCTCode num = " + numWithCTCode);
        return numWithCTCode;
    }

    /**
     * Returns an empty string when the parent is not a PhoneLoginFragment.
     */
    public String getParentLoginKey() {
        String loginKey = "";
        if (getParentFragment() instanceof PhoneLoginFragment) {
            loginKey = ((PhoneLoginFragment) getParentFragment()).getLoginSceneId();
        }
        return loginKey;
    }

    /**
     * Checks run in order. A 401 with an invalid typed number becomes the 1003 tip, while a 401
     * with a valid number falls through. 1003 and 422 show inline tips. A 602 shows a clickable
     * HTML tip only when both tip views exist. Anything else is a toast: the UrsErrorCode message
     * with the ServerCode message as fallback, or, if that is empty, the generic failure text with
     * the code appended.
     */
    public void showErrorByCode(final int errorCode) {
        if (errorCode == 401 && phoneInputView != null && !isValidPhoneNumber(phoneInputView.getText().replace(" ", ""))) {
            showErrorTip(ERROR_CODE_1003);
            return;
        }
        if (errorCode == ERROR_CODE_1003) {
            showErrorTip(ERROR_CODE_1003);
        } else if (errorCode == 422) {
            showErrorTip(errorCode);
        } else if (errorCode == ERROR_CODE_2002 || errorCode == ERROR_CODE_2003 || errorCode == ERROR_CODE_2006) {
            ToastUtil.show(AppContext2.getApplication(), LoginResources.LoginStrings.toast_account_error, 0);
        } else {
            if (errorCode == ERROR_CODE_602 && errorTipContainer != null && errorTextView != null) {
                errorTipContainer.setVisibility(View.VISIBLE);
                errorTextView.setText(Html.fromHtml(ResHelper.getString4(LoginResources.LoginStrings.error_tip_602)));
                errorTextView.setTag(errorCode);
                return;
            }
            String msg = UrsErrorCode.getMsg(errorCode, ServerCode.getMessage(errorCode));
            if (StringUtils.isEmpty(msg)) {
                msg = ResHelper.getString4(LoginResources.LoginStrings.error_login_failed) + "  错误码(" + errorCode + ")";
            }
            showToastMessage(msg);
        }
    }

    /**
     * Request code 1 matches the picker started in initCountryCode. A null result is ignored. The
     * code is applied first, then the button state, then the error tip is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                countryCode = data.getStringExtra("area_code");
                String countryCodeName = data.getStringExtra("area_name");
                updateCountryCode(countryCode, countryCodeName);
                updateLoginButton();
                hideErrorTip();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshProtocolVisibility();
        }
    }

    /**
     * Called by CustomLoginInputView on each edit. It clears the inline error and re-evaluates the
     * login button.
     */
    @Override
    public void onInputTextChange() {
        hideErrorTip();
        updateLoginButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshProtocolVisibility();
        }
    }

    /**
     * Empty hook that refreshProtocolVisibility calls before it changes visibility.
     */
    public void resetProtocolState() {

    }

    /**
     * Relies on initViews having run already, since errorTextView is assigned only there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorTextView.setOnClickListener(this::onErrorTipClick);
    }

    /**
     * Parses the default code from AppConfig JSON. Empty fields fall back to "86" and the default
     * country name. If parsing returns null, countryCode keeps its current value. The picker
     * starts only while the fragment is attached to an activity.
     */
    public void initCountryCode() {
        String countryName = ResHelper.getString4(LoginResources.LoginStrings.default_country_name);
        CTCodeModel ctCodeModel = JsonModel.parseObject(AppConfig.getDefaultCTCode(), CTCodeModel.class);
        if (ctCodeModel != null) {
            countryCode = TextUtils.isEmpty(ctCodeModel.num) ? "86" : ctCodeModel.num;
            countryName = TextUtils.isEmpty(ctCodeModel.cnm) ? ResHelper.getString4(LoginResources.LoginStrings.default_country_name) : ctCodeModel.cnm;
        }

        updateCountryCode(countryCode, countryName);

        if (countrySelectLayout != null) {
            countrySelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Intent selectIntent = new Intent(getActivity(), SelectCTCodeActivity.class);
                        startActivityForResult(selectIntent, 1);
                    }
                }
            });
        }
    }

    /**
     * Restores the shared number and puts the cursor after it when it is not empty.
     */
    public void fillPhoneInput() {
        if (phoneInputView != null) {
            phoneInputView.setText(PhoneLoginFragment.lastPhoneNumber);
            if (StringUtils.isNotEmpty(PhoneLoginFragment.lastPhoneNumber)) {
                phoneInputView.setSelection(PhoneLoginFragment.lastPhoneNumber.length());
            }
        }
    }

    /**
     * The container is shown and the tag is set even for codes not listed here, which keep the
     * previous text. 609 and 602 go through Html.fromHtml so their markup renders.
     */
    public void showErrorTip(int errorCode) {
        if (errorTipContainer != null) {
            errorTipContainer.setVisibility(View.VISIBLE);
            if (errorCode == 413) {
                errorTextView.setText(ResHelper.getString4(LoginResources.LoginStrings.error_tip_413));
            } else if (errorCode == ERROR_CODE_1003) {
                errorTextView.setText(ResHelper.getString4(LoginResources.LoginStrings.error_tip_1003));
            } else if (errorCode == 4131) {
                errorTextView.setText(ResHelper.getString4(LoginResources.LoginStrings.error_tip_4131));
            } else if (errorCode == 420) {
                errorTextView.setText(ResHelper.getString4(LoginResources.LoginStrings.error_tip_420));
            } else if (errorCode == ERROR_CODE_609) {
                errorTextView.setText(Html.fromHtml(ResHelper.getString4(LoginResources.LoginStrings.error_tip_609)));
            } else if (errorCode == ERROR_CODE_602) {
                errorTextView.setText(Html.fromHtml(ResHelper.getString4(LoginResources.LoginStrings.error_tip_602)));
            } else if (errorCode == 422) {
                errorTextView.setText(ResHelper.getString4(LoginResources.LoginStrings.error_tip_422));
            }
            errorTextView.setTag(errorCode);
        }
    }

    /**
     * Needs both token2 and id2 from LoginConfig, and otherwise returns false without side
     * effects. An active TCP session is logged out first. The MD5 of the saved number serves as
     * the session id, and type 5 is used for both LoginInfo and LoginTask. A true result means the
     * task has started, not that login succeeded.
     */
    public boolean doPhoneLogin() {
        String token2 = LoginConfig.getToken2();
        String nick = LoginConfig.getId2();

        if (!StringUtils.isEmpty(token2) && !StringUtils.isEmpty(nick)) {
            if (UserConfig.isTcpLogin()) {
                AccountManager.logout();
            }
            String md5CodePhone = Md5Util.getStringMd5(PhoneLoginFragment.lastPhoneNumber);

            LoginInfo.getInstance().saveLoginInfo(5, nick, token2, PhoneLoginFragment.lastPhoneNumber, loginSource).setNonce("mob_login_page_phone").setSessionId(md5CodePhone);
            LoginTask loginTask = LoginTask.newBuilder(5, nick, token2, PhoneLoginFragment.lastPhoneNumber).setUrsToken(token2).setLoginPhoneNumMd5(md5CodePhone).setReportEnabled().setLoginSource(loginSource).build();
            loginTask.login();
            return true;
        }
        return false;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onNetworkStateChanged(int type) {

    }

    /**
     * Clears errors, then lets the parent switch login type by code. The number is saved only when
     * the parent is a PhoneLoginFragment, so the next screen's fillPhoneInput can restore it.
     */
    public void onLoginFailed(int code) {
        resetErrorState();
        if (getParentFragment() instanceof PhoneLoginFragment) {
            ((PhoneLoginFragment) getParentFragment()).switchLoginType(code);
            savePhoneNumber();
        }
    }

    /**
     * Empty hook run when the 609 error tip is tapped.
     */
    public void onAppealRequired() {

    }
}
