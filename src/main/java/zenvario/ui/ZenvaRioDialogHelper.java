/*
 * Runs the flow for switching a mode off from a consumption tip: showConsumeTips reports an event
 * and shows a confirm dialog, confirming opens a password dialog fragment and closes this dialog,
 * and the fragment's callback shows a success toast and reports a second event. The path string is
 * carried through each step and sent as reason_type with both events.
 */
package zenvario.ui;

import android.content.Context;
import android.widget.Toast;

import com.netease.cc.zenvario.fragment.ZenvaRioPasswordDialogFragment;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.main.R;
import com.netease.cc.services.global.VMode;
import com.netease.cc.util.ToastUtil;

import app.stats2.JsonInfoBuilder;
import app.ui.common.AppContext2;
import app.util6.ResHelper;

public class ZenvaRioDialogHelper {

    private AlertDialog2 dialog;

    /**
     * The password dialog is shown before this dialog closes; the lambda captures path so the
     * success step can report it.
     */
    private void onConfirmClick(String path, final ActionDialog actionDialog, final ActionDialog.ButtonAction action) {
        ZenvaRioPasswordDialogFragment.show(password -> onTurnOffVerified(path, password), VMode.SHUTDOWN_ANTI_ADDICTION_VERIFICATION);
        dismissDialog();
    }

    private static void onTurnOffVerified(String path, String password) {
        // Uses the application context, which does not depend on any activity still being open.
        ToastUtil.show(AppContext2.getApplication(), R.string.text_anti_addiction_mode_turn_off_success, Toast.LENGTH_SHORT);
        BusinessUtil.reportEvent("clk_mob_14_49", new JsonInfoBuilder()
                .put("reason_type", path));
    }

    private void onCancelClick(final ActionDialog actionDialog, final ActionDialog.ButtonAction action) {
        dismissDialog();
    }

    /**
     * Nulling the field makes repeated calls do nothing and lets showConsumeTips start again from
     * a clean state.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showConsumeTips(Context context, String path) {
        // Any open dialog is closed first, even when context is null and nothing new is shown.
        dismissDialog();

        if (context != null) {
            // The show event is reported only when a dialog is actually built.
            BusinessUtil.reportEvent("clk_mob_14_48", new JsonInfoBuilder()
                    .put("reason_type", path));
            // Unlike the forgot-password dialog, this one can also be closed with the back button
            // or a tap outside it.
            dialog = new AlertDialog2.AlertDialogBuilder(context)
                    .setTitleText(null)
                    .setMessageText(ResHelper.getString4(R.string.text_anti_addiction_consume_tips))
                    .setPositiveFocus()
                    .setPositiveText(ResHelper.getString4(R.string.text_anti_addiction_off))
                    .setPositiveDismissListener(((actionDialog, buttonAction) -> onConfirmClick(path, actionDialog, buttonAction)))
                    .setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                    .setNegativeDismissListener((((actionDialog, buttonAction) -> onCancelClick(actionDialog, buttonAction))))
                    .setCancelable3(true)
                    .setCanceledOnTouchOutside2(true)
                    .build();
            dialog.show();
        }
    }
}
