/*
 * Drives the screen for changing the bound phone number: it shows the current number, lets the
 * user request an SMS code, and checks that code against the stored bound number before telling a
 * listener that validation passed. Clicks routed through onViewClick start requests via
 * BindPhoneManager. Their outcomes come back as main-thread EventBus events, matched by cid 41 for
 * code requests and cid 42 for verification, or as TCP timeouts for the same ids. A countdown on
 * the get-code button keeps going by re-posting message 1 to the inherited handler every 500 ms
 * until the deadline passes. ButterKnife injects the view fields in onCreateView and clears them
 * in onDestroyView, so the UI helpers check for null before touching them.
 */
package com.netease.cc.bindphone.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.CustomLoginInputView;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.common.TimeUtils;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phonebind.BindPhoneManager;

import app.services.SecurityService;

import app.component.ServiceRegistry;

import app.event.BindPhoneSuccessEvent;

/**
 * 改绑手机号
 */
public class ChangeBindPhoneFragment extends BaseBindPhoneFragment {

    /**
     * Receives the success callback when a cid 42 reply has result 0; it may stay null, in which
     * case success triggers nothing here.
     */
    private ChangePhoneValidateListener changePhoneListener;

    @BindView(R2.id.txt_bind_phone)
    public TextView mTxtBindPhone;

    @BindView(R2.id.input_validate_code)
    public CustomLoginInputView mCustomLoginInputView;

    @BindView(R2.id.txt_get_validate_code)
    public TextView mTxtGetValidateCode;

    @BindView(R2.id.txt_validate)
    public TextView mTxtValidateSubmit;

    @BindView(R2.id.layout_current_phone)
    public ViewGroup layoutCurrentPhone;

    @BindView(R2.id.tv_current_phone)
    public TextView tvCurrentPhone;

    @BindView(R2.id.layout_opt)
    public ViewGroup layoutOpt;

    private Unbinder bindingUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_bind_phone, container, false);
        bindingUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws IllegalStateException ("Bindings already cleared."), which is
        // swallowed here so a repeated teardown does not crash.
        try {
            bindingUnbinder.unbind();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Refreshes the displayed number from UserConfig after a successful bind is announced on the
     * bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneSuccessEvent event) {
        showBoundPhone();
    }

    @OnClick({R2.id.txt_get_validate_code, R2.id.txt_validate, R2.id.tv_send_msg, R2.id.txt_number_not_used, R2.id.btn_change})
    public void onViewClick(View view) {
        if (view.getId() == R.id.txt_get_validate_code) {
            // 获取验证码
            BindPhoneManager.getInstance().requestValidateCode();
            // Disabled at once to block repeat requests; resetValidateButton re-enables it when
            // the cid 41 reply or its timeout arrives.
            mTxtGetValidateCode.setEnabled(false);
        } else if (view.getId() == R.id.txt_validate) {
            submitBindPhone();
        } else if (view.getId() == R.id.tv_send_msg) {
            sendSmsTo(smsPhone, smsWord);
        }
        else if (view.getId() == R.id.txt_number_not_used){
            View finalView = view;
            // Keeps the button disabled for 5000 ms so repeated taps do not open the security
            // check several times; finalView is the reference the Runnable captures.
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalView.setEnabled(true);
                }
            },5000);
            openSecurityVerification();
        }
        else if (view.getId() == R.id.btn_change){
            // Hides the current-number panel and shows layoutOpt in its place.
            layoutCurrentPhone.setVisibility(View.GONE);
            layoutOpt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInputListeners();
        // Registration happens here but unregistering happens only in onDestroy, so events can
        // arrive after onDestroyView has nulled the views, which is why showBoundPhone and
        // updateCountdownText return early on null views.
        EventBusRegisterUtil.register(this);
    }

    public void setChangePhoneListener(ChangePhoneValidateListener listener) {
        this.changePhoneListener = listener;
    }

    /**
     * Submit is enabled only while isValidVerifyCode accepts the current input; this runs on each
     * text change and once during setup.
     */
    private void updateSubmitEnabled() {
        if (isValidVerifyCode(mCustomLoginInputView.getText())) {
            mTxtValidateSubmit.setEnabled(true);
        } else {
            mTxtValidateSubmit.setEnabled(false);
        }
    }

    /**
     * Sends the entered code together with the number stored in UserConfig. The waiting dialog
     * shown here is hidden when the cid 42 reply or its timeout arrives, and invalid input shows a
     * toast without sending anything.
     */
    private void submitBindPhone() {
        if (isValidVerifyCode(mCustomLoginInputView.getText())) {
            showWaitingDialog();
            String bindPhone = UserConfig.getBindPhone();
            BindPhoneManager.getInstance().verifyValidateCode(mCustomLoginInputView.getText(), bindPhone);
        } else {
            ToastUtil.show(AppContext.getApplication(), R.string.login_sms_input_sms_code, Toast.LENGTH_SHORT);
        }
    }

    private void initInputListeners() {
        showBoundPhone();
        mCustomLoginInputView.setCustomInputContentChangeListener(new CustomLoginInputView.OnInputTextChangeListener() {
            @Override
            public void onInputTextChange() {
                updateSubmitEnabled();
            }
        });

        // The keyboard's Done action submits the same way as the submit button; other actions
        // return false so their default handling still runs.
        mCustomLoginInputView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitBindPhone();
                    return true;
                }
                return false;
            }
        });
        updateSubmitEnabled();

    }

    /**
     * Writes the same formatted text into both mTxtBindPhone and tvCurrentPhone, and does nothing
     * when the views are unbound or no phone is stored.
     */
    private void showBoundPhone() {
        if (mTxtBindPhone == null) {
            return;
        }
        String bindPhone = UserConfig.getBindPhone();
        if (StringUtils.isEmpty(bindPhone)){
            return;
        }
        String usedPhone = ResHelper.getString4(R.string.bind_phone_has_bind_phone_no, StringUtils.formatPhoneNumber(bindPhone));
        mTxtBindPhone.setText(usedPhone);
        tvCurrentPhone.setText(usedPhone);
    }

    @Override
    public void onMessageReceived(Message msg) {
        // 倒计时刷新，未结束时继续轮询
        if (msg.what == 1) {
            // Both sides are whole seconds. With countdownDeadline 1000060 and a clock of 1000000
            // s, remain is 60, the label shows it, and another tick is queued 500 ms later; the
            // loop stops once remain is 0 or below.
            int remain = countdownDeadline - (int) (System.currentTimeMillis() / 1000);
            updateCountdownText(remain);
            if (remain > 0) {
                messageHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    private void updateCountdownText(int remain) {
        if (mTxtGetValidateCode == null) {
            return;
        }
        if (remain > 0) {
            mTxtGetValidateCode.setEnabled(false);
            // getByPhone chooses a minute:second label from TimeUtils.formatMinSec instead of a
            // plain count of seconds.
            if (getByPhone) {
                mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_deadline_minute, TimeUtils.formatMinSec(remain)));
            } else {
                mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_deadline, remain));
            }
        } else {
            mTxtGetValidateCode.setEnabled(true);
            mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_resend));
        }
    }

    /**
     * Cancels any pending countdown tick before restoring the resend label, so a queued tick
     * cannot overwrite it afterwards.
     */
    private void resetValidateButton() {
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
        }
        if (mTxtGetValidateCode != null) {
            mTxtGetValidateCode.setEnabled(true);
            mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_resend));
        }
    }

    private void openSecurityVerification(){
        SecurityService service = ServiceRegistry.getService(SecurityService.class);
        // Nothing happens when no SecurityService is registered.
        if (service != null){
            service.verifySecurityForExpiredMobile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID3Event event) {
        if (event.cid == 41) {
            resetValidateButton();
            // Results 0, 7 and 8 that carry a payload go to handleSmsResponse; any other result,
            // or one without a payload, is shown as a code-request error.
            if ((event.result == 0 || event.result == 7 || event.result == 8) && event.optData() != null) {
                handleSmsResponse(event.result, event.optData());
            } else {
                showVerifyCodeError(event.result);
            }
        } else if (event.cid == 42) {
            hideWaitingDialog();
            if (event.result == 0) {
                if (changePhoneListener != null) {
                    changePhoneListener.onChangePhoneValidateSuccess();
                }
            } else {
                showBindPhoneError(event.result);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout reuses the same error handlers as a server failure, passing -1 as the result
        // code.
        if (event.sid == 3 && event.cid == 41) {
            resetValidateButton();
            showVerifyCodeError(-1);
        } else if (event.sid == 3 && event.cid == 42) {
            hideWaitingDialog();
            showBindPhoneError(-1);
        }
    }

    /**
     * Called at most once per successful cid 42 reply, and only when a listener has been set.
     */
    public interface ChangePhoneValidateListener {
        void onChangePhoneValidateSuccess();
    }

}
