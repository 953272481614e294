/*
 * Presents the SMS-code step of a payment and hands the real work to SmsVerifyPresenter through
 * the SmsVerifyListener interface. onCreateView binds the code input, the send-SMS button and the
 * error view, then creates and initialises the presenter. The presenter can call back into
 * setCodeHint and setBankSend. Clicks on the send button arrive through sendSmsCode, and submit
 * forwards the typed code once the button reports that a code was sent.
 */
package app.pay;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.pay.R;

import app.util4.ErrorReporter;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import callback.SmsInputCallback;
import miretro.TextWatcherAdapter;

public class SmsVerifyFragment extends PayFragment implements SendSmsButton.SendSmsListener, SmsInputCallback {

    private EditText codeInput;
    private SendSmsButton sendSmsButton;
    private SmsErrorTextView smsErrorView;
    private SmsVerifyListener listener2;

    public static SmsVerifyFragment newInstance() {
        return new SmsVerifyFragment();
    }

    /**
     * Any change to the enabled state also updates the send button and clears the typed code, so
     * the user has to re-enter it.
     */
    @Override
    public void setButtonEnabled(Boolean enabled) {
        super.setButtonEnabled(enabled);
        sendSmsButton.updateState(enabled);
        codeInput.setText("");
    }

    @Override
    public void submit() {
        String sms = codeInput.getText().toString();
        // Submitting is refused until the send button records a send. The pay button is disabled
        // before delegating, so this path cannot submit the same code twice.
        if (sendSmsButton.hasSent) {
            getView().findViewById(R.id.btn_pay).setEnabled(false);
            if (listener2 != null) {
                listener2.onSubmit(sms);
            } else {
                ErrorReporter.report("EP1945_P");
                ToastUtils.showToastMessage(getActivity(), "出错了");
            }
        } else {
            ToastUtils.showToastMessage(getActivity(), "请先获取验证码，再支付！");
        }
    }

    @Override
    public void sendSmsCode() {
        if (listener2 != null) {
            listener2.sendSmsCode();
        } else {
            ErrorReporter.report("EP1944_P");
            ToastUtils.showToastMessage(getActivity(), "出错了");
        }
    }

    /**
     * Requires onCreateView to have run, because smsErrorView is only assigned there.
     */
    public void setBankSend(final boolean isBankSend) {
        smsErrorView.setIsBankSend(isBankSend);
    }

    public void setCodeHint(final boolean fromReuse, CharSequence hint) {
        codeInput.setHint(hint);
        // On reuse only the keyboard is raised. Otherwise the send button's start() is called.
        if (fromReuse) {
            JsonUtils.showKeyboard(codeInput);
        } else {
            sendSmsButton.start();
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.epaysdk_activity_pay_sms_input, null);
        payMode = 3;
        initViews(v);
        codeInput = v.findViewById(R.id.et_verify);
        codeInput.setHint("请先获取验证码");
        codeInput.addTextChangedListener(textWatcher);

        sendSmsButton = v.findViewById(R.id.bt_get_code);
        sendSmsButton.setListener(this);

        // Ties the pay button's state to the code input through InputFormatter.
        new InputFormatter(payButton).addWatchedView(codeInput);

        smsErrorView = v.findViewById(R.id.tv_errorInfo);

        // The presenter is created and initialised only after every view field is bound, so
        // callbacks made during init see non-null views.
        listener2 = new SmsVerifyPresenter(this);
        listener2.init();

        postFocusAndShowKeyboard(codeInput);
        return new MockDialogFragmentLayout(getActivity(), v);
    }

    public TextWatcher textWatcher = new TextWatcherAdapter() {
        // The flag belongs to this watcher instance, so the first-input log is sent once per
        // fragment. Requiring count > 0 ignores changes that only delete text.
        private boolean isFirst = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isFirst && count > 0) {
                isFirst = false;
                // 第一次输入验证码时上报
                reportCashierLog(null, "verifyNameInput", "input", null);
            }
        }
    };

    /**
     * Implemented by SmsVerifyPresenter. init is called once from onCreateView, and the other two
     * methods are called from submit and sendSmsCode.
     */
    public interface SmsVerifyListener {
        /**
         * @param smsCode 验证码
         * <p>
         * 输入短信验证码，提交
         */
        void onSubmit(String smsCode);

        void init();

        void sendSmsCode();
    }
}
