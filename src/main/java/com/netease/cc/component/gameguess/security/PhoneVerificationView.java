/*
 * Phone-based security verification panel: it shows a masked phone number or a new-phone entry,
 * collects the SMS code and passes each user action to a PhoneVerificationListener.
 * bindSecurityInfo must run first; it stores the SecurityInfo, verify type, step and token that
 * the click handlers later read, and it picks the title and which layouts show. The send-code
 * click starts a countdown on a main-looper Handler that disables the button and ticks once a
 * second until countdownEnd passes. The same Handler hides tips two seconds after showTip, and
 * clearCallbacks cancels both.
 */
package com.netease.cc.component.gameguess.security;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gameguess.R;
import com.netease.cc.services.global.model.SecurityInfo;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

/**
 * The listener must be set through setCallback before any click, since the click paths call it
 * without a null check.
 */
class PhoneVerificationView extends LinearLayout implements View.OnClickListener {

    private TextView tipsText, titleText;
    private Handler handler;
    private EditText codeInput, phoneInput;
    private TextView phoneNumText;
    private View smsCodeLayout;
    private TextView sendCodeButton;
    private View submitButton;

    /**
     * Set by bindSecurityInfo and read by the click handlers; verifyStep is also rewritten by
     * startVerifyFlow before it is passed to the listener.
     */
    private SecurityInfo securityInfo;
    private int verifyType;
    private int verifyStep;
    private PhoneSecurityVerificationManager.PhoneVerificationListener callback;
    private String token;
    private View phoneTipLayout;
    private View changePhoneLayout;
    /**
     * Wall-clock time in milliseconds at which the send-code button unlocks; starting it at
     * construction time means a tick before any countdown finds no time left.
     */
    private long countdownEnd;

    public PhoneVerificationView(Context context) {
        super(context);
        countdownEnd = System.currentTimeMillis();
        // Bound to the main looper so the countdown and tip-hiding runnables update views on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    public PhoneVerificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        countdownEnd = System.currentTimeMillis();
        handler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    public PhoneVerificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countdownEnd = System.currentTimeMillis();
        handler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_phone_security_verifification, this);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        titleText = (TextView) findViewById(R.id.tv_title);
        phoneTipLayout = findViewById(R.id.rl_verify_phone_tip);
        changePhoneLayout = findViewById(R.id.ll_verify_phone_change);
        codeInput = (EditText) findViewById(R.id.input_validate_code);
        phoneNumText = (TextView) findViewById(R.id.text_verify_phone_num);
        phoneInput = (EditText) findViewById(R.id.input_validate_phone);
        TextView text_verify_phone_num_discard = (TextView) findViewById(R.id.text_verify_phone_num_discard);
        smsCodeLayout = findViewById(R.id.layout_sms_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        text_verify_phone_num_discard.setOnClickListener(this);
        // Null checks let layouts that omit these views still inflate; the discard link above gets
        // its listener without such a check.
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(this);
        }
        View closeButton = findViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        submitButton = findViewById(R.id.btn_submit);
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }
    }

    private final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipsText != null) {
                tipsText.setVisibility(GONE);
            }
        }
    };

    /**
     * For type 4 a set cc_mobile wins; otherwise mobile, then the bound phone from UserConfig.
     * Keeps the first three characters and everything from index 7, so 13812345678 becomes
     * 138****5678; empty numbers or ones shorter than 7 give a fixed run of eleven asterisks.
     */
    private String formatPhone(@NonNull SecurityInfo securityInfo, int verifyType) {
        String phone;
        if (verifyType == 4 && securityInfo.isCCMobile()) {
            phone = securityInfo.cc_mobile;
        } else {
            if (securityInfo.isMobile()) {
                phone = securityInfo.mobile;
            } else {
                phone = UserConfig.getBindPhone();
            }
        }
        if (StringUtils.isNotEmpty(phone) && phone.length() >= 7) {
            return String.format("%s****%s", phone.substring(0, 3), phone.substring(7));
        } else {
            return "***********";
        }
    }

    /**
     * Runs when the discard-number link is tapped: it closes the panel through onClose first, then
     * picks the next step. Type 4 moves to step 1: a mobile that differs from cc_mobile gets an
     * SMS code via onSendCode(3, 1); the same number, or no mobile, falls back to the alternate
     * verification if Jjl or Mb is set, else reports onRetiredPhoneClick or onNoSecurityPhone.
     * Other types move to step 2 and use the alternate method or onRetiredPhoneClick.
     */
    private void startVerifyFlow() {
        callback.onClose();
        if (verifyType == 4) {
            verifyStep = 1;
            if (securityInfo.isMobile()) {
                if (securityInfo.cc_mobile.equals(securityInfo.mobile)) {
                    if (securityInfo.isJjl() || securityInfo.isMb()) {
                        this.requestAlternateVerify();
                    } else {
                        callback.onRetiredPhoneClick();
                    }
                } else {
                    callback.onSendCode(3, verifyStep);
                }
            } else {
                if (securityInfo.isJjl() || securityInfo.isMb()) {
                    this.requestAlternateVerify();
                } else {
                    callback.onNoSecurityPhone();
                }
            }

        } else {
            verifyStep = 2;
            if (securityInfo.isJjl() || securityInfo.isMb()) {
                this.requestAlternateVerify();
            } else {
                callback.onRetiredPhoneClick();
            }
        }
    }

    /**
     * Jjl takes priority over Mb when both are set, sending 2 or 1 respectively to onCodeRefresh;
     * with neither, nothing is called.
     */
    private void requestAlternateVerify() {
        if (securityInfo.isJjl()) {
            callback.onCodeRefresh(2,
                    verifyStep);
        } else if (securityInfo.isMb()) {
            callback.onCodeRefresh(1,
                    verifyStep);
        }
    }

    /**
     * Type 6 has no SMS code field, so it may submit an empty code; types 5 and 6 also require a
     * new phone of at least 11 characters and pass the token, while other types pass null for
     * both.
     */
    private void submitVerify() {
        String code = codeInput == null ? null : codeInput.getText().toString();
        if (!StringUtils.isEmpty(code) || verifyType == 6) {
            if (verifyType == 5 || verifyType == 6) {
                String newPhone = phoneInput != null ? phoneInput.getText().toString() : null;
                if (StringUtils.isEmpty(newPhone)) {
                    showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_hint));
                } else if (newPhone.length() < 11) {
                    showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_not_format_hint));
                } else {
                    callback.onVerifyRequest(code, verifyType, verifyStep, newPhone, token);
                }
            } else {
                callback.onVerifyRequest(code, verifyType, verifyStep, null, null);
            }
        } else {
            showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_hint));

        }
    }

    /**
     * Drops every pending post on the handler, which stops both the countdown and the scheduled
     * tip hide; the button keeps whatever state the last tick left.
     */
    public void clearCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void startCountdown(int waitInterval) {
        // waitInterval is in seconds, so 60 puts the end one minute ahead.
        countdownEnd = System.currentTimeMillis() + waitInterval * 1000;
        this.startCountdownAt(countdownEnd);
    }

    public void startCountdownAt(long countdownEnd) {
        this.countdownEnd = countdownEnd;
        // Removing first keeps a single tick chain alive, so repeated taps do not speed up the
        // countdown.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself each second while time remains; with 59500 ms left the button shows
            // 59, since the division truncates.
            long delay = countdownEnd - System.currentTimeMillis();
            if (delay > 0) {
                handler.postDelayed(this, 1000);
                if (sendCodeButton != null) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(ResHelper.getString4(R.string.login_sms_login_deadline,
                            delay / 1000));
                }
            } else {
                if (sendCodeButton != null) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(R.string.login_phone_get_validate_code);
                }
            }
        }
    };

    public void setCallback(PhoneSecurityVerificationManager.PhoneVerificationListener callback) {
        this.callback = callback;
    }

    /**
     * Stores the state the click handlers use. For phone types, step 1 always uses the
     * deprecated-mobile title, and later steps pick the title from secondVerifyType 3, 0 or any
     * other value.
     */
    public void bindSecurityInfo(SecurityInfo securityInfo, int verifyType, int verifyStep, String token,
            int secondVerifyType) {
        this.securityInfo = securityInfo;
        this.verifyType = verifyType;
        this.verifyStep = verifyStep;
        setToken(token);
        if (smsCodeLayout != null) {
            // Type 6 hides the SMS code entry, matching submitVerify accepting an empty code for
            // it.
            smsCodeLayout.setVisibility(verifyType == 6 ?
                    GONE : VISIBLE);
        }

        if (SecurityInfo.isPhoneType(verifyType)) {
            int title;
            if (verifyStep != 1) {
                if (secondVerifyType == 3) {
                    title = R.string.guess_text_phone_security_verify_title_bind_phone;
                } else if (secondVerifyType == 0) {
                    title = R.string.guess_text_phone_security_verify_title_change_mobile_deprecated;
                } else {
                    title = R.string.guess_text_phone_security_verify_title;
                }

            } else {
                title = R.string.guess_text_phone_security_verify_title_with_mobile_deprecated;
            }
            titleText.setText(title);
            UiTools.setViewVisibility(phoneTipLayout, VISIBLE);
            UiTools.setViewVisibility(changePhoneLayout, GONE);
            if (phoneNumText != null) {
                // Type 4 labels the number with the cc-phone string, matching formatPhone choosing
                // cc_mobile for that type.
                if (verifyType == 4) {
                    phoneNumText.setText(ResHelper.getString4(R.string.guess_text_cc_phone_num,
                            formatPhone(securityInfo, verifyType)));
                } else {
                    phoneNumText.setText(ResHelper.getString4(R.string.guess_text_phone_num,
                            formatPhone(securityInfo, verifyType)));
                }
            }

        } else {
            if (verifyType == 6) {
                titleText.setText(R.string.guess_text_phone_change_normal_device_tips);
                UiTools.setViewVisibility(phoneTipLayout, GONE);
                UiTools.setViewVisibility(changePhoneLayout, VISIBLE);
            } else {
                titleText.setText(R.string.guess_text_phone_change_security_verify_title);
                UiTools.setViewVisibility(phoneTipLayout, GONE);
                UiTools.setViewVisibility(changePhoneLayout, VISIBLE);

            }
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    public void showTip(String tips) {
        if (tipsText != null) {
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(tips);
            // A new tip restarts the two-second timer so an older pending hide cannot clear it
            // early.
            handler.removeCallbacks(hideTipRunnable);
            handler.postDelayed(hideTipRunnable, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send_code) {
            // The countdown starts only once a code request goes out, so a rejected number leaves
            // the button free for a retry.
            if (verifyType == 5) {
                // With no phone input view the tap does nothing and shows no tip.
                if (phoneInput != null) {
                    String newPhone = phoneInput.getText().toString();
                    if (StringUtils.isEmpty(newPhone)) {
                        showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_hint));
                    } else if (newPhone.length() < 11) {
                        showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_not_format_hint));
                    } else {
                        // With no SecurityInfo bound the wait is 0, so the first tick re-enables
                        // the button.
                        startCountdown(securityInfo == null ? 0 : securityInfo.waitInterval);
                        callback.onErrorReport(verifyType, newPhone);
                    }
                }
            } else {
                startCountdown(securityInfo == null ? 0 : securityInfo.waitInterval);
                callback.onErrorReport(verifyType, null);
            }
        } else if (view.getId() == R.id.btn_submit) {
            submitVerify();
        } else if (view.getId() == R.id.text_verify_phone_num_discard) {
            startVerifyFlow();

        } else if (view.getId() == R.id.btn_close) {
            callback.onClose();
        }
    }

    /**
     * Also called from bindSecurityInfo; a later call replaces the token sent on the next submit
     * for types 5 and 6.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
