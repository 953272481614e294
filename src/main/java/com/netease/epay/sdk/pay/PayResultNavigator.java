package com.netease.epay.sdk.pay;

import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.ArrayList;

import app.cashier.PayMethodLoader;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import epay2.EpayConfig;

/**
 * The last of PayingActivity's start steps, after the sub-order and the account switch: the
 * banner of the pay pages is asked for, the pay methods of the (possibly switched) account are
 * loaded (get_pay_method.htm) into the shared pay state and the card list, and the paying page's
 * router shows the step that the current pay method needs. A failed load ends the pay.
 */
public class PayResultNavigator {

    private final PayingActivity activity;

    public PayResultNavigator(PayingActivity activity) {
        this.activity = activity;
    }

    public void navigate() {
        activity.queryMarketPosition();
        new PayMethodLoader().loadPayMethods(activity, new PayMethodLoader.PayMethodCallback() {
            @Override
            public void onSuccess(HomeData homeData, String payMethodJson) {
                if (homeData != null) {
                    homeData.b(activity);
                    homeData.prepare();
                    EpayConfig.cardList = homeData.cardInfos == null ? null : new ArrayList<>(homeData.cardInfos);
                }
                activity.handleFingerprintPermission();
            }

            @Override
            public void onFail(String resultCode, String detailMsg) {
                PayController controller = (PayController) ServiceLocator.getController("pay");
                if (controller != null) {
                    controller.deal(new Result2(resultCode, detailMsg, activity));
                }
            }
        });
    }
}
