/*
 * Runs the one-tap phone login screen inside a parent PhoneLoginFragment. It shows the number and
 * carrier taken from the parent. On the login button, and only once the agreement is checked, it
 * asks the SDK for a one-pass ticket, exchanges that ticket for an account with doTicketLogin,
 * then calls doPhoneLogin. A failure in either step, or a null ticket, goes to
 * fallbackToPasswordLogin, which hands control to the password mode through onLoginFailed(2) and
 * shows a toast. ticketMobile is shared between the steps and is the number attached to each
 * failure report.
 */
package com.netease.cc.login.thirdpartylogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.netease.com.login.LoginResources;

import com.netease.cc.common.city.CTCodeModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.urs.android.sfl.OnePassSdk;
import com.netease.urs.android.sfl.OnePassSdkFactory;
import com.netease.urs.android.sfl.SdkHelper;
import com.netease.urs.android.sfl.callback.Callback;

import app.login3.LoginInfo;
import app.ui.common.AppContext2;
import app.util6.ResHelper;

public class PhoneOnePassLoginFragment extends BasePhoneLoginFragment implements View.OnClickListener {
    private static final String TAG = "PhoneOnePassLoginFra";

    /**
     * Starts empty, is set to the parent's phone number in initViews, and is replaced by the
     * ticket's own mobile once step one succeeds.
     */
    private String ticketMobile = "";
    private final OnePassSdk onePassSdk = OnePassSdkFactory.getInstance();

    private TextView operatorText;
    private TextView phoneNumberText;

    /**
     * 获取一键登录的ticket
     */
    private void requestOnePassTicket() {
        // The nonce is set before the ticket request; the password screen sets the same value, but
        // only after a successful login.
        LoginInfo.getInstance().setNonce("mobcc");
        // The checking dialog stays up until fallbackToPasswordLogin dismisses it; the success
        // path in this class never hides it.
        showCheckingPhone();
        ReportUtil.reportLoginBegin(true, 5);

        onePassSdk.getOnePassLoginTicket(new Callback<OnePassLoginTicket>() {
            @Override
            public void onSuccess(OnePassLoginTicket onePassLoginTicket) {
                // A null ticket is handled like an error but, unlike onError, sends no failure
                // report.
                if (onePassLoginTicket != null) {
                    // Stored before step two, so a doTicketLogin failure is reported with the
                    // ticket's number and not the parent's.
                    ticketMobile = onePassLoginTicket.getMobile();
                    doTicketLogin(onePassLoginTicket.getTicket());
                } else {
                    Logger.info(TAG, "getOnePassLoginTicket error : onePassLoginTicket is null");
                    fallbackToPasswordLogin();

                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.info(TAG, "getOnePassLoginTicket error code:" + i + " msg:" + s);
                // The report is sent after the fallback; ticketMobile here still holds the
                // parent's number, because no ticket arrived.
                fallbackToPasswordLogin();

                //   登录失败 (第一步获取Ticket)
                ReportUtil.reportLoginFailed(ticketMobile, i, "getOnePassLoginTicket_" + s, 5, "urs_sdk");
            }
        });
    }

    private void doTicketLogin(String ticket) {
        // Step two of the chain runs only from step one's onSuccess, with default LoginOptions.
        onePassSdk.doTicketLogin(ticket, new LoginOptions(), new Callback<URSAccount>() {
            @Override
            public void onSuccess(URSAccount ursAccount) {
                // The returned account is not read; the app-level phone login goes on from the
                // base class.
                doPhoneLogin();
            }

            @Override
            public void onError(int i, String s) {
                Logger.info(TAG, "doTicketLogin error : " + s);
                fallbackToPasswordLogin();

                //   登录失败 (第二步请求doTicketLogin)
                ReportUtil.reportLoginFailed(ticketMobile, i, "doTicketLogin_" + s, 5, "urs_sdk");
            }
        });
    }

    /**
     * Makes +86, paired with the localized default country name, the stored default country code
     * before the screen falls back to password login.
     */
    private void setDefaultCountryCode() {
        CTCodeModel codeModel = new CTCodeModel();
        codeModel.cnm = ResHelper.getString4(LoginResources.LoginStrings.default_country_name);
        codeModel.num = "86";
        AppConfig.setDefaultCTCode(codeModel.toString());
    }

    private void dismissLoading() {
        hideWaitingDialog();
    }


    /**
     * If the agreement is unchecked, the tip is shown when present and no ticket is requested.
     */
    private void onLoginButtonClick() {
        if (!isAgreementChecked()) {
            if (tip != null) {
                tip.show();
            }
            return;
        }
        AppConfig.setLoginAgreementChecked(true);
        requestOnePassTicket();
    }

    /**
     * Mode code 2 is the same one the password-login button sends in onClick; 1 is sent by the
     * code-login button.
     */
    private void fallbackToPasswordLogin() {
        setDefaultCountryCode();
        dismissLoading();
        onLoginFailed(2);
        ToastUtil.showToast(AppContext2.getApplication(),
                ResHelper.getString4(LoginResources.LoginStrings.one_pass_verify_failed), 0);
    }

    private void showOperatorName() {
        String text;
        // Maps the SDK's carrier type to a label; any type other than CM, CT or CU gets the
        // generic "other" text.
        switch (SdkHelper.getOperatorType(AppContext2.getContext())) {
            case CM:
                text = ResHelper.getString4(LoginResources.LoginStrings.operator_china_mobile);
                break;
            case CT:
                text = ResHelper.getString4(LoginResources.LoginStrings.operator_china_telecom);
                break;
            case CU:
                text = ResHelper.getString4(LoginResources.LoginStrings.operator_china_unicom);
                break;
            default:
                text = ResHelper.getString4(LoginResources.LoginStrings.operator_other);
                break;
        }

        operatorText.setText(text);
    }


    private void setPhoneText(String phone) {
        phoneNumberText.setText(phone);
    }

    private void showCheckingPhone() {
        // Any open dialog is closed first, so only the checking dialog is visible.
        dismissLoading();
        showDialogWithText("本机号码校验中..");
    }

    @Override
    public void refreshProtocolVisibility() {
        resetProtocolState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //登录按钮
        if (id == LoginResources.LoginIds.btn_login) {
            onLoginButtonClick();
        }
        else if (id == LoginResources.LoginIds.btn_password_login) {
            onLoginFailed(2);
        }
        else if (id == LoginResources.LoginIds.btn_code_login) {
            onLoginFailed(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; listeners and texts are wired later in onViewCreated through
        // initViews.
        View view = inflater.inflate(LoginResources.LoginLayouts.fragment_phone_one_pass_login, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void resetProtocolState() {
        // Takes effect only when hosted by PhoneLoginFragment; otherwise it does nothing.
        if (getParentFragment() instanceof PhoneLoginFragment) {
            ((PhoneLoginFragment) getParentFragment()).resetParentState();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        phoneNumberText = view.findViewById(LoginResources.LoginIds.tv_phone_number);
        operatorText = view.findViewById(LoginResources.LoginIds.tv_operator);
        //一键登录
        view.findViewById(LoginResources.LoginIds.btn_login).setOnClickListener(this);
        view.findViewById(LoginResources.LoginIds.btn_password_login).setOnClickListener(this);
        view.findViewById(LoginResources.LoginIds.btn_code_login).setOnClickListener(this);
        // Without a PhoneLoginFragment parent, the number and carrier views stay unset and
        // ticketMobile stays empty.
        if (getParentFragment() instanceof PhoneLoginFragment) {
            String phone = ((PhoneLoginFragment) getParentFragment()).getPhoneNumber();
            this.ticketMobile = phone;
            setPhoneText(phone);
            showOperatorName();
            resetProtocolState();
        }
    }

    /**
     * Empty override: this screen saves no phone number and changes no login button state.
     */
    @Override
    public void savePhoneNumber() {

    }

    @Override
    public void updateLoginButton() {

    }

}
