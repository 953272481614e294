/*
 * Answers the two AccompanyDialogCallback hooks with first-recharge dialogs, showing a new
 * instance through DialogHelper each time.
 */
package payfeature;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.pay.firstcharge.FirstRechargeGuideDialog;
import com.netease.cc.pay.firstcharge.FirstRechargeSuccessDialog;

import app.ui.accompany.AccompanyDialogCallback;

import dialog.DialogHelper;

import javax.inject.Inject;

/**
 * 首充弹窗服务：送礼余额不足时弹出首充引导，首充奖励可领取时弹出首充成功弹窗。
 */
public class PayFeatureService implements AccompanyDialogCallback {

    /**
     * No-argument injectable constructor; the service keeps no state.
     */
    @Inject
    public PayFeatureService() {
    }

    @Override
    public void showOrderDialog(FragmentActivity activity, FragmentManager fragmentManager) {
        DialogHelper.showDialog(activity, fragmentManager, new FirstRechargeGuideDialog());
    }

    @Override
    public void showActivityDialog(FragmentActivity fragmentActivity) {
        // Uses the activity's own support fragment manager, whereas showOrderDialog takes the
        // manager the caller passes.
        DialogHelper.showDialog(fragmentActivity, fragmentActivity.getSupportFragmentManager(),
                new FirstRechargeSuccessDialog());
    }
}
