/*
 * Shows help for a forgotten password depending on login type: for a TCP login it builds a
 * two-button dialog whose positive button opens the feedback page, otherwise it hands off to
 * ZenvaRioController's call-center dialog on the top activity. The helper keeps the last dialog it
 * built so that a later show or dismissDialog can close it.
 */
package zenvario.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;

import app.ui.common.AppContext2;
import app.util6.ResHelper;
import login.tcp2.Router;

public class ForgotPasswordDialogHelper {

    /**
     * Holds the most recent dialog; neither dismiss path clears the reference.
     */
    private AlertDialog2 dialog;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showForgotPasswordDialog(final Activity activity) {
        if (activity == null) {
            return;
        }

        if (UserConfig.isTcpLogin()) {
            // Closes any earlier dialog first so repeated calls don't stack two dialogs on screen.
            if (dialog != null) {
                dialog.dismiss();
            }

            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            View contentV = LayoutInflater.from(activity).inflate(R.layout.layout_anti_addiction_forgot_password_dialog, null);
            // Back presses and outside taps are disabled, so the user must choose a button, and
            // each button's listener closes the dialog itself.
            dialog = new AlertDialog2.AlertDialogBuilder(activity)
                    .setTitleText(null)
                    .setCustomView(contentV)
                    .setPositiveFocus()
                    .setPositiveText(ResHelper.getString4(R.string.text_connect_gm))
                    .setPositiveDismissListener((actionDialog, buttonAction) -> onContactGmClick(activity, actionDialog, buttonAction))
                    .setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                    .setNegativeDismissListener((actionDialog, buttonAction) -> onDialogCancel(actionDialog, buttonAction))
                    .setCancelable3(false)
                    .setCanceledOnTouchOutside2(false)
                    .build();
            dialog.show();
        } else {
            // 未登陆，显示客服热线提示弹框
            ZenvaRioController.getInstance().showCallCenterDialog(AppContext2.getTopActivity());
        }
    }

    private static void onDialogCancel(final ActionDialog actionDialog, final ActionDialog.ButtonAction action) {
        actionDialog.dismiss();
    }

    /**
     * Opens the feedback activity by class name with its type preset and marked fixed, then closes
     * this dialog.
     */
    private static void onContactGmClick(final Activity activity, final ActionDialog actionDialog, final ActionDialog.ButtonAction action) {
        // 跳转到意见反馈页面
        Router.createForClassName(activity, "FeedBackUploadActivity")
                .putString("type", "青少年模式")
                .putBoolean("isFixType", true)
                .navigate();

        actionDialog.dismiss();
    }
}
