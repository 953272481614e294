/*
 * Implements both ActivityNavigator entry points by starting an NEPAggregatePay payment on the
 * given activity. startActivityWithMessage runs unionPay and showMessage runs wxPay, and each
 * passes the message string as the payment payload. Both register a callback that sends the SDK
 * result to showPayResult. showPayResult turns it into a ControllerResult and hands it to
 * UniversalPayController.onResult. Each call creates a new NEPAggregatePay, so no state is kept
 * between payments.
 */
package app.cashier;

import android.app.Activity;

import app.controller.ControllerResult;
import app.util4.ErrorReporter;
import app.util4.ToastUtils;
import com.netease.epay.sdk.universalpay.UniversalPayController;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import epay.sdk.api.ActivityNavigator;

/**
 * 聚合支付启动器，通过 NEPAggregatePay 发起银联支付和微信支付。
 */
public class AggregatePayLauncher implements ActivityNavigator {

    @Override
    public void startActivityWithMessage(Activity activity, String message) {
        new NEPAggregatePay(activity).unionPay(message, new NEPAggregatePayCallback() {
            @Override
            public void onResult(NEPAggregatePayResult result) {
                showPayResult(result, activity);
            }
        });
    }

    @Override
    public void showMessage(Activity activity, String message) {
        new NEPAggregatePay(activity).wxPay(message, new NEPAggregatePayCallback() {
            @Override
            public void onResult(NEPAggregatePayResult result) {
                showPayResult(result, activity);
            }
        });
    }

    /**
     * 聚合支付结果回调
     */
    private void showPayResult(NEPAggregatePayResult res, Activity activity) {
        String resultCode;
        // Success maps to the fixed code "000000". Every other outcome uses the SDK's pay code
        // turned into a string.
        if (res.code == NEPAggregatePayResult.PayCode.SUCCESS) {
            resultCode = "000000";
        } else {
            resultCode = String.valueOf(res.code.getPayCode());
            if (NEPAggregatePayResult.PayCode.ERROR_WX_NOT_INSTALL == res.code) {
                ErrorReporter.reportBusinessError("EP1204");
                ToastUtils.showToastMessage(activity, "未安装微信，请使用其他支付方式付款");
            } else if (NEPAggregatePayResult.PayCode.FAIL_CANCEL != res.code) {
                ErrorReporter.reportBusinessError("EP1205");
                ToastUtils.showToastMessage(activity, "支付失败，请使用其他支付方式付款");
            }
        }
        // Runs for every outcome, including cancel and a missing WeChat install, so the controller
        // receives one result per SDK callback.
        ControllerResult controllerResult = new ControllerResult(resultCode, res.code.getPayDesc());
        UniversalPayController.onResult(activity, controllerResult);
    }
}
