/*
 * A click listener for a balance payment method that needs an extra step. It opens a two-button
 * dialog whose text is balance.msg and whose cancel label reads "continue pay". onShow reopens the
 * payment method list. onConfirm sends the user to one of three places, depending on whether this
 * app is the wallet app, whether the wallet package is installed, or neither. Each route ends with
 * the method list shown again or, after a successful "rsa" launch, with PayingActivity. The click,
 * onShow and onConfirm each send a DataTrackUtil event carrying the message as "resultdesc".
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import epay2.EpayConfig;
import pay.info.BalancePayMethod;

import java.util.HashMap;

class BalanceResolveListener implements View.OnClickListener {
    /**
     * Shown as the dialog content and sent as resultdesc in each tracking event.
     */
    private BalancePayMethod balance;

    public BalanceResolveListener(BalancePayMethod balance) {
        this.balance = balance;
    }

    /**
     * Reuses the arguments of any PaymentMethodFragment already found under its simple class name
     * tag; when none is found, the new fragment gets null arguments.
     */
    private void showPayFragment(FragmentActivity act) {
        String fragmentName = PaymentMethodFragment.class.getSimpleName();
        Fragment fragment = act.getSupportFragmentManager().findFragmentByTag(fragmentName);
        Bundle bundle = fragment == null ? null : fragment.getArguments();

        PaymentMethodFragment newFragment = new PaymentMethodFragment();
        newFragment.setArguments(bundle);

        JsonUtils.showFragment(newFragment, act);
    }

    @Override
    public void onClick(View v) {
        // The activity is found from the clicked view; with none, no dialog is shown and nothing
        // is tracked.
        final Activity current = JsonUtils.findActivity(v);
        if (current == null) return;

        TwoButtonMessageFragment twoButtonMessage = TwoButtonMessageFragment.newInstance(new TwoButtonMessageFragment.SimpleCallback() {
            @Override
            public String getContent() {
                return balance.msg;
            }

            @Override
            public String getCancelText() {
                return current.getString(R.string.epaysdk_continue_pay);
            }

            @Override
            public void onShow() {
                // The method list is reopened only when current is a FragmentActivity; otherwise
                // only the event is tracked.
                if (current instanceof FragmentActivity) {
                    showPayFragment((FragmentActivity) current);
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("resultdesc", balance != null ? balance.msg : "");
                DataTrackUtil.track("cancelGo", "pay", "payMethod", map);

            }

            @Override
            public void onConfirm() {
                // Inside the wallet app itself, the "rsa" controller is launched: a successful
                // result opens PayingActivity, while a null or failed result falls back to onShow,
                // which reopens the list and tracks cancelGo.
                if (AppUtils.isEpayApp(current)) {
                    //跳到自己
                    ServiceLocator.launch("rsa", current, null, new BaseController2() {
                        @Override
                        public void onResult(ControllerResult result) {
                            if (result != null && result.success) {
                                PayingActivity.start(current);
                            } else {
                                onShow();
                            }
                        }
                    });
                } else if (AppUtils.isAppInstalled("com.netease.epay", current)) {
                    //跳转epay客户端
                    String url = "epaywallet://wallet.example/commonOrderDetail?orderId=" + ((PayController) ServiceLocator.findController("pay")).orderId;
                    // The deep link carries the orderId of the "pay" controller; after opening it,
                    // the method list is shown again.
                    AppUtils.openScheme(current, url, false);

                    if (current instanceof FragmentActivity) {
                        showPayFragment((FragmentActivity) current);
                    }
                } else {
                    // Without the wallet app, EpayConfig.orderNo is parsed as a URI and opened
                    // with ACTION_VIEW; an empty value skips that launch, but the method list is
                    // still reopened.
                    if (!TextUtils.isEmpty(EpayConfig.orderNo)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(EpayConfig.orderNo);
                        intent.setData(uri);
                        current.startActivity(intent);
                    }

                    if (current instanceof FragmentActivity) {
                        showPayFragment((FragmentActivity) current);
                    }
                }

                // confirmGo is tracked after any of the three routes, once its launch call has
                // returned.
                HashMap<String, String> map = new HashMap<>();
                map.put("resultdesc", balance != null ? balance.msg : "");
                DataTrackUtil.track("confirmGo", "pay", "payMethod", map);
            }
        });
        // The dialog is shown first, then balanceResolveClick is tracked on each click that found
        // an activity.
        JsonUtils.showFragment(twoButtonMessage, (FragmentActivity) current);

        HashMap<String, String> map = new HashMap<>();
        map.put("resultdesc", balance != null ? balance.msg : "");
        DataTrackUtil.track("balanceResolveClick", "pay", "payMethod", map);
    }
}
