/*
 * Adapts the inherited SMS verification screen to a code sent before it opened. newInstance packs
 * the arguments. onCreate installs a PhoneCodeSender as the controller, which sends resend
 * requests and wraps the typed code for sendValidateRequest. onViewCreated starts the countdown
 * and may relabel the finish button. onVerifySucceeded then hands over to the hosting activity.
 */
package com.netease.epay.sdk.acid.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.model.CommonParams;
import app.util4.ErrorReporter;
import wallet.WalletRequest;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.sms.VerifySmsFragment;

import epay.net.EpayResponse;

import org.json.JSONObject;

import res.R;

/**
 * The code check of the real-name page: ConfirmIDActivity has sent the code to the phone
 * (send_phone_auth_code.htm); the typed code is checked by the server (security_validate.htm),
 * and only then does the activity activate the account.
 */
public class SmsVerifyFragment extends VerifySmsFragment {

    public static SmsVerifyFragment newInstance(String phone, boolean hadProtect, String buttonText) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        Bundle args = new Bundle();
        args.putString("mobile", phone);
        args.putBoolean("hadProtect", hadProtect);
        args.putString("buttonText", buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the arguments bundle from newInstance. A fragment built any other way has
        // null arguments, and this line throws.
        controller = new PhoneCodeSender(getArguments().getString("mobile"));
    }

    /** The code went out before this page opened; a new one is sent only on request. */
    @Override
    public boolean isAutoSendEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The code already sent starts the resend countdown.
        ((SendSmsButton) view.findViewById(R.id.btn_send_sms)).start();
        String buttonText = getArguments().getString("buttonText");
        // A null or empty label keeps the layout's own text on the finish button.
        if (!TextUtils.isEmpty(buttonText)) {
            ((Button) view.findViewById(R.id.btn_finish)).setText(buttonText);
        }
    }

    @Override
    public void onVerifySucceeded() {
        // Only ConfirmIDActivity is told of success. Hosted by any other activity, a verified code
        // leads to nothing here.
        if (getActivity() instanceof ConfirmIDActivity) {
            ((ConfirmIDActivity) getActivity()).activate();
        }
    }

    private class PhoneCodeSender implements SmsSender {

        private final String mobile;

        PhoneCodeSender(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public void sendCode() {
            // The resend body is the common request parameters plus the phone number under
            // phoneNo.
            JSONObject body = new CommonParams().build();
            JsonUtils.putValue(body, "phoneNo", mobile);
            HttpClient.sendPost("send_phone_auth_code.htm", body, false, getActivity(), new WalletRequest<Object>() {
                @Override
                public void success(FragmentActivity activity, Object data) {
                    // The response can arrive after the fragment is detached. getString then
                    // throws, so the hint is shown only while the fragment is added.
                    if (isAdded()) {
                        showHint(getCodeButtonText(), getString(R.string.sms_sent_prefix) + mobile, true, true);
                    }
                }

                @Override
                public boolean parseFailureBySelf(EpayResponse error) {
                    // When detached, it returns true without touching the view. Otherwise it shows
                    // the failure hint with the number and returns false.
                    if (!isAdded()) {
                        return true;
                    }
                    showHint(getCodeButtonText(), getString(R.string.sms_send_failed_prefix) + mobile, false, false);
                    return false;
                }
            });
        }

        @Override
        public void submitCode(String input) {
            try {
                // The code is nested as {"protectSmsValidItem": {"validContent": input}}. A null
                // input is dropped by putOpt, leaving an empty item.
                JSONObject item = new JSONObject();
                item.putOpt("validContent", input);
                JSONObject body = new JSONObject();
                body.putOpt("protectSmsValidItem", item);
                sendValidateRequest(body);
            } catch (Exception e) {
                // A JSON failure is reported under its tag and no request is sent, so the screen
                // gets no result for that attempt.
                ErrorReporter.report(e, "EP0607");
            }
        }

        @Override
        public String getCodeButtonText() {
            return getString(R.string.sms_code);
        }

        @Override
        public String getTitle() {
            return null;
        }
    }
}
