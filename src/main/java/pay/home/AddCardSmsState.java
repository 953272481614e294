/*
 * Keeps the data of one add-card SMS step (phone, quick-pay id, charge id, SMS attachment, order
 * amount and resend JSON) and copies it into and out of a Bundle so it survives a saved instance
 * state. Concrete subclasses supply what happens when a code is sent and when the SMS button is
 * pressed.
 */
package pay.home;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base_pay.model.AddCardInfoPay;

import app.pay.SmsCodeFragment;

public abstract class AddCardSmsState implements SendSmsButton.SendSmsListener {
    public SdkActivity activity;
    public SmsCodeFragment presenter;

    public String phone;

    public String quickPayId;

    public String chargeId;

    public String smsAttach;

    public AddCardInfoPay.Amount amount;

    public String resendSmsJson;

    public AddCardSmsState(SmsCodeFragment presenter) {
        this.presenter = presenter;
        // The hosting activity must be an SdkActivity, otherwise this cast throws
        // ClassCastException; a fragment not yet attached gives null here.
        this.activity = (SdkActivity) presenter.getActivity();
    }

    /**
     * Writes each field under a fixed key that restoreFromBundle reads back, so the two key sets
     * must stay identical; a null bundle writes nothing.
     */
    public void saveToBundle(Bundle bundle) {
        if (bundle == null) return;
        bundle.putString("addcard_phone", phone);
        bundle.putString("addcard_quickPayId", quickPayId);
        bundle.putString("addcard_chargeId", chargeId);
        bundle.putString("addcard_sms_attach", smsAttach);
        bundle.putParcelable("pay_order_amount", amount);
        bundle.putString("reSendSmsJsonString", resendSmsJson);
    }

    /**
     * A key missing from the bundle leaves its field null, since getString and getParcelable
     * return null for absent keys.
     */
    public void restoreFromBundle(Bundle bundle) {
        if (bundle == null) return;
        phone = bundle.getString("addcard_phone");
        quickPayId = bundle.getString("addcard_quickPayId");
        chargeId = bundle.getString("addcard_chargeId");
        smsAttach = bundle.getString("addcard_sms_attach");
        amount = bundle.getParcelable("pay_order_amount");
        resendSmsJson = bundle.getString("reSendSmsJsonString");
    }

    public abstract void onSmsCodeSent(String phone);

    public abstract void onSmsButtonClick();
}
