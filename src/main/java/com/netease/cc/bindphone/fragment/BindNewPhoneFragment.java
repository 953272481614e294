/*
 * Screen for binding a new phone number: the user picks a country code, enters a number, requests
 * an SMS code through BindPhoneManager, then confirms with a four-character code. Replies arrive
 * on the main thread as SID3Event, with cid 26 for the code request and 27 for the bind, or as
 * TCPTimeoutEvent. Repeated MSG_COUNTDOWN ticks drive the get-code button, and countingDown keeps
 * text changes from re-enabling it. Views are bound in onCreateView, and EventBus is registered in
 * onViewCreated and unregistered in onDestroy.
 */
package com.netease.cc.bindphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.bindphone.model.BindPhoneModel;
import com.netease.cc.common.city.CTCodeModel;
import com.netease.cc.common.city.SelectCTCodeActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.cc.widget.LinkSpanHelper;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.event.BindPhoneSuccessEvent;
import phonebind.BindPhoneManager;
import app.util6.ResHelper;
import login.tcp2.Router;
import app.stats2.ClickEventJsonBuilder;
import app.common.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BindNewPhoneFragment extends BaseBindPhoneFragment implements CustomLoginInputView.OnInputTextChangeListener {

    @BindView(R2.id.input_phone_num)
    public CustomLoginInputView mInputPhoneNo;

    @BindView(R2.id.input_validate_code)
    public CustomLoginInputView mInputValidateCode;

    @BindView(R2.id.txt_get_validate_code)
    public TextView mTxtGetValidateCode;

    @BindView(R2.id.txt_confirm)
    public TextView mTxtConfirm;

    @BindView(R2.id.tv_area)
    public TextView tvArea;

    @BindView(R2.id.tv_ct_code)
    public TextView tvCTCode;

    @BindView(R2.id.txt_error_info)
    public TextView tvErrorInfo;

    @BindView(R2.id.cb_cc_agreement)
    public CheckBox cbCCAgreement;

    @BindView(R2.id.agreement_before_login_tv)
    public TextView tvAgreement;

    /**
     * Built on first use by showAgreementTip and reused after that; checkChange dismisses it.
     */
    private CTip agreementTip;
    //国家编码，中国 86
    private String ctCode = "86";
    private String phoneNumber; // 手机号码
    /**
     * While true, onInputTextChange leaves the get-code button disabled.
     */
    private boolean countingDown = false; // 倒数
    /**
     * Read from the newBinding argument; sent in the success click stat as action "0" when true
     * and "1" otherwise.
     */
    private boolean newBinding = false;    // 是否换绑
    private Unbinder unbinder;

    //发送验证码
    private void sendVerifyCode() {
        // Uses the current ctCode and phoneNumber; onEvent handles the reply under cid 26.
        BindPhoneManager.getInstance().requestVerifyCode(ctCode, phoneNumber);
    }

    /**
     * Saves the number in three UserConfig entries, sends the stat and posts BindPhoneSuccessEvent
     * before finishing the activity; the finish is skipped when getActivity() is null.
     */
    private void onBindSuccess(String bindPhone) {
        UserConfig.setBindPhone(bindPhone);
        UserConfig.setRealBindPhone(true);
        UserConfig.setBindPhoneInfo(new BindPhoneModel(true, bindPhone).toJsonString());
        ToastUtil.showResId(AppContext2.getApplication(), R.string.bind_phone_bind_success_toast,
                Toast.LENGTH_SHORT);
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_12_143_1")
                .addMainInfoPairs("action", newBinding ? "0" : "1")
                .addLogFromPage("N22117", "406560")
                .send();

        EventBus.getDefault().post(new BindPhoneSuccessEvent());

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //验证
    private void verifyAndBind() {
        // Only a four-character code is sent; the waiting dialog then stays until a cid 27 reply
        // or a timeout hides it.
        boolean valid = isValidVerifyCode(mInputValidateCode.getText());
        if (valid) {
            verifyCode();
            showWaitingDialog();
        } else {
            ToastUtil.showResId(AppContext2.getApplication(), R.string.login_sms_input_sms_code,
                    Toast.LENGTH_SHORT);
        }
    }

    private void setupAgreement() {
        setupAgreementLinks(tvAgreement);
    }

    private void initInputViews() {
        mInputPhoneNo.setCustomInputContentChangeListener(this);
        mInputValidateCode.setCustomInputContentChangeListener(this);
        EditText editText = mInputValidateCode.getEditText();
        if (editText != null) {
            // Caps the code at four characters, the only length isValidVerifyCode accepts; the
            // Done key calls verifyAndBind.
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(4);
            editText.setFilters(new InputFilter[]{lengthFilter});
            editText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    verifyAndBind();
                    return true;
                }
                return false;
            });
        }

        // Sets the button states from the inputs' current text; with an empty phone number both
        // buttons start disabled.
        onInputTextChange();


        // The default country comes from JSON in AppConfig: a null parse falls back to 86 and 中国,
        // and an empty number falls back to 86 with the model's name.
        CTCodeModel ctCodeModel = JsonModel.parseObject(AppConfig.getDefaultCTCode(), CTCodeModel.class);
        if (ctCodeModel != null) {
            ctCode = TextUtils.isEmpty(ctCodeModel.num) ? "86" : ctCodeModel.num;
            showCountryCode(ctCode, ctCodeModel.cnm);
        } else {
            showCountryCode("86", "中国");
        }

        setupAgreement();
    }

    private void showCountryCode(String ctCode, String cnm) {
        String ctCodeNum = "+" + ctCode;
        tvCTCode.setText(ctCodeNum);
        tvArea.setText(cnm);
    }

    /**
     * For a positive time the button is disabled and shows the time left, as minutes and seconds
     * when getByPhone is set; at 0 or below it shows resend and is enabled only if a phone number
     * is entered.
     */
    private void updateCountdownText(int times) {
        if (mTxtGetValidateCode == null) {
            return;
        }

        if (times > 0) {
            countingDown = true;
            mTxtGetValidateCode.setEnabled(false);
            if(getByPhone){
                String min_sec = TimeUtils.formatMinSec(times);
                String word = ResHelper.getString4(R.string.login_sms_login_deadline_minute, min_sec);
                mTxtGetValidateCode.setText(word);
            }else {
                mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_deadline, times));
            }

        } else {
            countingDown = false;
            mTxtGetValidateCode.setEnabled(StringUtils.isNotEmpty(phoneNumber));
            mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_resend));
        }
    }

    private void verifyCode() {
        String verifyCode = mInputValidateCode.getText();
        BindPhoneManager.getInstance().bindPhone(ctCode, verifyCode, phoneNumber);
    }

    /**
     * Stops the tick loop by dropping queued countdown messages; countdownDeadline is left
     * unchanged, and a later startCountdown overwrites it.
     */
    private void resetSendButton() {
        countingDown = false;
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_COUNTDOWN);
        }

        if (mTxtGetValidateCode != null) {
            mTxtGetValidateCode.setEnabled(StringUtils.isNotEmpty(phoneNumber));
            mTxtGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_resend));
        }
    }

    private void showAgreementTip() {
        if (agreementTip == null) {
            CTip.CTipBuilder builder = new CTip.CTipBuilder();
            agreementTip = (CTip) builder.lifecycle(this)
                    .anchorView(cbCCAgreement)
                    .xOffset(0)
                    .yOffset(0)
                    .setText(ResHelper.getString4(R.string.text_bind_phone_agreement_tips))
                    .outsideTouchable(false)
                    .build();
        }
        agreementTip.show();
    }

    @Override
    public void onMessageReceived(Message msg) {
        //倒数计时
        if (msg.what == MSG_COUNTDOWN) {
            // With deadline 1060, a tick at 1030 shows 30 and posts another after 500 ms; at 1060
            // it shows resend and stops. Half-second ticks keep the shown seconds within about
            // half a second of the clock.
            int seconds = countdownDeadline - (int) (System.currentTimeMillis() / 1000);
            updateCountdownText(seconds);
            if (seconds > 0) {
                messageHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 500);
            }
        }
    }

    @OnCheckedChanged(R2.id.cb_cc_agreement)
    public void checkChange(CompoundButton button, boolean isCheck) {
        if (button.getId() == R.id.cb_cc_agreement && agreementTip != null) {
            agreementTip.dismiss();
        }
    }

    /**
     * Shows the message both as a toast through the base class and in the inline error line.
     */
    @Override
    public void showErrorRes(int resId) {
        super.showErrorRes(resId);
        tvErrorInfo.setText(resId);
    }

    @Override
    public void showErrorText(String text) {
        super.showErrorText(text);
        tvErrorInfo.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //其他地区枚选中区码后，切换其他地区
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Request code 1 is the one onViewClick uses for the area picker; the returned code is
            // stored bare and shown with a plus.
            ctCode = data.getStringExtra("area_code");
            String cnm = data.getStringExtra("area_name");
            showCountryCode(ctCode, cnm);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bind_new_phone, container, false);
        // Binding must come before initInputViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, root);
        initInputViews();
        if (getArguments() != null) {
            newBinding = getArguments().getBoolean("newBinding");
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException once bindings are cleared; the exception is
        // swallowed, so a repeated call does nothing.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID3Event event) {
        // For cid 26 the running countdown is stopped first, so codes 0, 7 and 8 can start a fresh
        // one in handleSmsResponse: code 8 with last_get_time 45 restarts at 45 s. Other codes and
        // a missing payload become error messages. For cid 27 the waiting dialog is closed, then
        // rcode 0 binds with the reply's mobile field (empty if absent) and any other code is
        // shown as a bind error.
        int cid = event.cid;
        if (cid == 26) {
            resetSendButton();
            JSONObject data = event.optSuccData();
            if (data != null) {
                int rcode = data.optInt("rcode");
                if(rcode == 0 || rcode == RCODE_7 ||  rcode == RCODE_8){
                    handleSmsResponse(rcode, data);
                }else {
                    resetSendButton();
                    showVerifyCodeError(rcode);
                }
            } else {
                showVerifyCodeError(RCODE_SERVER_ERROR);
            }

        } else if (cid == 27) {
            hideWaitingDialog();
            JSONObject data = event.optSuccData();
            if (data != null) {
                int rcode = data.optInt("rcode");
                if (rcode == 0) {
                    String mobile = data.optString("mobile", "");
                    onBindSuccess(mobile);
                } else {
                    showBindPhoneError(rcode);
                }
            } else {
                showBindPhoneError(RCODE_SERVER_ERROR);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SoftKeyboardWatcher.hideKeyboardFromView(mInputPhoneNo.getEditText());
        }
    }

    @Override
    public void onInputTextChange() {
        // Keeps phoneNumber in step with the input. Confirm needs a phone number and a code of
        // exactly four characters, so "123" keeps it disabled.
        if (mInputPhoneNo != null) {
            phoneNumber = mInputPhoneNo.getText();
        }

        if (mTxtGetValidateCode != null && !countingDown) {
            mTxtGetValidateCode.setEnabled(StringUtils.isNotEmpty(phoneNumber));
        }

        String verifyCode = null;
        if (mInputValidateCode != null) {
            verifyCode = mInputValidateCode.getText();
        }
        if (mTxtConfirm != null) {
            mTxtConfirm.setEnabled(StringUtils.isNotEmpty(phoneNumber) && verifyCode != null && verifyCode.length() == 4);
        }
    }

    @OnClick({R2.id.txt_confirm, R2.id.txt_get_validate_code, R2.id.tv_send_msg, R2.id.layout_ct_code_entrance})
    public void onViewClick(View v) {
        // Confirm goes ahead only when the agreement is checked, otherwise it shows the tip, and
        // it clears the error line either way. Get-code disables its button at once, so repeated
        // taps send nothing until a reply or timeout resets it. The SMS link uses the phone number
        // and text from the last code reply.
        int cid = v.getId();
        if (cid == R.id.txt_confirm) {
            if (cbCCAgreement.isChecked()) {
                verifyAndBind();
            } else {
                showAgreementTip();
            }
            tvErrorInfo.setText("");
        } else if (cid == R.id.txt_get_validate_code) {
            sendVerifyCode();
            mTxtGetValidateCode.setEnabled(false);
            tvErrorInfo.setText("");
        } else if (cid == R.id.tv_send_msg) {
            sendSmsTo(smsPhone, smsWord);
        } else if (cid == R.id.layout_ct_code_entrance) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), SelectCTCodeActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusRegisterUtil.register(this);
    }

    public void setupAgreementLinks(TextView tv) {
        // Links the character ranges 0-6, 6-12, 12-26, 26-37 and 37-61 of the string resource to
        // five pages, so these offsets must follow that text; a highlight color of 0 removes the
        // tap highlight.
        String text = ResHelper.getString4(R.string.new_agreement_before_login_email);
        SpannableString link = new SpannableString(text);
        LinkSpanHelper.setDefaultLinkSpan(link, 0, 6, Router::openUserAgreementPage);
        LinkSpanHelper.setDefaultLinkSpan(link, 6, 12, Router::openThirdPartyAgreement);
        LinkSpanHelper.setDefaultLinkSpan(link, 12, 26, Router::openPrivacyPolicy);
        LinkSpanHelper.setDefaultLinkSpan(link, 26, 37, Router::openThirdPartyShareList);
        LinkSpanHelper.setDefaultLinkSpan(link, 37, 61, Router::openChildPrivacy);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0);
        tv.setText(link);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Only sid 3 is handled: cid 26 resets the get-code button and cid 27 closes the waiting
        // dialog, and each then shows a network error.
        int sid = event.sid;
        int cid = event.cid;
        if (sid == 3 && cid == 26) {
            resetSendButton();
            showVerifyCodeError(RCODE_NETWORK_ERROR);
        } else if (sid == 3 && cid == 27) {
            hideWaitingDialog();
            showBindPhoneError(RCODE_NETWORK_ERROR);
        }
    }
}
