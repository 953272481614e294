/*
 * Hosts the online-bank payment page inside a web-view activity. When the starting intent carries
 * a page address, the first fragment loads it directly. Otherwise the activity finds the
 * h5onlinebank controller, submits a sub-order first when merchant wallet pay is enabled, then
 * posts query_H5_ebank_url.htm with the bank id and swaps in the returned page. Failures at each
 * step go to the controller's deal method as a Result2.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.ErrorReporter;
import wallet.WalletRequest;
import epay.base.PayState;
import epay.net.EpayResponse;
import pay.home.H5OnlineBankHandler;
import pay.info.H5EbankInfo;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.hybrid.HybridRegistry;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.biz.SubOrderSubmitter;
import com.netease.epay.sdk.pay.H5OnLineBankController;

import org.json.JSONObject;

public class H5OnLineBankPayActivity extends WebViewActivity {

    /**
     * Page address, set from the intent extra or from a successful query. Empty means a query is
     * still needed.
     */
    private String h5BankUrl;

    @Override
    public Fragment getFirstFragment() {
        // With no address, no fragment is returned yet. The query path fills the container later
        // through setContentFragment.
        if (TextUtils.isEmpty(h5BankUrl)) {
            startBankPay(this);
            return null;
        }
        return H5BankFragment.newInstance(true, h5BankUrl, PayState.orderNo);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // An absent extra leaves the field null, which sends getFirstFragment down the query
            // path.
            h5BankUrl = getIntent().getStringExtra("h5BankUrl");
        }

        HybridRegistry.register("cyberBankPayResult", H5OnlineBankHandler.class);
        super.initViews(savedInstanceState);
    }

    public void startBankPay(final H5OnLineBankPayActivity activity) {
        final H5OnLineBankController controller = (H5OnLineBankController) ServiceLocator.getController("h5onlinebank");
        // Without the controller there is nothing to report to, so the SDK-wide failure dispatcher
        // ends the flow instead.
        if (controller == null) {
            ErrorReporter.report("EP1935_P");
            ResultDispatcher.notifyFailure("FC1002", "SDK内部出现错误退出");
            return;
        }

        // The sub-order has to succeed before the address is queried. Its failure response goes to
        // the controller with this activity attached.
        if (controller.merchantWalletPayEnabled) {
            new SubOrderSubmitter() {
                @Override
                public void onSubOrderSuccess() {
                    startQueryH5BankUrl(H5OnLineBankPayActivity.this, controller, controller.bankId);
                }

                @Override
                public void onSubOrderFail(EpayResponse res) {
                    controller.deal(new Result2(res, activity));
                }
            }.submitSubOrder(null, controller);
        } else {
            queryH5BankUrl(controller, controller.bankId);
        }

    }

    private void queryH5BankUrl(final H5OnLineBankController controller, String bankId) {
        JSONObject params = new CommonParams().build();
        JsonUtils.put(params, "bankId", bankId);
        HttpClient.sendPost("query_H5_ebank_url.htm", params, false, this, new WalletRequest<H5EbankInfo>() {
            @Override
            public void success(FragmentActivity activity, H5EbankInfo data) {
                // An empty address in a successful response is reported with code FC1004 instead
                // of loading a blank page.
                if (!TextUtils.isEmpty(data.h5EbankUrl)) {
                    h5BankUrl = data.h5EbankUrl;
                    setContentFragment(H5BankFragment.newInstance(true, data.h5EbankUrl, PayState.orderNo));
                } else {
                    Result2 result = new Result2("FC1004", "服务器返回数据有误");
                    controller.deal(result);
                }
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse res) {
                controller.deal(new Result2(res, null));
                return true;
            }
        });
    }

    /**
     * Web fragment tagged with the h5onlinebank business type. newInstance stores the address, the
     * title flag and the order number as its arguments.
     */
    public static class H5BankFragment extends WebViewFragment {

        public String getBizType() {
            return "h5onlinebank";
        }

        public static H5BankFragment newInstance(boolean isNeedTitle, String postUrl, String orderNo) {
            H5BankFragment bankFragment = new H5BankFragment();
            Bundle bundle = new Bundle();
            bundle.putString("WebView_postUrl", postUrl);
            bundle.putBoolean("WebView_isNeedTitle", isNeedTitle);
            bundle.putString("WebActivity_main_orderId", orderNo);
            bankFragment.setArguments(bundle);
            return bankFragment;
        }
    }

    /**
     * Passing a null or empty address makes the activity query for one itself.
     */
    public static void start(Context context, String h5BankUrl) {
        Intent starter = new Intent(context, H5OnLineBankPayActivity.class);
        starter.putExtra("h5BankUrl", h5BankUrl);
        context.startActivity(starter);
    }

    /**
     * Static entry point to the private query on the given activity.
     */
    public static void startQueryH5BankUrl(H5OnLineBankPayActivity activity, H5OnLineBankController controller, String bankId) {
        activity.queryH5BankUrl(controller, bankId);
    }
}
