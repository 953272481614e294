/*
 * Drives the cross-border payment screen. On start it checks the "abroadPay" controller's appParam
 * JSON. If that JSON holds a merchantWalletPayStrategy object, a sub-order is submitted before pay
 * info is queried; otherwise pay info is queried at once. Usable pay info leads either to an SMS
 * verify step for combined wallet pay or straight to SmsFragment. Any other outcome ends through
 * AbroadpayController.dealResult. launch opens a web view with posted form data. When it returns,
 * the order status query ends with "000000" or reshows SmsFragment built from the saved payResult.
 */
package com.netease.epay.sdk.abroadpay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.abroadpay.AbroadpayController;
import com.netease.epay.sdk.base.hybrid.HybridRegistry;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.biz.SubOrderSubmitter;
import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.ReceiverChain;

import abroadpayres.R;
import app.abroad.AbroadPayInfo;
import app.abroad.AbroadUnionInfoRequest;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.util4.ErrorReporter;
import epay.net.EpayResponse;
import order.QueryOrderRequest;
import pay.hybrid.PayFinishHandler;
import pay.info.QueryOrderResult;
import sms.SmsFragment;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跨境聚合支付
 */
public class AbroadpayActivity extends SdkActivity {

    /**
     * Last pay info accepted by queryPayResult, which showFailureDialog reuses; it stays null
     * until that query succeeds.
     */
    private AbroadPayInfo payResult;

    /**
     * Registers the three hybrid result names to PayFinishHandler before the web view opens, so a
     * page reporting any of them reaches it. onActivityResult queries order status only when the
     * returned intent carries KEY_ABROAD_PAY.
     */
    public static void launch(FragmentActivity activity, String postFormData) {
        HybridRegistry.register("cyberBankPayResult", PayFinishHandler.class);
        HybridRegistry.register("payResult", PayFinishHandler.class);
        HybridRegistry.register("combinedOrderPayResult", PayFinishHandler.class);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("KEY_ABROAD_PAY", true);
        intent.putExtra("postFormData", postFormData);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_abroad_pay);

        // Example: appParam {"merchantWalletPayStrategy":{}} submits a sub-order first. An empty,
        // unparsable or key-less appParam, or no registered controller, goes straight to
        // queryPayResult.
        if (isMerchantWalletPay()) {
            startPayFlow();
        } else {
            queryPayResult();
        }
    }

    private void startPayFlow() {
        AbroadpayController controller = (AbroadpayController) ServiceLocator.getController("abroadPay");
        // Sub-order success continues to the pay info query; failure ends the flow with the
        // server's code and message, naming this activity so deal can finish it.
        new SubOrderSubmitter() {
            @Override
            public void onSubOrderSuccess() {
                triggerQueryPayResult(AbroadpayActivity.this);
            }

            @Override
            public void onSubOrderFail(EpayResponse response) {
                AbroadpayController.dealResult(new ControllerResult(response.operationResp, response.detailMsg, null, AbroadpayActivity.this));
            }

        }.submitSubOrder(null, controller);

    }

    private void queryPayResult() {
        // The id is the extra put by AbroadpayController.start.
        String orderId = getIntent().getStringExtra("orderId");
        AbroadUnionInfoRequest request = new AbroadUnionInfoRequest(orderId);
        ReceiverChain.fromRequest(request).setActivity(this).setReceiver(new IReceiver<AbroadPayInfo>() {
            @Override
            public void onResult(AbroadPayInfo result) {
                // A null result, or one that refuses abroad union pay, ends with FC0202.
                if (result != null && result.canUseAbroadUnionPay()) {
                    payResult = setPayResult(AbroadpayActivity.this, result);

                    // Combined wallet pay must pass SMS verification before SmsFragment is shown.
                    if (payResult.walletCombinedPay) {
                        triggerVerifySms(AbroadpayActivity.this, payResult);
                    } else {
                        JsonUtils.showFragment(SmsFragment.newInstance(result), AbroadpayActivity.this);
                    }
                } else {
                    AbroadpayController.dealResult(new ControllerResult("FC0202", "参数非法", null, AbroadpayActivity.this));
                }
            }

            @Override
            public boolean handleOtherCase(EpayResponse response, OtherCase otherCase) {
                // Any other-case response ends the flow with the server's code and message.
                AbroadpayController.dealResult(new ControllerResult(response.operationResp, response.detailMsg, null, AbroadpayActivity.this));
                return true;
            }
        });
    }

    private boolean isMerchantWalletPay() {
        AbroadpayController controller = (AbroadpayController) ServiceLocator.getController("abroadPay");
        if (controller != null) {
            // An empty appParam skips parsing; a parse error is reported and treated as not
            // merchant wallet pay.
            if (!TextUtils.isEmpty(controller.getBus().appParam)) {
                try {
                    JSONObject json = new JSONObject(controller.getBus().appParam);
                    JSONObject merchantPayObj = json.optJSONObject("merchantWalletPayStrategy");
                    return merchantPayObj != null;
                } catch (JSONException e) {
                    ErrorReporter.report(e, "EP1401");
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent, or one without the flag, leaves the screen as it is.
        if (data != null && data.hasExtra("KEY_ABROAD_PAY")) {
            queryOrderStatus();
        }
    }

    private void queryOrderStatus() {
        AbroadpayController controller = (AbroadpayController) ServiceLocator.getController("abroadPay");
        if (controller != null) {
            // The order id comes from the controller's bus, not from this activity's intent extra.
            QueryOrderRequest request = new QueryOrderRequest(controller.getBus().orderId);
            ReceiverChain.fromRequest(request).setActivity(this).setReceiver(new IReceiver<QueryOrderResult>() {
                @Override
                public void onResult(QueryOrderResult result) {
                    // Success finishes with "000000"; anything else reshows the SMS step instead
                    // of ending the flow.
                    if (result.isSuccess()) {
                        AbroadpayController.dealResult(new ControllerResult("000000", null, null, AbroadpayActivity.this));
                    } else {
                        triggerFailureDialog(AbroadpayActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Stores the pay info on the given activity and returns the same object, so the caller can
     * assign and test it in one step.
     */
    public static AbroadPayInfo setPayResult(AbroadpayActivity activity, AbroadPayInfo result) {
        activity.payResult = result;
        return result;
    }

    private void showFailureDialog() {
        // 已显示时不再重复添加
        FragmentManager fm = getSupportFragmentManager();
        // Scans the attached fragments, so a repeated failure does not stack a second SmsFragment.
        boolean hasSmsFragment = false;
        if (fm != null) {
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof SmsFragment) {
                        hasSmsFragment = true;
                    }
                }
            }
        }
        if (!hasSmsFragment) {
            SmsFragment fragment = SmsFragment.newInstance(payResult);
            JsonUtils.showFragment(fragment, this);
        }
    }

    /**
     * Static entries let the anonymous callbacks call the private steps on a given activity.
     */
    public static void triggerQueryPayResult(AbroadpayActivity activity) {
        activity.queryPayResult();
    }

    public static void triggerVerifySms(AbroadpayActivity activity, AbroadPayInfo result) {
        activity.verifySms(result);
    }

    public static void triggerFailureDialog(AbroadpayActivity activity) {
        activity.showFailureDialog();
    }

    private void verifySms(final AbroadPayInfo result) {
        // Each verify call uses a fresh random UUID, and isCbgCombinePay marks the request as
        // combined pay.
        JSONObject params = PayRequestFactory.buildVerifyRequest(UUID.randomUUID().toString(), null, false);
        JsonUtils.putValue(params, "isCbgCombinePay", Boolean.TRUE);

        ServiceLocator.execute("verifySms", this, params, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // On success the same pay info feeds SmsFragment. On failure the controller gets
                // the result, and this activity is finished explicitly whichever activity the
                // result names.
                if (controllerResult.success) {
                    JsonUtils.showFragment(SmsFragment.newInstance(result), AbroadpayActivity.this);
                } else {
                    AbroadpayController.dealResult(controllerResult);
                    AbroadpayActivity.this.finish();
                }
            }
        });
    }

}
