/*
 * Collects name, ID number and phone for real-name activation. Intent extras from PrepareActivity
 * supply the phone (locked when present), protocol URL, password value and flags; the controller
 * supplies uuid and button text. Next checks the three fields. It then activates at once when a
 * valid risk SMS exists, or else sends a phone code and shows SmsVerifyFragment. activate posts
 * the encrypted name and ID, then sets the short pay password. Either password outcome reports
 * "000000" to the controller, and the back button reports FC0000.
 */
package com.netease.epay.sdk.acid.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.acid.ConfirmIdController;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.TipsView;
import com.netease.epay.sdk.datac.DataTrackUtil;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.Base64Codec;
import app.util4.EncryptUtils;
import app.util4.ErrorReporter;
import app.util4.HexUtils;
import app.util4.IntentHelper;
import app.util4.ToastUtils;

import confirmidres.R;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import epay.net.EpayResponse;
import wallet.WalletRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写身份信息Activity
 */
public class ConfirmIDActivity extends SdkActivity {

    private EditText realNameEdit;
    private ContentWithSpaceEditText idNoEdit;
    private ContentWithSpaceEditText phoneEdit;
    private Button nextButton;
    private TextView protocolView;
    private CheckBox agreeCheckBox;

    /**
     * Protocol page opened from the protocol link.
     */
    private String serverUrl;
    /**
     * Password value from the setPwd step, sent as shortPayPwd after activation.
     */
    private String dwspDecode;
    private String phone;
    /**
     * Sent with activation; stays null if no controller was registered when the screen opened.
     */
    private String uuid;
    private String buttonText;
    /**
     * Passed on to SmsVerifyFragment.
     */
    private boolean hadProtect;
    /**
     * Chooses the Next path and allows the custom button text.
     */
    private boolean hasValidRiskSms;

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public void back(View view) {
        DataTrackUtil.trackWithBizType("backButtonClicked", "threeFactor", "threeFactorCertificate", EpayRuntimeState.bizType.getDesp());
        super.back(view);
        // Reported after the base back handling; deal also finishes this activity if it is still
        // running.
        dealWithController(new Result2("FC0000", "用户手动退出该业务", this));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_id);

        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.setBackgroundDrawable(getResources().getDrawable(R.drawable.epaysdk_bg));
            rootView.setContentDescription("epaysdk_bg|GradientDrawable");
        }
        realNameEdit = findViewById(R.id.et_real_name);
        idNoEdit = findViewById(R.id.et_id_no);
        phoneEdit = findViewById(R.id.et_phone);
        nextButton = findViewById(R.id.btn_next);
        protocolView = findViewById(R.id.tv_protocol);
        agreeCheckBox = findViewById(R.id.cb_agree);

        protocolView.setOnClickListener(clickListener);
        idNoEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_right_icon, 0);
        realNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_right_icon, 0);
        nextButton.setOnClickListener(clickListener);

        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
            serverUrl = getIntent().getStringExtra("server_url");
            dwspDecode = getIntent().getStringExtra("dwspDecode");
            hadProtect = getIntent().getBooleanExtra("hadProtect", false);
            hasValidRiskSms = getIntent().getBooleanExtra("hasValidRiskSms", false);
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            // A bound phone is shown but locked, so the code is sent to that number.
            phoneEdit.setEnabled(false);
        }

        TipsView tipsView = findViewById(R.id.tips_view);

        if (TextUtils.isEmpty(phone)) {
            tipsView.setTitleAndMessage(getString(R.string.confirm_id_tips_title), getString(R.string.confirm_id_tips_input_phone));
        } else {
            tipsView.setTitleAndMessage(getString(R.string.confirm_id_tips_title), getString(R.string.confirm_id_tips_bound_phone));
        }

        agreeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next is enabled only while the agreement box is checked.
                nextButton.setEnabled(isChecked);
            }
        });

        // The box starts checked only in sandbox mode. If the box already has that state no change
        // event fires, so Next keeps its layout state.
        agreeCheckBox.setChecked(EpayConfig.sandboxMode);

        if (ConfirmIdController.getInstance() != null) {
            uuid = ConfirmIdController.getInstance().getUuid();

            buttonText = ConfirmIdController.getInstance().getBtnString();
            // The custom text appears only when Next will activate directly.
            if (!TextUtils.isEmpty(buttonText) && hasValidRiskSms) {
                nextButton.setText(buttonText);
            }
        }

        DataTrackUtil.trackWithBizType("enter", "threeFactor", "threeFactorCertificate", EpayRuntimeState.bizType.getDesp());
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view == protocolView) {
                IntentHelper.openWebPage(ConfirmIDActivity.this, "示例钱包服务协议", serverUrl);
            } else if (view == nextButton) {
                // Only emptiness is checked, in name, ID, phone order; the first empty field shows
                // a toast and stops.
                if (TextUtils.isEmpty(realNameEdit.getText().toString())) {
                    ToastUtils.showToastMessage(ConfirmIDActivity.this, "请填写本人姓名");
                    return;
                }
                if (TextUtils.isEmpty(idNoEdit.getTextWithoutSpace())) {
                    ToastUtils.showToastMessage(ConfirmIDActivity.this, "请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getTextWithoutSpace())) {
                    ToastUtils.showToastMessage(ConfirmIDActivity.this, "请输入手机号");
                    return;
                }
                DataTrackUtil.trackWithBizType("nextButtonClicked", "threeFactor", "threeFactorCertificate", EpayRuntimeState.bizType.getDesp());
                // 已有有效风控短信时直接激活，否则先发送验证码
                if (hasValidRiskSms) {
                    activate();
                } else {
                    JSONObject smsParam = new CommonParams().build();
                    // Spaces are stripped from the phone. On success the SMS fragment gets the
                    // same phone, hadProtect and the button text.
                    JsonUtils.putValue(smsParam, "phoneNo", phoneEdit.getTextWithoutSpace());
                    HttpClient.sendPost("send_phone_auth_code.htm", smsParam, false, ConfirmIDActivity.this,
                            new WalletRequest<Object>() {
                                @Override
                                public void success(FragmentActivity activity, Object data) {
                                    SmsVerifyFragment fragment =
                                            SmsVerifyFragment.newInstance(phoneEdit.getTextWithoutSpace(), hadProtect, buttonText);
                                    JsonUtils.showFragment(fragment, ConfirmIDActivity.this);
                                }
                            });
                }
            }

        }
    };

    public void activate() {

        JSONObject activateParams = new CommonParams().withDefaults().build();
        JSONObject activateInfoJson = new JSONObject();

        try {
            // The key is derived from the session key, and each value is encrypted and then
            // Base64-encoded. A failure here sends the request with whatever fields were already
            // put.
            String key = HexUtils.deriveKey(ServiceLocator.getSessionKey());
            activateInfoJson.put("realNameEncrypt", Base64Codec.encode(EncryptUtils.encrypt(realNameEdit.getText().toString(), key)));
            activateInfoJson.put("identityNoEncrypt", Base64Codec.encode(EncryptUtils.encrypt(idNoEdit.getTextWithoutSpace(), key)));
            activateParams.put("activateInfo", activateInfoJson);
            activateParams.put("uuid", uuid);
        } catch (Exception e) {
            // A JSON or cipher error is only reported. The request is still sent with whatever
            // was put before the failure.
            ErrorReporter.report(e, "EP0601_P");
        }
        HttpClient.sendPost("real_name_activate.htm", activateParams, false,
                this, new WalletRequest<Object>() {

                    @Override
                    public boolean parseFailureBySelf(EpayResponse ret) {
                        // Failure is tracked with the server detail message, then default handling
                        // runs.
                        DataTrackUtil.trackResult("threeFactorResult", "threeFactor", "threeFactorCertificate", "fail", ret != null ? ret.detailMsg : null);
                        return super.parseFailureBySelf(ret);
                    }

                    @Override
                    public void success(FragmentActivity fragmentActivity, Object data) {
                        // 激活成功，设置快速支付密码
                        JSONObject payPwdParam = new CommonParams().build();
                        // The encode factor is also derived from the session key, next to the
                        // password value from the intent.
                        JsonUtils.putValue(payPwdParam, "shortPayPwd", dwspDecode);
                        JsonUtils.putValue(payPwdParam, "mibeMexEncodeFactor", JsonUtils.getEncodeFactor(ServiceLocator.getSessionKey()));
                        HttpClient.sendPost("set_short_pay_pwd.htm", payPwdParam, false,
                                ConfirmIDActivity.this, new WalletRequest<Object>() {
                                    @Override
                                    public void success(FragmentActivity activity, Object data) {
                                        // 设置成功，通知业务层
                                        notifyController(ConfirmIDActivity.this, new Result2("000000", "", activity));
                                    }

                                    @Override
                                    public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                                        super.onUnhandledFail(activity, response);
                                        // 设置密码失败时同样按成功结束
                                        notifyController(ConfirmIDActivity.this, new Result2("000000", "", activity));
                                    }
                                });

                        // Success is tracked as soon as the password request is sent, not when it
                        // completes.
                        DataTrackUtil.trackResult("threeFactorResult", "threeFactor", "threeFactorCertificate", "success", null);
                    }
                });

    }

    /**
     * Static entry that forwards a result to dealWithController.
     */
    public static void notifyController(ConfirmIDActivity activity, Result2 result) {
        activity.dealWithController(result);
    }

    private void dealWithController(Result2 result) {
        // No-op when no controller is registered under confirmID.
        ConfirmIdController controller = (ConfirmIdController) ServiceLocator.getController("confirmID");
        if (controller != null) {
            controller.deal(result);
        }
    }

}
