/*
 * Base for presenters behind the SMS-code step of adding a card. It keeps card, phone, identity
 * and charge details as public string fields that subclasses and the host fragment read and write
 * directly. restoreState can refill them from a saved Bundle, while submitting and error display
 * are left to subclasses. As a SendSmsListener, a subclass can be handed straight to the SMS send
 * button.
 */
package epay.card;

import android.os.Bundle;

import addcard.SmsCodeFragment;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.SendSmsButton;

public abstract class AbstractAddCardPresenter implements SendSmsButton.SendSmsListener {
    public SmsCodeFragment host;
    public SdkActivity activity;
    public String bankId, cardNumber, phone, quickPayId, certNum, accountName, creditExpire, cvv2;
    public String chargeId, smsAttach, phoneType, prefillQuickPayId;

    public AbstractAddCardPresenter(SmsCodeFragment host) {
        this.host = host;
        // The cast assumes the host's activity is an SdkActivity; any other activity type throws
        // ClassCastException here.
        activity = (SdkActivity) host.getActivity();
    }

    /**
     * A null bundle leaves every field as it was. Any key missing from the bundle sets its field
     * to null.
     */
    public void restoreState(Bundle outState) {
        if (outState == null) return;
        bankId = outState.getString("addcard_bank_id");
        cardNumber = outState.getString("addcard_card_number");
        phone = outState.getString("addcard_phone");
        certNum = outState.getString("forget_pwdsms_certNum");
        accountName = outState.getString("addcard_account_name");
        creditExpire = outState.getString("addcard_creditExpire");
        cvv2 = outState.getString("addcard_cvv2");
        quickPayId = outState.getString("addcard_quickPayId");
        chargeId = outState.getString("addcard_chargeId");
        smsAttach = outState.getString("addcard_sms_attach");
        phoneType = outState.getString("prefill_mobile_phonetype");
        prefillQuickPayId = outState.getString("prefill_mobile_quickpayid");

    }

    public abstract void submit();

    public abstract void onError(String errorMsg);

}
