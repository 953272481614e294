/*
 * SMS or voice code page. onCreate picks an SmsSender from isVoice and quickPayId. onViewCreated
 * fills the views and may auto-send. The send button calls sendSmsCode, and the finish button
 * calls submitCode once a code has been sent. The sender reports back through showHint, and a
 * failed check clears the input in onVerifyFailed. Closing reports USER_ABORT to the verifySms
 * controller. Subclasses change the layout, title bar, tracking and auto-send.
 */
package com.netease.epay.sdk.sms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.epay.verify.QuickPayVvcSmsRequest;
import app.zalrira.DataTracker;
import app.util4.ErrorReporter;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import epay2.EpayConfig;
import miretro.TextWatcherAdapter;
import ui.titlebar.TitleBarView;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsErrorTextView;

import epay.net.EpayResponse;
import res.R;
import mibemex.SecurityValidateFragment;
import mibemex.SmsVerifyFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验短信验证码页面
 */
public class VerifySmsFragment extends SecurityValidateFragment implements SendSmsButton.SendSmsListener, View.OnClickListener {

    /**
     * Public because onClick compares the clicked view with it to track "not received" taps.
     */
    public SmsErrorTextView errorView;

    private EditText codeInput;
    private SendSmsButton sendSmsButton;
    private TextView subtitleView;
    private TextView titleView;
    private String mobile;
    private boolean isVoice; // 语音验证码
    private String quickPayId;
    /**
     * Set in onCreate and used by bindTitleBar and onViewCreated, which run after it.
     */
    public SmsSender controller;

    /**
     * isFullPage picks the class: CombinePaySmsFragment for the full page, SmsVerifyFragment for
     * the dialog. Both this fragment and the sender built in onCreate read the argument keys set
     * here.
     */
    public static VerifySmsFragment newInstance(boolean isFullPage, String mobile, String uuid, String title, String tips, boolean isVoice, String quickPayId) {
        VerifySmsFragment fragment = null;
        if (isFullPage) {
            fragment = new CombinePaySmsFragment();
        } else {
            fragment = new SmsVerifyFragment();
        }
        Bundle extras = new Bundle();
        extras.putString("mobile", mobile);
        extras.putString("uuid", uuid);
        extras.putString("title", title);
        extras.putString("tips", tips);
        extras.putBoolean("isVoice", isVoice);
        extras.putString("quickPayId", quickPayId);
        fragment.setArguments(extras);
        return fragment;
    }

    public TitleBarView bindTitleBar(View rootView) {
        TitleBarView titleBar = rootView.findViewById(getTitleBarId());
        if (titleBar != null) {
            // The heading is formatted with the sender's code name, so voice and SMS pages get
            // different titles.
            titleBar.setTitle(getString(R.string.verify_title_format, controller.getCodeButtonText()));
            titleBar.setCloseListener(closeListener);
        }
        return titleBar;
    }

    @Override
    public void onVerifyFailed(EpayResponse error) {
        // A failed check clears the typed code so the user can enter it again.
        codeInput.setText("");
    }

    /**
     * sendText becomes the input hint and hint becomes the title line. showInCenter focuses the
     * input and opens the keyboard. enableSendButton false resets the send button.
     */
    public void showHint(String sendText, CharSequence hint, boolean showInCenter, boolean enableSendButton) {
        codeInput.setHint(sendText);
        titleView.setText(hint);
        if (showInCenter) {
            postFocusAndShowKeyboard(codeInput);
        }
        if (!enableSendButton) {
            if (sendSmsButton != null) {
                sendSmsButton.reset();
            }
        }
    }

    public void trackEvent(String action, String eventCode, String eventName, Map<String, String> params) {
        // Only the full-page variant records events; for other instances this does nothing.
        if (this instanceof CombinePaySmsFragment) {
            if (params == null) {
                // The caller's map gets isRealName added, and a null map is replaced by a new one.
                params = new HashMap<>();
            }
            params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
            DataTracker.trackEvent("payPasswordFind", "codeVerify", action, eventCode, eventName, params);
        }
    }

    public int getLayoutId() {
        return R.layout.fragment_verify_sms;
    }

    public int getTitleBarId() {
        return R.id.title_bar;
    }


    @Override
    public void sendSmsCode() {
        trackEvent(null, "getCodeButton", "click", null);
        if (controller != null) {
            controller.sendCode();
        } else {
            ToastUtils.showToastMessage(getActivity(), "出错了");
            ErrorReporter.reportBusinessError("EP0606_P");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_finish) {
            String input = codeInput.getText().toString();
            // Finishing is refused until the send button records a sent code, even if something
            // has been typed.
            if (!sendSmsButton.hasSent) {
                ToastUtils.showToastResId(getActivity(), R.string.toast_get_code_first);
            } else {
                trackEvent(null, "finishButton", "click", null);
                if (controller != null) {
                    controller.submitCode(input);
                } else {
                    ToastUtils.showToastMessage(getActivity(), "出错了");
                    ErrorReporter.reportBusinessError("EP0605_P");
                }
            }
        } else if (view == errorView) {
            trackEvent(null, "notReceived", "click", null);
        }
    }

    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            trackEvent(null, "back", "click", null);
            // For the full-page subclass dismiss does nothing, so the page closes through deal
            // finishing the host activity.
            dismissAllowingStateLoss();
            final VerifySmsController controller = (VerifySmsController) ServiceLocator.findController("verifySms");
            if (controller != null) {
                // The host activity goes with the abort so deal finishes it. Without a controller
                // the failure goes straight to ResultDispatcher.
                controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
            } else {
                ResultDispatcher.notifyFailure("FC0000", "用户手动退出该业务");
            }
        }
    };

    /**
     * The dialog page sends a code as soon as it opens; the full-page subclass turns this off.
     */
    public boolean isAutoSendEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile");
            isVoice = getArguments().getBoolean("isVoice");
            quickPayId = getArguments().getString("quickPayId");
        }
        if (isVoice) {
            // Four cases: voice with quickPayId uses QuickPayVvcSmsRequest, voice without uses
            // VvcSmsSender, SMS with quickPayId uses QuickPaySmsSender, and SMS without uses
            // DefaultSmsSender. For example, isVoice false and quickPayId "" gives
            // DefaultSmsSender.
            controller = TextUtils.isEmpty(quickPayId) ? new VvcSmsSender(this) : new QuickPayVvcSmsRequest(this);
        } else {
            controller = TextUtils.isEmpty(quickPayId) ? new DefaultSmsSender(this) : new QuickPaySmsSender(this);
        }

        trackEvent(null, null, "enter", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. bindTitleBar needs controller, which onCreate
        // has set by this point.
        View view = inflater.inflate(getLayoutId(), null);
        bindTitleBar(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        codeInput = view.findViewById(R.id.et_sms_code);
        sendSmsButton = view.findViewById(R.id.btn_send_sms);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        titleView = view.findViewById(R.id.tv_title);
        Button finishButton = view.findViewById(R.id.btn_finish);

        codeInput.setHint("请先获取验证码");
        // The starting title names the code type and mobile. showHint replaces it later, and the
        // voice branch replaces it here.
        titleView.setText(getString(R.string.send_code_to_format, controller.getCodeButtonText(), mobile));
        subtitleView.setText(getString(R.string.input_code_format, controller.getCodeButtonText()));
        finishButton.setText(R.string.finish_button_text);
        sendSmsButton.setListener(this);
        titleView.setVisibility(View.VISIBLE);
        finishButton.setOnClickListener(this);
        new InputFormatter(finishButton).addWatchedView(codeInput);

        codeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires only when text is inserted at the start without replacing anything,
                // such as the first digit typed into an empty field, so later keystrokes are not
                // tracked.
                if (start == 0 && before == 0) { // 判断用户是真的点击输入框
                    trackEvent(null, "codeInput", "input", null);
                }
            }
        });
        // 传入的提示文案覆盖默认副标题
        String tips = getArguments().getString("tips");
        // Non-empty tips from the arguments replace the default subtitle.
        if (!TextUtils.isEmpty(tips)) {
            subtitleView.setText(tips);
        }

        errorView = view.findViewById(R.id.tv_sms_error);
        // Voice codes hide the "no SMS" helper and show the voice hint as the title.
        if (isVoice) {
            titleView.setText(getString(R.string.voice_code_hint_format, mobile));
            errorView.setVisibility(View.GONE);
        } else {
            if (isAutoSendEnabled()) { // 是否自动发送验证码
                sendSmsButton.autoSend(true);
            }

            // 有quickPayId时为聚合支付类型
            int isCombineComponent = 2;
            if (TextUtils.isEmpty(quickPayId)) {
                isCombineComponent = 1;
            }
            errorView.setNoSmsType(isCombineComponent);

            errorView.setPhoneNum(mobile);
        }
        // Clicks on the error view go to onClick, where they are tracked.
        errorView.setOuterOnClickListener(this);
    }

    /**
     * Contract between the page and a code sender. sendCode and submitCode start network work, and
     * results come back through showHint or sendValidateRequest. The other two methods provide
     * display text.
     */
    public interface SmsSender {

        void sendCode();

        void submitCode(String input);

        String getCodeButtonText();

        String getTitle();
    }
}
