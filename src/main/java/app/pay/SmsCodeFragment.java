/*
 * Hosts the SMS code entry screen for card flows and delegates its logic to an AddCardSmsState
 * presenter chosen by the mode in its arguments. newInstance packs the bank, phone, quick pay,
 * attach, charge, resend and schema values, plus the order amount, into the arguments. onCreate
 * picks the presenter and restores it from saved state or those arguments, and onSaveInstanceState
 * writes it back. Once the view exists, the presenter is asked to send the SMS, and the confirm
 * button hands the typed code to it. Each user action is tracked through DataTracker with order
 * and real-name fields added.
 */
package app.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.base_pay.model.AddCardInfoPay;
import com.netease.epay.sdk.pay.R;

import java.util.HashMap;
import java.util.Map;

import epay2.EpayConfig;
import app.zalrira.DataTracker;
import app.util4.ErrorReporter;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import miretro.TextWatcherAdapter;
import pay.home.AddCardSmsState;

/**
 * 短信验证码输入界面通用Fragment
 */
public class SmsCodeFragment extends FullSdkFragment implements View.OnClickListener {

    private EditText codeInput;

    private Button confirmButton;


    /**
     * Set in onCreate for modes 1 and 2 only. It is null otherwise, and the click and view setup
     * paths report that and stop.
     */
    public AddCardSmsState presenter = null;

    private SmsErrorTextView errorTextView;

    public static SmsCodeFragment newInstance(int smsMode, String bankId, String phone, String quickPayId, String smsAttach, String chargeId, AddCardInfoPay.Amount amount, String reSendSmsJsonString, String paySchemaId) {
        Bundle args = new Bundle();
        args.putInt("AddCard3SmsActivity_biz_mode", smsMode);
        args.putString("addcard_bank_id", bankId);
        args.putString("addcard_phone", phone);
        args.putString("reSendSmsJsonString", reSendSmsJsonString);
        args.putString("addcard_quickPayId", quickPayId);
        args.putString("addcard_sms_attach", smsAttach);
        args.putString("addcard_chargeId", chargeId);
        args.putString("paySchemaId", paySchemaId);
        args.putParcelable("pay_order_amount", amount);
        SmsCodeFragment fragment = new SmsCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void goBack(View view) {
        super.goBack(view);
        logEvent("topNavigationBar", "back", "click");
    }

    public void clearCode() {
        codeInput.setText("");
    }

    public void logEvent(String pageId, String zoneId, String type) {
        logEventWithParams(pageId, zoneId, type, null);
    }

    public void logEventWithParams(String pageId, String zoneId, String type, Map<String, String> values) {
        // Puts bizNo and isRealName into the given map itself, so a map passed in is changed. A
        // null map is replaced by a new one.
        if (values == null) values = new HashMap<>();
        values.put("bizNo", EpayConfig.getCustomerDataBus().orderId);
        values.put("isRealName", String.valueOf(EpayConfig.hasBindId()));
        DataTracker.trackEvent("cardBind", "codeInput", pageId, zoneId, type, values);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (presenter == null) {
                ErrorReporter.reportBusinessError("EP1927_P");
                ToastUtils.showToastMessage(getActivity(), "出错了");
                return;
            }
            presenter.onSmsCodeSent(codeInput.getText().toString());
        } else if (v == errorTextView) {
            // Forwards the click to the error text view's own handler before logging the
            // not-received event.
            errorTextView.onClick(errorTextView);
            logEvent("codeInput", "notReceived", "click");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent(null, null, "enter");
        // 0 is also the fallback when the argument is absent, so a missing mode takes the default
        // branch, which reports an error and finishes the activity.
        int smsMode = getArguments().getInt("AddCard3SmsActivity_biz_mode", 0);
        switch (smsMode) {
            case 1:
                presenter = new OneStepSmsState(this);
                break;
            case 2:
                presenter = new BindCardSmsFragment(this);
                break;
            default:
                ErrorReporter.reportBusinessError("EP1925_P");
                ToastUtils.showToastMessage(getActivity(), "出错了");
                getActivity().finish();
                return;
        }
        // After a recreation, saved state is used so the presenter gets what saveToBundle stored.
        // On first creation, the presenter reads the newInstance arguments.
        Bundle restoreFrom = savedInstanceState == null ? getArguments() : savedInstanceState;
        presenter.restoreFromBundle(restoreFrom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_ac_sms, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null && outState != null) {
            presenter.saveToBundle(outState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            ErrorReporter.reportBusinessError("EP1926_P");
            return;
        }
        codeInput = (EditText) findById(R.id.sdk_ac_sms_code);
        codeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when text goes in at position 0 with nothing replaced, such as the first
                // character typed into an empty field. This logs one input event per fresh entry
                // rather than one per keystroke.
                if (start == 0 && before == 0) {
                    logEvent("codeInput", "codeInput", "input");
                }
            }
        });
        confirmButton = (Button) findById(R.id.sdk_confirm_btn);
        errorTextView = (SmsErrorTextView) findById(R.id.sms_text_view);
        errorTextView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Tags the button with a key from BaseConstants and the value acSms, before InputFormatter
        // is given the button and told to watch the code field.
        confirmButton.setTag(BaseConstants.sdkVersionCode, "acSms");
        InputFormatter formatter = new InputFormatter(confirmButton);
        formatter.addWatchedView(codeInput);

        // This is the same view as errorTextView, found again by id, and the call marks the code
        // as sent by the bank.
        SmsErrorTextView sms = (SmsErrorTextView) findById(R.id.sms_text_view);
        sms.setIsBankSend(true);

        codeInput.requestFocus();
        // Triggers the presenter's SMS send as soon as the screen is shown. Focus is already on
        // the code field at this point, so the soft keyboard can open on it.
        presenter.onSmsButtonClick();
        JsonUtils.showSoftInput(codeInput);

        applyThemeMode(view);
    }
}
