/*
 * Opens the payment page through the router by class name and shows payment results through
 * whichever PayResultDisplay is registered. Every start method goes through createRequest and adds
 * at most one int extra before starting.
 */
package com.netease.cc.pay;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;

import login.tcp2.Router;
import login.tcp2.RouterRequest;

public class PaymentLauncher {

    /**
     * 创建一个支付页面打开请求
     */
    @NonNull
    public static RouterRequest createRequest(Context context) {
        // The target is resolved from a string, so getPaymentActivityClassName must keep matching
        // PaymentActivity's fully qualified name.
        return Router.createForClassName(context, getPaymentActivityClassName());
    }

    /**
     * 打开支付页面
     *
     * @param context 当前的 Context
     */
    public static void startPayment(Context context) {
        // Passes -1 as payFormSource when the caller gives no source.
        startPaymentWithSource(context, -1);
    }

    public static void startPaymentWithSource(Context context, int payFormSource) {
        createRequest(context).putInt("payFormSource", payFormSource).start();
    }

    public static void launchWithOrientation(Context context, int orientation) {
        createRequest(context).putInt("orientation", orientation).start();
    }

    public static void showResult(FragmentActivity activity, long defaultTicket, PayResultDisplay.PayResultListener listener) {
        PayResultDisplay display = ServiceRegistry.getService(PayResultDisplay.class);
        // If no PayResultDisplay is registered, nothing is shown and the listener is never called.
        if (display != null) {
            display.showResultFragment(activity, defaultTicket, listener);
        }
    }


    public static String getPaymentActivityClassName() {
        return "com.netease.cc.pay.PaymentActivity";
    }
}
