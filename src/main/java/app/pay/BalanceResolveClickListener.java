/*
 * Shows a two-button dialog when a balance payment method is tapped, using the method's msg as the
 * dialog text. It records a tracking event for the click, for showing the dialog and for
 * confirming. Confirming opens the wallet app through a custom intent action when it is available,
 * and otherwise through a VIEW intent. In the first case the pay flow is ended with a failure
 * result; in the second the payment method list is shown again. showMethodFragment rebuilds that
 * list from the arguments of the instance already on screen.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.R;
import epay2.EpayConfig;
import pay.info.BalancePayMethod;

import java.util.HashMap;
import java.util.Map;

class BalanceResolveClickListener implements View.OnClickListener {

    public BalanceResolveClickListener(BalancePayMethod balance) {
        this.balance = balance;
    }

    /**
     * Supplies the dialog text and the resultdesc value of every tracking event sent from this
     * listener.
     */
    private BalancePayMethod balance;

    @Override
    public void onClick(final View v) {
        // The dialog, the string lookups and the intents all depend on the activity that hosts the
        // clicked view.
        final Activity hostActivity = JsonUtils.findActivity(v);

        TwoButtonMessageFragment dialog = TwoButtonMessageFragment.newInstance(new TwoButtonMessageFragment.SimpleCallback() {
            @Override
            public String getContent() {
                return balance.msg;
            }

            @Override
            public String getConfirmText() {
                return hostActivity.getString(R.string.balance_resolve_confirm);
            }

            @Override
            public void onShow() {
                if (hostActivity instanceof FragmentActivity) {
                    showMethodFragment((FragmentActivity) hostActivity);
                }
                Map<String, String> map = new HashMap<>();
                map.put("resultdesc", balance != null ? balance.msg : "");
                DataTrackUtil.track("cancelGo", "pay", "payMethod", map);
            }

            @Override
            public void onConfirm() {
                // The target URI depends on whether the wallet app is available or installed; if
                // either check passes, the fixed improveBalance deep link is used.
                Uri uri = !AppUtils.isEpayAppAvailable(hostActivity) && !AppUtils.isPackageInstalled("com.netease.epay", hostActivity)
                        ? Uri.parse(EpayConfig.orderNo)
                        : Uri.parse("epay163://epay.163.com/improveBalance");
                // flag decides both the intent action and what happens after launch, so the two
                // always match.
                boolean flag = AppUtils.isEpayAppAvailable(hostActivity);
                Intent jumpWindow;
                if (flag) {
                    jumpWindow = new Intent("android.intent.action.epay163");
                } else {
                    jumpWindow = new Intent("android.intent.action.VIEW");
                }
                jumpWindow.setData(uri);
                AppUtils.startActivitySafely(hostActivity, jumpWindow);

                // With the wallet app, the flow is closed through ResultDispatcher with code
                // FC0000; without it, the user stays in the SDK and the method list is shown
                // again.
                if (flag) {
                    ResultDispatcher.notifyFailure("FC0000", "用户手动退出该业务");
                } else if (hostActivity instanceof FragmentActivity) {
                    showMethodFragment((FragmentActivity) hostActivity);
                }
                Map<String, String> map = new HashMap<>();
                map.put("resultdesc", balance != null ? balance.msg : "");
                DataTrackUtil.track("confirmGo", "pay", "payMethod", map);
            }
        });
        JsonUtils.showFragment(dialog, (FragmentActivity) hostActivity);
        Map<String, String> map = new HashMap<>();
        map.put("resultdesc", balance != null ? balance.msg : "");
        DataTrackUtil.track("balanceResolveClick", "pay", "payMethod", map);
    }

    private void showMethodFragment(FragmentActivity hostActivity) {
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        String tag = PaymentMethodFragment.class.getSimpleName();
        Fragment methodFragment = hostActivity.getSupportFragmentManager().findFragmentByTag(tag);
        // Copying the old arguments keeps has_market, title and desc, so the rebuilt list shows
        // the same marketing header. With no earlier instance the arguments are null and onCreate
        // keeps its defaults.
        Bundle oldBundle = (methodFragment != null) ? methodFragment.getArguments() : null;
        fragment.setArguments(oldBundle);
        JsonUtils.showFragment(fragment, hostActivity);
    }
}
