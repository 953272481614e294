/*
 * Drives a phone-number login by SMS code through the URS SDK. Tapping send asks the SDK for a
 * code, and a successful send starts a 60-second countdown on the send button. Tapping login, or
 * the keyboard Done action, sends the typed code for verification. The fragment is its own
 * URSAPICallback, so onSuccess and onError switch on which URS call finished: a verified code sets
 * the login nonce and hands off to doPhoneLogin, while an error resets the button or hides the
 * waiting dialog and shows a message. A separate web-ticket request builds a set-password page
 * address and opens it in the in-app browser.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.js.webview.BaseBrowserActivity;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.expose.vo.URSCaptchaConfiguration;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.nis.captcha.CaptchaConfiguration;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.common.AesUtil;
import app.util6.LoginConfig;
import app.util6.ResHelper;
import app.util6.UrsErrorFormatter;
import app.login3.LoginInfo;
import app.login2.ClickStats;
import urs.UrsCallbackDefaults;

import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneSmsLoginFragment
        extends BasePhoneLoginFragment
        implements URSAPICallback, Progress, View.OnClickListener {

    private static final String LOG_TAG = "PhoneSmsLoginFra";

    /**
     * Seconds the send button stays disabled after a code is sent; startCountdown adds this to the
     * current epoch second.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * What code of the countdown tick message; resetSendCodeButton removes only messages with this
     * code.
     */
    private static final int COUNTDOWN_MSG_WHAT = 1;

    /**
     * Epoch time in whole seconds when the countdown ends. Each tick subtracts the current second
     * from it, so the shown number stays right even when ticks arrive late.
     */
    private int mCountdownEndTime;
    /**
     * Set when autoSendCodeIfPending finds the send button unavailable, so a later onViewCreated
     * tries the automatic send again; cleared once the click is performed.
     */
    private boolean mSendCodeOnAttach;

    public CustomLoginInputView smsCodeInput;
    public TextView sendCodeButton;

    /**
     * Starts a URS web-ticket request with no progress callback. The result comes back through
     * onSuccess under AQUIRE_WEB_TICKET, which opens the set-password page; any exception while
     * building or sending the request is only logged.
     */
    public void requestWebTicket() {
        try{
            Progress progressCallback = null;
            URSdk.customize("your_urs_product_id", this)   // null -->Progress callback
                    .setProgress(progressCallback).build()
                    .aquireWebTicket("", "", "");
        } catch (Exception e){
            Logger.error(LOG_TAG, "handleGuideSetPassword", e, true);
        }
    }

    @Override
    public void updateLoginButton() {
        // Returns without change while the base-class views are not bound yet.
        if (null == agreementTextView || null == phoneInputView) {
            return;
        }
        // The agreement view is enabled only when both the phone field and the code field hold
        // text; for example, a filled phone with an empty code leaves it disabled.
        agreementTextView.setEnabled(StringUtils.isNotEmpty(phoneInputView.getText()) &&
                                             StringUtils.isNotEmpty(smsCodeInput.getText()));
    }

    @Override
    public void onClick(View v) {
        // A tap on either input that already has focus only hides the tip and stops here, so the
        // keyboard stays open while typing; a tap without focus falls through to the keyboard
        // hiding below.
        if ((v == smsCodeInput.getEditText()) || (phoneInputView != null && v == phoneInputView.getEditText())) {
            if (v.hasFocus()) {
                dismissTip();
                return;
            }
        }
        int id = v.getId();
        // For every other click the keyboard is hidden before the click is routed by view id.
        SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
        if (id == LoginResources.LoginIds.btn_send_code) {
            requestSmsCode();
            // All three tracked clicks report under one event name and are told apart by the type
            // value: 1 for send code, 0 for login, 2 for password login.
            ClickStats.reportClickWithType("clk_new_12_167_3", 1);
        } else if (id == LoginResources.LoginIds.btn_phone_login) {
            verifySmsCode();
            ClickStats.reportClickWithType("clk_new_12_167_3", 0);
        } else if (id == LoginResources.LoginIds.tv_email) {
            // The email link and the password-login link both hand off through onLoginFailed, with
            // codes 3 and 1.
            onLoginFailed(3);
        } else if (id == LoginResources.LoginIds.tv_pwd_login) {
            onLoginFailed(1);
            ClickStats.reportClickWithType("clk_new_12_167_3", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LoginResources.LoginLayouts.fragment_phone_sms, null);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending handler message, countdown ticks included, so no tick touches the
        // button after the fragment is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDone(boolean result) { }

    /**
     * Handles URS failures for the calls this fragment starts. A failed code request re-enables
     * the send button and puts focus back on the phone field. A failed verification closes the
     * waiting dialog, and any other call closes it and shows the generic error -1. Every failure
     * is then reported with the last phone number and an errorType_detail reason, and an exception
     * inside is logged rather than passed back into the SDK.
     */
    @Override
    public void onError(URSAPI ursapi, int errorType, int code, String errorDescription, Object t, Object data) {
        try {
            Logger.info(LOG_TAG, String.format(
                    "acquireSmsCode onError thread =%s ursapi = %s errorType = %s code =%s errorDescription = %s",
                    Thread.currentThread().getName(), ursapi, errorType, code, UrsErrorFormatter.toDisplayString(t)));

            switch (ursapi) {
                case AQUIRE_SMS_CODE:
                    resetSendCodeButton();
                    if (phoneInputView != null) {
                        phoneInputView.getEditText().requestFocus();
                    }
                    // A code request can carry an SmsUnlockCode payload. Only that type is passed
                    // on; anything else becomes null, so the generic error path is used.
                    if (t instanceof SmsUnlockCode) {
                        SmsUnlockCode smsUnlockCode = (SmsUnlockCode) t;
                        handleAcquireCodeError(code, smsUnlockCode);
                    } else {
                        handleAcquireCodeError(code, null);
                    }
                    break;
                case VERTIFY_SMS_CODE:
                    hideWaitingDialog();
                    handleVerifyCodeError(code);
                    break;
                default:
                    hideWaitingDialog();
                    showErrorByCode(-1);
                    break;
            }



            // Runs after the switch for every handled failure, including the code-request case,
            // which opens no waiting dialog.
            ReportUtil.reportLoginFailed(PhoneLoginFragment.lastPhoneNumber,
                    code,
                    errorType + "_" + UrsErrorFormatter.toDisplayString(t),
                    5, "urs_sdk");

        } catch (Exception e) {
            Logger.error(LOG_TAG, "onError CallBack Error", e, true);
        }
    }

    /**
     * 收到登录失败event
     * 主动释放弹窗
     *
     * @param event LoginFailEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        // Only failures flagged as an unusable access token are handled here. The waiting dialog
        // opened by verifySmsCode is closed and the generic error is shown.
        if (event.getBoolean("isAccessTokenUnable")) {
            hideWaitingDialog();
            showErrorByCode(-1);
        }
    }

    @Override
    public void onProgress() { }

    @Override
    public void onSuccess(URSAPI ursapi, int code, Object t, Object data) {
        // This overload and the detailed onError below are forwarded to the shared URS callback
        // defaults, with this fragment as the target.
        UrsCallbackDefaults.onSuccess(this, ursapi, code, t, data);
    }

    @Override
    public void onError(URSAPI ursapi, int errorType, int code, int detailCode, String errorDescription, Object t,
                        Object data) {
        UrsCallbackDefaults.onError(this, ursapi, errorType, code, detailCode, errorDescription, t, data);
    }

    /**
     * A sent code starts the countdown and shows a toast. A verified code sets the nonce to mobcc
     * before doPhoneLogin, so the login that follows carries it. A web ticket is turned into the
     * set-password address and opened in the in-app browser, but only while the fragment still has
     * an activity.
     */
    @Override
    public void onSuccess(URSAPI ursapi, Object t, Object data) {
        try {
            switch (ursapi) {
                case AQUIRE_SMS_CODE:
                    startCountdown();

                    ToastUtil.showToast(
                            AppContext.getApplication(),
                            LoginResources.LoginStrings.sms_code_sent,
                            Toast.LENGTH_SHORT
                    );

                    Logger.info(LOG_TAG, String.format(
                            "AQUIRE_SMS_CODE onSuccess thread = %s  ursapi = %s response = %s",
                            Thread.currentThread().getName(), ursapi, t));


                    break;
                case VERTIFY_SMS_CODE:
                    Logger.info(LOG_TAG, String.format(
                            "VERTIFY_SMS_CODE onSuccess thread = %s  ursapi = %s response = %s",
                            Thread.currentThread().getName(), ursapi, t));

                    LoginInfo.getInstance().setNonce("mobcc");
                    doPhoneLogin();
                    break;
                case AQUIRE_WEB_TICKET:
                    if (getActivity() != null) {
                        // The payload is read as a WebTicket; a ClassCastException here would land
                        // in the catch below and be logged.
                        String ticket = ((WebTicket) t).getTicket();
                        String newUrl = buildSetPasswordUrl(ticket);
                        BaseBrowserActivity.lanuch(getActivity(), "", newUrl, true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "onSuccess CallBack Error", e, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The automatic send runs only if the pending flag was set before the view existed.
        if (mSendCodeOnAttach) {
            autoSendCodeIfPending();
        }
    }

    @Override
    public void resetProtocolState() {
        // Only a PhoneLoginFragment parent is reset; with any other host this does nothing.
        if (getParentFragment() instanceof PhoneLoginFragment) {
            PhoneLoginFragment parentFragment = (PhoneLoginFragment) getParentFragment();
            parentFragment.resetParentState();
        }
    }

    private void autoSendCodeIfPending() {
        // Without agreement the pending flag is left as it was, so a later call can still send.
        if (!isAgreementChecked()) {
            return;
        }
        if (sendCodeButton != null && sendCodeButton.isEnabled()) {
            // performClick goes through onClick, so the automatic send passes the same checks as a
            // user tap.
            sendCodeButton.performClick();
            if (smsCodeInput != null) {
                smsCodeInput.requestFocus();
            }
            mSendCodeOnAttach = false;
        } else {
            mSendCodeOnAttach = true;
        }
    }

    private void openSmsApp(String phone, String content) {
        // SENDTO with an smsto: URI opens an SMS composer addressed to phone, with content filled
        // in as the message body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToastText(getContext(), getString(LoginResources.LoginStrings.open_sms_app_failed), Toast.LENGTH_SHORT);
            Logger.error(LOG_TAG, e);
        }
    }

    /**
     * Builds a ticket-login address whose target is the set-password page. The inner page address
     * carries the id from LoginConfig and a params value holding the AES-encrypted text
     * token=<token> under the configured key. That inner address is URL-encoded into url; url2
     * names a second page, and the ticket and product are appended as plain query values.
     */
    private String buildSetPasswordUrl(String ticket) {
        String id = LoginConfig.getId2();
        String encryptToken = AesUtil.encrypt("token=" + LoginConfig.getToken2(), LoginConfig.getKey2());
        String url = "http://account-security.example/yd/appin?module=passwordSet&id=" + id
                + "&product=your_urs_client_product&params=" + encryptToken;
        String url2 = "http://account-security.example/yd/sorry";

        return "https://login-sdk.example/services/ticketlogin?ticket=" + ticket
                + "&product=your_urs_client_product"
                + "&domains=portal.example"
                + "&url=" + URLEncoder.encode(url)
                + "&url2=" + url2;
    }

    private void handleAcquireCodeError(int code, SmsUnlockCode response) {
        // Code 411 with an unlock payload hides the keyboard and shows a dialog to send the unlock
        // code by SMS. Code 411 without a payload, and every other code, goes to showErrorByCode.
        if (code == 411 && response != null) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
            showUnlockDialog(response.getUnlockCode(), response.getNumber());
        } else {
            showErrorByCode(code);
        }
    }

    private void handleVerifyCodeError(int code) {
        // Code 413 shows the inline error tip, 412 shows a short invalid-code toast, and any other
        // code uses the shared error display.
        if (code == 413) {
            showErrorTip(413);
        } else if (code == 412) {
            ToastUtil.showToast(
                    AppContext.getApplication(),
                    LoginResources.LoginStrings.sms_code_invalid,
                    Toast.LENGTH_SHORT
            );
        } else {
            showErrorByCode(code);
        }
    }

    /**
     * Checks the agreement and phone number, then asks URS to text a code to the number with its
     * country code, using a captcha configuration built from the application context. The result
     * arrives in onSuccess or onError under AQUIRE_SMS_CODE.
     */
    private void requestSmsCode() {
        if (!isAgreementChecked()) {
            if (tip != null) {
                tip.show();
            }
            return;
        }
        savePhoneNumber();
        // The empty check reads the shared PhoneLoginFragment.lastPhoneNumber after
        // savePhoneNumber runs, not the input view directly.
        if (StringUtils.isEmpty(PhoneLoginFragment.lastPhoneNumber)) {
            ToastUtil.showToast(
                    AppContext.getApplication(),
                    LoginResources.LoginStrings.phone_number_empty,
                    Toast.LENGTH_SHORT
            );
            return;
        }
        smsCodeInput.requestFocus();
        // Disabled before the request so repeated taps cannot send twice. onError re-enables it
        // through resetSendCodeButton, and after a success the countdown keeps it disabled until
        // the countdown ends.
        sendCodeButton.setEnabled(false);
        URSCaptchaConfiguration ursCaptchaConfig = URSCaptchaConfiguration.createCaptchaConfigurationBuilder(new CaptchaConfiguration.Builder(), AppContext.getApplication());
        URSdk.customize("your_urs_product_id", this)
                .setProgress(this)
                .build()
                .aquireSmsCode(getPhoneNumWithCountryCode(), ursCaptchaConfig);
    }

    /**
     * Runs the same agreement and phone checks as requestSmsCode, plus a check for a non-empty
     * code. It then clears the error tip, shows a waiting dialog and asks URS to verify the code;
     * onError or the LoginFailEvent handler closes the dialog.
     */
    private void verifySmsCode() {
        if (!isAgreementChecked()) {
            if (tip != null) {
                tip.show();
            }
            return;
        }
        savePhoneNumber();
        if (StringUtils.isEmpty(PhoneLoginFragment.lastPhoneNumber)) {
            ToastUtil.showToast(
                    AppContext.getApplication(),
                    LoginResources.LoginStrings.phone_number_empty,
                    Toast.LENGTH_SHORT
            );
            return;
        }
        String smsCode = smsCodeInput.getText();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(
                    AppContext.getApplication(),
                    LoginResources.LoginStrings.sms_code_empty,
                    Toast.LENGTH_SHORT
            );
            return;
        }
        errorTextView.setText("");
        errorTipContainer.setVisibility(View.GONE);
        SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
        showEmptyWaitingDialog();
        ReportUtil.reportLoginBegin(true, 5);
        URSdk.customize("your_urs_product_id", this)
                .setProgress(this)
                .build()
                .vertifySmsCode(getPhoneNumWithCountryCode(), smsCode, null);
        // The agreement is stored as accepted right after the request is sent, not after it
        // succeeds.
        AppConfig.setLoginAgreementChecked(true);
    }

    private boolean onCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the code keyboard acts like the login button. Returning true consumes the
        // action; other actions go to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            verifySmsCode();
            return true;
        }
        return false;
    }

    private void onCodeInputChanged() {
        // Any edit in the code field re-checks whether the agreement view should be enabled.
        updateLoginButton();
    }

    private void onCodeFocusChanged(View v, final boolean hasFocus) {
        Logger.info("LoginEnterFragment", "mEtValidateCode hasFocus:" + hasFocus);

        if (hasFocus) {
            dismissTip();
        }
    }

    private void openSmsAppAndDismiss(String phone, String content,
                                      ActionDialog dialog, ActionDialog.ButtonAction action) {
        openSmsApp(phone, content);
        dialog.dismiss();
    }

    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
    }

    /**
     * Above zero, the countdown text shows the seconds and the button stays disabled. At zero or
     * below, the button is enabled with the resend label. A null button makes this a no-op.
     */
    private void updateCountdownText(int seconds) {
        if (sendCodeButton == null) {
            return;
        }
        if (seconds > 0) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(ResHelper.getString4(LoginResources.LoginStrings.send_code_countdown, seconds));
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(ResHelper.getString4(LoginResources.LoginStrings.resend_code));
        }
    }

    /**
     * Stops pending countdown ticks before restoring the send label, so a queued tick cannot
     * disable the button again.
     */
    private void resetSendCodeButton() {
        if (messageHandler != null) {
            messageHandler.removeMessages(COUNTDOWN_MSG_WHAT);
        }
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(ResHelper.getString4(LoginResources.LoginStrings.send_code));
        }
    }

    private void showUnlockDialog(String unlockCode, String number) {
        if (getActivity() == null) {
            return;
        }
        // The message is HTML built from the unlock code and the target number. The positive
        // button opens an SMS composer to number with unlockCode as the body, then closes the
        // dialog.
        CharSequence messageText = Html.fromHtml(
                ResHelper.getString4(LoginResources.LoginStrings.sms_unlock_message, unlockCode, number));
        new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText(null)
                .setMessageText(messageText)
                .alignMessageLeft()
                .setPositiveText(ResHelper.getString4(LoginResources.LoginStrings.sms_unlock_send))
                .setPositiveDismissListener((dialog, action) -> openSmsAppAndDismiss(number, unlockCode, dialog, action))
                .setNegativeText(ResHelper.getString4(LoginResources.LoginStrings.sms_unlock_cancel))
                .setNegativeDismissListener((dialog, action) -> dismissDialog(dialog, action))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
                .show();
    }

    private void startCountdown() {
        // Stores the end second and posts the first tick at once. For example, starting at epoch
        // second 1000 gives an end of 1060, and the first tick shows 60.
        mCountdownEndTime = (int) (System.currentTimeMillis() / 1000) + COUNTDOWN_SECONDS;
        messageHandler.obtainMessage(COUNTDOWN_MSG_WHAT).sendToTarget();
    }

    @Override
    public void onMessageReceived(Message msg) {
        if (msg.what == COUNTDOWN_MSG_WHAT) {
            // The remaining time is recomputed from the clock on each tick, and ticks are
            // re-posted every 500 ms while time remains. For example, at 1059.6 s (truncated to
            // 1059) it shows 1; the first tick at or after second 1060 shows the resend label and
            // posts no more ticks.
            int remainingSeconds = mCountdownEndTime - (int) (System.currentTimeMillis() / 1000);
            updateCountdownText(remainingSeconds);
            if (remainingSeconds > 0) {
                messageHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG_WHAT, 500L);
            }
        }
    }

    @Override
    public void initViews(View rootView) {
        // Both of this fragment's views are set before super.initViews, so overrides such as
        // updateLoginButton find them set if the base setup calls them.
        smsCodeInput = (CustomLoginInputView) rootView.findViewById(LoginResources.LoginIds.input_sms_code);
        sendCodeButton = (TextView) rootView.findViewById(LoginResources.LoginIds.btn_send_code);
        super.initViews(rootView);
        View nextButton = rootView.findViewById(LoginResources.LoginIds.btn_phone_login);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        protocolTextView.setOnClickListener(this);

        View codeLogin = rootView.findViewById(LoginResources.LoginIds.tv_pwd_login);
        codeLogin.setOnClickListener(this);

        if (phoneInputView != null) {
            phoneInputView.setCustomInputContentChangeListener(this);
        }

        // The code field gets editor, content, focus and click listeners; the phone field gets
        // content and click listeners only when the base class bound it.
        smsCodeInput.getEditText().setOnEditorActionListener(this::onCodeEditorAction);
        smsCodeInput.setCustomInputContentChangeListener(this::onCodeInputChanged);
        resetProtocolState();
        smsCodeInput.getEditText().setOnFocusChangeListener(this::onCodeFocusChanged);
        smsCodeInput.getEditText().setOnClickListener(this);
        if (phoneInputView != null) {
            phoneInputView.getEditText().setOnClickListener(this);
        }
    }
}
