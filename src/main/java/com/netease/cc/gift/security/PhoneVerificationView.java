/*
 * Security verification panel that asks for an SMS code sent to a bound phone, or for a typed
 * phone number, and hands every user action to a VerifyCallback. setCallback and bindSecurityInfo
 * must both run before any click, because the click handlers call the callback directly and read
 * the bound SecurityInfo, verify type, mode and token. A Handler on the main looper drives a
 * once-per-second countdown on the send-code button and hides tips after two seconds. release
 * cancels both.
 */
package com.netease.cc.gift.security;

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
import app.util6.ResHelper;
import com.netease.cc.services.global.model.SecurityInfo;
import app.ui.common.StringUtils;

import res.R;
import com.netease.cc.common.ui.UiTools;

class PhoneVerificationView extends LinearLayout implements View.OnClickListener {

    private TextView tipsView;
    private TextView titleView;

    private EditText phoneInput;

    private EditText codeInput;
    private TextView sendCodeButton;

    private TextView verifyPhoneNumView;


    /**
     * Set by bindSecurityInfo. Types 4, 5 and 6 each change behaviour in onClick, onSubmit, the
     * discard flow and the layout.
     */
    private int verifyType;
    /**
     * Passed through to the callback. The discard flow overwrites it with 1 for type 4 or 2 for
     * other types.
     */
    private int verifyMode;
    private String verifyToken;

    private View submitButton;

    private View phoneTipLayout;
    private View changePhoneLayout;

    private View smsCodeLayout;

    /**
     * Starts at the current time, so a countdown tick before any start shows the enabled send-code
     * button.
     */
    private long countdownDeadline = System.currentTimeMillis();

    private SecurityInfo securityInfo;

    /**
     * Bound to the main looper, so both runnables update views on the UI thread whichever thread
     * posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private VerifyHost.VerifyCallback callback;

    private final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipsView != null) {
                tipsView.setVisibility(GONE);
            }
        }
    };

    /**
     * While the deadline is ahead, this reposts itself one second later and shows the remaining
     * whole seconds, truncated, so 59,500 ms shows 59. Once the deadline has passed it re-enables
     * the button and stops rescheduling.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long remainingMs = countdownDeadline - System.currentTimeMillis();
            if (remainingMs > 0) {
                handler.postDelayed(this, 1000);
                if (sendCodeButton != null) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(ResHelper.getString4(R.string.login_sms_login_deadline, remainingMs / 1000));
                }
            } else {
                if (sendCodeButton != null) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(R.string.login_phone_get_validate_code);
                }
            }
        }
    };

    public PhoneVerificationView(Context context) {
        super(context);
        initViews(context);
    }

    public PhoneVerificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PhoneVerificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void setCallback(VerifyHost.VerifyCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        // The send-code, close and submit buttons are null-checked, but the discard button is used
        // without a check, so the layout must contain it.
        inflate(context, R.layout.view_phone_security_verifification, this);
        tipsView = findViewById(R.id.tv_tips);
        titleView = findViewById(R.id.tv_title);

        phoneTipLayout = findViewById(R.id.rl_verify_phone_tip);
        changePhoneLayout = findViewById(R.id.ll_verify_phone_change);

        codeInput = findViewById(R.id.input_validate_code);

        verifyPhoneNumView = findViewById(R.id.text_verify_phone_num);
        phoneInput = findViewById(R.id.input_validate_phone);

        TextView discardButton = findViewById(R.id.text_verify_phone_num_discard);

        smsCodeLayout = findViewById(R.id.layout_sms_code);
        sendCodeButton = findViewById(R.id.btn_send_code);

        discardButton.setOnClickListener(this);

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

    // Keeps the first three digits and everything from the eighth digit on, masking the rest.
    private String maskPhone(@NonNull SecurityInfo securityInfo, int sceneType) {
        String phoneNum;
        // Callers pass the verify type here, so cc_mobile is chosen only for type 4 with a CC
        // mobile set. Otherwise the bound mobile is used, and failing that the phone from
        // UserConfig.
        if (sceneType == 4 && securityInfo.isCCMobile()) {
            phoneNum = securityInfo.cc_mobile;
        } else if (securityInfo.isMobile()){
            phoneNum = securityInfo.mobile;
        } else {
            phoneNum = UserConfig.getBindPhone();
        }
        // An empty number, or one with fewer than 7 characters, yields eleven asterisks. For
        // example, 13812345678 keeps "138" and substring(7) "5678", giving 138****5678.
        if (StringUtils.isNotEmpty(phoneNum) && phoneNum.length() >= 7) {
            int[] rule = {3, 4, 4};
            return String.format("%s****%s", phoneNum.substring(0, rule[0]), phoneNum.substring(rule[0] + rule[1]));
        }
        return "***********";
    }


    @Override
    public void onClick(View v) {
        // Send-code starts the countdown before calling onSendCode. It uses
        // securityInfo.waitInterval seconds, or 0 when no info is bound, in which case the first
        // tick re-enables the button at once.
        if (v.getId() == R.id.btn_send_code) {
            // verify type 5 asks the user to type in the phone number
            if (verifyType == 5) {
                if (phoneInput != null) {
                    String phone = phoneInput.getText().toString();
                    // An empty phone or one under 11 characters only shows a tip: no countdown
                    // starts and nothing is sent. Any input of 11 or more characters is accepted
                    // as is.
                    if (StringUtils.isEmpty(phone)) {
                        showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_hint));
                    } else if (phone.length() < 11) {
                        showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_not_format_hint));
                    } else {
                        startCountdown(null == securityInfo ? 0 : securityInfo.waitInterval );
                        callback.onSendCode(verifyType, phone);
                    }
                }
            } else {
                startCountdown(null == securityInfo ? 0 : securityInfo.waitInterval );
                callback.onSendCode(this.verifyType, null);
            }
        } else if (v.getId() == R.id.btn_submit) {
            onSubmit();
        } else if (v.getId() == R.id.text_verify_phone_num_discard) {
            onDiscardClicked();
        } else if (v.getId() == R.id.btn_close) {
            callback.onClose();
        }
    }

    /**
     * The panel is closed first, then a fallback is chosen, and securityInfo must be bound. For
     * type 4 the mode becomes 1. If a mobile differs from cc_mobile, it switches to type 3. If
     * they are equal, or no mobile is bound, it tries alternate verification, or else reports that
     * no alternative exists or that no mobile is bound. Other types set mode 2 and try alternate
     * verification or report that none exists.
     */
    private void onDiscardClicked() {
        callback.onClose();
        if (verifyType == 4) {
            verifyMode = 1;
            if (securityInfo.isMobile()) {
                if (securityInfo.cc_mobile.equals(securityInfo.mobile)) {
                    if (securityInfo.isJjl() || securityInfo.isMb()) {
                        onAlternateVerify();
                    } else {
                        callback.onNoAlternativeVerify();
                    }
                } else {
                    callback.onSwitchVerifyType(3, verifyMode);
                }
            } else {
                if (securityInfo.isJjl() || securityInfo.isMb()) {
                    onAlternateVerify();
                } else {
                    callback.onNoMobileBound();
                }
            }
        } else {
            verifyMode = 2;
            if (securityInfo.isJjl() || securityInfo.isMb()) {
                onAlternateVerify();
            } else {
                callback.onNoAlternativeVerify();
            }
        }
    }

    /**
     * isJjl takes precedence: it switches to alternate kind 2, while isMb alone switches to kind
     * 1. Callers reach this only when one of the two holds.
     */
    private void onAlternateVerify() {
        if (securityInfo.isJjl()) {
            callback.onSwitchAlternateVerify(2, verifyMode);
        } else if (securityInfo.isMb()) {
            callback.onSwitchAlternateVerify(1, verifyMode);
        }
    }

    private void onSubmit() {
        // A missing code input counts as an empty code.
        String code = codeInput == null ? null : codeInput.getText().toString();
        // verify type 6 needs no sms code
        if (StringUtils.isEmpty(code) && verifyType != 6) {
            showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_hint));
        } else if (verifyType == 5 || verifyType == 6) {
            String phone = phoneInput != null ? phoneInput.getText().toString() : null;
            if (StringUtils.isEmpty(phone)) {
                showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_hint));
            } else if (phone.length() < 11) {
                showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_not_format_hint));
            } else {
                callback.onSubmit(code, verifyType, verifyMode, phone, verifyToken);
            }
        } else {
            callback.onSubmit(code, verifyType, verifyMode, null, null);
        }
    }

    void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    void startCountdown(int seconds) {
        // For example, 60 seconds sets the deadline 60,000 ms from now. Zero or a negative value
        // shows the enabled button on the first tick.
        this.countdownDeadline = System.currentTimeMillis() + (seconds * 1_000);
        setCountdownDeadline(this.countdownDeadline);
    }

    void setCountdownDeadline(long deadline) {
        this.countdownDeadline = deadline;
        // Removing pending ticks first keeps a single countdown chain. Without it, each call would
        // add another per-second loop and speed up the updates.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    void showTip(String tip) {
        if (tipsView != null) {
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(tip);
            // Restarting the timer gives a new tip the full 2000 ms instead of letting an earlier
            // tip's timer hide it early.
            handler.removeCallbacks(hideTipRunnable);
            handler.postDelayed(hideTipRunnable, 2000);
        }
    }

    void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    /**
     * Stores the state the click handlers read and lays out the panel. Type 6 hides the SMS code
     * row because it needs no code.
     */
    void bindSecurityInfo(SecurityInfo info, int verifyType, int verifyMode, String verifyToken, int scene) {
        this.securityInfo = info;
        this.verifyType = verifyType;
        this.verifyMode = verifyMode;
        setVerifyToken(verifyToken);

        if (smsCodeLayout != null) {
            smsCodeLayout.setVisibility(verifyType == 6 ? View.GONE : View.VISIBLE);
        }

        // Phone types show the masked number and hide the change-phone row. Mode 1 keeps the
        // deprecated-mobile title. Any other mode picks the title by scene: 3 for bind phone, 0
        // for change mobile, and anything else for the generic title.
        if (SecurityInfo.isPhoneType(this.verifyType)) {
            int title = R.string.guess_text_phone_security_verify_title_with_mobile_deprecated;
            if (verifyMode != 1) {
                if (scene == 3) {
                    title = R.string.guess_text_phone_security_verify_title_bind_phone;
                } else if (scene == 0) {
                    title = R.string.guess_text_phone_security_verify_title_change_mobile_deprecated;
                } else {
                    title = R.string.guess_text_phone_security_verify_title;
                }
            }
            titleView.setText(title);
            UiTools.setViewVisibility(phoneTipLayout, VISIBLE);
            UiTools.setViewVisibility(changePhoneLayout, GONE);

            if (verifyPhoneNumView != null) {
                // Type 4 labels the number as the CC phone, and maskPhone then prefers cc_mobile.
                if (verifyType == 4) {
                    verifyPhoneNumView.setText(ResHelper.getString4(R.string.guess_text_cc_phone_num, maskPhone(info, verifyType)));
                } else {
                    verifyPhoneNumView.setText(ResHelper.getString4(R.string.guess_text_phone_num, maskPhone(info, verifyType)));
                }
            }
        } else if (verifyType == 6) {
            // Type 6 and every other non-phone type show the change-phone row instead of the phone
            // tip; they differ only in title.
            titleView.setText(R.string.guess_text_phone_change_normal_device_tips);
            UiTools.setViewVisibility(phoneTipLayout, GONE);
            UiTools.setViewVisibility(changePhoneLayout, VISIBLE);
        } else {
            titleView.setText(R.string.guess_text_phone_change_security_verify_title);
            UiTools.setViewVisibility(phoneTipLayout, GONE);
            UiTools.setViewVisibility(changePhoneLayout, VISIBLE);

        }
    }

    /**
     * Drops every pending countdown tick and tip hide, so nothing updates the view afterwards. The
     * countdown resumes only if it is started again.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
