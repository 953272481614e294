/*
 * Collects the payment password in a dialog-style fragment and passes it to a PayPresenter through
 * the PasswordCallback interface. The GridPasswordView reports each change to inputListener. The
 * first non-empty input is logged once, and a complete password triggers a log of the selected
 * discount type before it is forwarded. The forgot-password link starts the "resetPwd" flow and,
 * on success, opens PayingActivity. The inflated view is wrapped in a MockDialogFragmentLayout so
 * it appears as a dialog inside its host.
 */
package app.pay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.util4.ErrorReporter;
import app.util4.ToastUtils;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.R;

import java.util.HashMap;
import java.util.Map;

import epay.base.PayState;
import callback.SmsInputCallback;
import callback.OnPasswordChangedListener;

public class PayPasswordFragment extends PayFragment implements SmsInputCallback {

    private GridPasswordView passwordInput;
    private PasswordCallback callback;

    public static PayPasswordFragment newInstance() {
        return new PayPasswordFragment();
    }

    /**
     * Ignores the enabled flag and always clears the password grid, so the user retypes the whole
     * password.
     */
    @Override
    public void setButtonEnabled(Boolean enabled) {
        passwordInput.clear();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_fragment_pay_pwd, null);
        // payMode is set to 1 before initViews, so the base class sets up its views in password
        // mode.
        payMode = 1;
        initViews(view);

        passwordInput = (GridPasswordView) view.findViewById(R.id.gpv_pay_pwd);
        passwordInput.setOnPasswordChangedListener(inputListener);
        passwordInput.setTag(BaseConstants.sdkVersionCode, "pay");
        // The keyboard opens automatically only in portrait.
        if (!UiUtil.isLandscape(getResources())) {
            passwordInput.showKeyboard();
        }
        view.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        // Created after the listener is attached, so callback stays null until this line runs.
        callback = new PayPresenter(this);
        MockDialogFragmentLayout layout = new MockDialogFragmentLayout(getActivity(), view);
        return layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_forget_pwd) {
            reportDataCollect("findPasswordButtonClicked", null);

            // Starts the reset-password flow with the parameters buildResetPwdParams(false, 1).
            // PayingActivity is opened only when the flow reports success.
            ServiceLocator.launch("resetPwd", getActivity(),
                    PayRequestFactory.buildResetPwdParams(false, 1), new BaseController2() {

                        @Override
                        public void onResult(ControllerResult result) {
                            if (result.success) {
                                PayingActivity.start(getActivity());
                            }
                        }

                    });
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid's keyboard after a rotation or other configuration change.
        passwordInput.resetKeyboard();
    }

    public OnPasswordChangedListener inputListener = new OnPasswordChangedListener() {
        // Belongs to this listener instance, so the first-input log fires once for each fragment.
        private boolean first = true;

        @Override
        public void onInput(boolean state) {
            super.onInput(state);
            // Records the current time in milliseconds, to cardTypeList when state is true and to
            // bankCardList when it is false.
            if (state) {
                PayState.cardTypeList.add(String.valueOf(System.currentTimeMillis()));
            } else {
                PayState.bankCardList.add(String.valueOf(System.currentTimeMillis()));
            }
        }

        @Override
        public void onPasswordChanged(boolean finish, String inputText) {
            // Only the first non-empty change is logged. Later keystrokes skip this branch.
            if (first && !TextUtils.isEmpty(inputText)) {
                first = false;
                reportCashierLog(null, "verifyNameInput", "input", null);
            }
            if (finish) {
                if (callback != null) {
                    // Red-paper is checked before voucher, and voucher before promotion. When none
                    // is selected, preferentialType stays null and is still put into the map.
                    String preferentialType = null;
                    if (PayConstants.getSelectedRedPaperId() != null) {
                        preferentialType = "hongbao";
                    } else if (PayConstants.getSelectedVoucherId() != null) {
                        preferentialType = "voucher";
                    } else if (PayConstants.getSelectedPromotionId() != null) {
                        preferentialType = "promotion";
                    }
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("preferentialType", preferentialType);
                    reportDataCollect("pay", extraMap);

                    // Called only once the grid reports the password as complete.
                    callback.onPasswordEntered(inputText);
                } else {
                    // With no callback, the complete password is dropped, a business error is
                    // reported and a toast is shown.
                    ErrorReporter.reportBusinessError("EP1943_P");
                    ToastUtils.showToastMessage(getActivity(), "出错了");
                }
            }
        }
    };

    /**
     * PayPresenter implements this interface and receives the completed password.
     */
    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }
}
