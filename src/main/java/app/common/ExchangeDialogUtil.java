/*
 * Shows a not-enough prompt with two buttons: ignore closes the dialog, and recharge closes it and
 * opens the payment screen. showNotEnoughDialog builds a new dialog on each call.
 * showNotEnoughDialogFor fills a dialog the caller owns and does nothing if it is already showing.
 * The button handlers are static methods bound through lambdas, and the FromList pair does the
 * same as the other pair.
 */
package app.common;

import android.app.Activity;
import android.view.View;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.utils.DeviceInfo;

import app.util6.ResHelper;

public class ExchangeDialogUtil {

    private static void dismissOnIgnore(NiftyDialogBuilder dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The activity's requested orientation is read before dismissing, so payment opens with that
     * same orientation.
     */
    private static void rechargeAndDismiss(Activity activity, NiftyDialogBuilder dialog, View v) {
        int orientation = DeviceInfo.getRequestedOrientation(activity);
        dialog.dismiss();
        PaymentLauncher.launchWithOrientation(activity, orientation);
    }

    private static void dismissOnIgnoreFromList(NiftyDialogBuilder dialog, View v) {
        dialog.dismiss();
    }

    private static void rechargeAndDismissFromList(Activity activity, NiftyDialogBuilder dialog, View v) {
        int orientation = DeviceInfo.getRequestedOrientation(activity);
        dialog.dismiss();
        PaymentLauncher.launchWithOrientation(activity, orientation);
    }

    /**
     *  C券不足时，唤起充值dialog
     */
    public static void showNotEnoughDialog(Activity activity) {
        // A null activity shows nothing, since the dialog is built on it.
        if (activity == null) {
            return;
        }
        NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
        UiTools.showNiftyDialogWithButtons(dialog,
                null,
                ResHelper.getString4(R.string.voice_exchange_cticket_is_not_enough),
                ResHelper.getString4(R.string.btn_exchange_ignore),
                view -> ExchangeDialogUtil.dismissOnIgnore(dialog, view),
                ResHelper.getString4(R.string.text_to_recharge),
                view -> ExchangeDialogUtil.rechargeAndDismiss(activity, dialog, view),
                true);
    }

    public static void showNotEnoughDialogFor(NiftyDialogBuilder dialog, Activity activity) {
        // Returning while the dialog is showing stops repeated calls from refilling the same
        // dialog.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        UiTools.showNiftyDialogWithButtons(dialog,
                null,
                ResHelper.getString4(R.string.voice_exchange_cticket_is_not_enough),
                ResHelper.getString4(R.string.btn_exchange_ignore),
                view -> ExchangeDialogUtil.dismissOnIgnoreFromList(dialog, view),
                ResHelper.getString4(R.string.text_to_recharge),
                view -> ExchangeDialogUtil.rechargeAndDismissFromList(activity, dialog, view),
                true);
    }

}
