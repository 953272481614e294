/*
 * Payment password page of the cashier, running PayFragment with payMode 2. It wires the shared
 * views, watches the input to log the first keystroke and toggle a clear icon, and on pay sends
 * the hex form of the input to a PayPwdCallback. A reset-password link starts the "resetPwd" flow
 * and restarts PayingActivity on success. The root view is returned wrapped in a
 * MockDialogFragmentLayout.
 */
package app.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.view.CleanUpEditText;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import callback.SmsInputCallback;
import app.util4.ErrorReporter;
import app.util4.HexUtils;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import miretro.TextWatcherAdapter;

public class VerifyNameFragment extends PayFragment implements SmsInputCallback {


    private VerifyNameCallback verifyCallback;

    private CleanUpEditText nameInput;
    private TextView resetPwdView;

    public TextWatcher nameTextWatcher = new TextWatcherAdapter() {
        // The flag lives per watcher instance, so the "input" event is sent once, on the first
        // change that adds characters.
        boolean firstInput = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if ((firstInput) && count > 0) {
                reportCashierLog(null, "verifyNameInput", "input", null);
                firstInput = false;
            }

            if (nameInput != null) {
                // The clear icon sits at the end only while text is present; 0 removes it.
                nameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(s) ? 0 : R.drawable.ic_clear_input, 0);
            }
        }
    };

    public static VerifyNameFragment newInstance() {
        return new VerifyNameFragment();
    }

    @Override
    public void setButtonEnabled(Boolean isEnabled) {
        super.setButtonEnabled(isEnabled);
        // Enabling or disabling the button also empties the input, so nameInput must already
        // exist, which means onCreateView has run.
        nameInput.setText("");
    }

    @Override
    public void submit() {
        String name = nameInput.getText().toString();
        // 密码不校验有效性，直接传给服务端处理
        getView().findViewById(R.id.btn_pay).setEnabled(false);

        // The callback receives the hex form of the input, never the raw text.
        name = HexUtils.toHex(name);

        if (verifyCallback != null) {
            verifyCallback.onVerifyNameSubmit(name);
        } else {
            ErrorReporter.report("EP1941_P");
            ToastUtils.showToastMessage(getActivity(), "出错了");
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_verify_name, null);

        // payMode is set before initViews because initViews picks the title from it. Mode 2 also
        // makes the logs report "payPassword".
        payMode = 2;

        initViews(rootView);

        nameInput = rootView.findViewById(R.id.et_name);
        nameInput.addTextChangedListener(nameTextWatcher);
        // payButton is set inside initViews above, so this line must come after that call.
        new InputFormatter(payButton).addWatchedView(nameInput);

        resetPwdView = rootView.findViewById(R.id.tv_reset_pwd);
        resetPwdView.setOnClickListener(this);

        // The callback is created only here. A submit before this point reports an error and shows
        // a toast.
        verifyCallback = new PayPwdCallback(this);

        postFocusAndShowKeyboard(nameInput);

        return new MockDialogFragmentLayout(getActivity(), rootView);
    }

    @Override
    public void onClick(View view) {
        // The parent handles the shared rows first. The reset link matches none of its ids, so
        // only the check below acts on it.
        super.onClick(view);

        if (view.getId() == R.id.tv_reset_pwd) {
            ServiceLocator.launch("resetPwd", getActivity(), PayRequestFactory.create(false, 1), new BaseController2() {
                @Override
                public void onResult(ControllerResult result) {
                    // PayingActivity is restarted only when the reset flow reports success;
                    // otherwise the page stays as it is.
                    if (result.success) {
                        PayingActivity.start(getActivity());
                    }
                }
            });
        }
    }

    public interface VerifyNameCallback {
        void onVerifyNameSubmit(String user);
    }

}
