/*
 * Creates a merchant-wallet sub-order on the server and passes the outcome to a subclass through
 * two hooks. submitSubOrder builds common request parameters from the customer data bus, records
 * the current order id in PayState, then posts the request. On success, the bus order id may be
 * replaced by the returned sub-order id before onSubOrderSuccess runs. Unhandled failures go
 * through the default handling first and then reach onSubOrderFail.
 */
package com.netease.epay.sdk.base_pay.biz;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.model.CommonParams;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.BaseController;

import epay.base.PayState;
import epay.net.EpayResponse;
import epay2.EpayConfig;

import org.json.JSONObject;

import pay.info.MerchantWalletSubOrder;

import wallet.WalletRequest;

public abstract class SubOrderSubmitter {
    public void submitSubOrder(FragmentActivity activity, @NonNull BaseController controller) {
        // Despite the @NonNull mark, a null controller is handled by falling back to the globally
        // configured data bus.
        CustomerDataBus bus = (controller != null) ? controller.getBus() : EpayConfig.getCustomerDataBus();

        JSONObject params = new CommonParams().withBus(bus).build();

        // PayState gets the order id as it stands before the request; the success callback may
        // later replace bus.orderId, so the two can differ.
        PayState.orderNo = bus.orderId;

        HttpClient.sendPost("add_merchantWallet_sub_order.htm", params, false, activity, new WalletRequest<MerchantWalletSubOrder>() {

            @Override
            public void success(FragmentActivity activity, MerchantWalletSubOrder result) {
                // A null or empty sub-order id leaves the bus order id unchanged, and success is
                // reported either way.
                if (!TextUtils.isEmpty(result.merchantWalletSubOrderId)) {
                    bus.orderId = result.merchantWalletSubOrderId;
                }

                onSubOrderSuccess();
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse r) {
                // The inherited failure handling runs before the subclass hook.
                super.onUnhandledFail(activity, r);

                onSubOrderFail(r);
            }
        });

    }

    public abstract void onSubOrderSuccess();

    public abstract void onSubOrderFail(EpayResponse r);
}
