package com.netease.epay.sdk.pay;

import com.netease.epay.sdk.pay.ui.PayingActivity;

/**
 * The last of PayingActivity's start steps, after the sub-order and the account switch: the
 * banner of the pay pages is asked for, and the paying page's router shows the step that the
 * current pay method needs.
 */
public class PayResultNavigator {

    private final PayingActivity activity;

    public PayResultNavigator(PayingActivity activity) {
        this.activity = activity;
    }

    public void navigate() {
        activity.queryMarketPosition();
        activity.handleFingerprintPermission();
    }
}
