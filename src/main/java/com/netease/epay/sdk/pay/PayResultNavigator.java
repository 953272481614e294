package com.netease.epay.sdk.pay;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.AccountInfoDto;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.ArrayList;

import app.cashier.PayMethodLoader;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import wallet.WalletRequest;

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
                    homeData.publishToPayState(activity);
                    homeData.prepare();
                    EpayConfig.cardList = homeData.cardInfos == null ? null : new ArrayList<>(homeData.cardInfos);
                }
                loadAccount();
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

    /**
     * Before the router's step, the account's state (get_account_info.htm): an account with a short
     * pay password pays through the password page (EpayConfig.cardsLoaded).
     */
    private void loadAccount() {
        HttpClient.sendPost("get_account_info.htm", new CommonParams().build(), false, activity, new WalletRequest<AccountInfoDto>() {
            @Override
            public void success(FragmentActivity fragmentActivity, AccountInfoDto dto) {
                EpayConfig.cardsLoaded = dto.accountInfo != null && dto.accountInfo.hasMibeMex;
                activity.handleFingerprintPermission();
            }

            @Override
            public void onUnhandledFail(FragmentActivity fragmentActivity, EpayResponse response) {
                super.onUnhandledFail(fragmentActivity, response);
                activity.handleFingerprintPermission();
            }
        });
    }
}
