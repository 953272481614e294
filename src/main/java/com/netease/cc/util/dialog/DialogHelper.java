/*
 * Static helpers for the app's dialogs. One dismisses a dialog only while its host activity is
 * alive. Another builds a yes/no message dialog whose buttons report a boolean to a listener. Two
 * more are ready-made alerts for a frozen account and a failed phone call. The alerts are built
 * and shown at once with AlertDialog2, while the message dialog builder is returned to the caller.
 */
package com.netease.cc.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;

import listener.BooleanResultListener;

import app.util6.ResHelper;
import login.tcp2.Router;

/**
 * business的dialog模块
 *
 */
public class DialogHelper {

    /**
     * The dialog's context is cast to ContextWrapper to reach the underlying activity. When that
     * activity is finishing or destroyed, the dismiss is skipped and only logged, since the logged
     * message names a window no longer attached.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if(baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                } else {
                    Log.i("DialogHelper", "dismiss dialog but \"View not attached to window manager\"!");
                }
            } else {
                // A base context that is not an activity has no lifecycle to check, so the dialog
                // is dismissed directly.
                dialog.dismiss();
            }
        } else {
            Log.i("DialogHelper", "dismiss dialog but \"dialog is null or dialog isn't showing\"!");
        }
    }

    public static boolean isDialogShowing(@Nullable Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Resolves the string resource and delegates to showMessageDialog.
     */
    public static NiftyDialogBuilder showConfirmDialog(Context context, @StringRes int content,
                                                       final BooleanResultListener l) {
        return showMessageDialog(context, ResHelper.getString4(content), l);
    }

    public static NiftyDialogBuilder showMessageDialog(Context context, CharSequence content,
                                                       final BooleanResultListener l) {

        // No show call is made here; the configured builder is returned, with its title set to
        // null.
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context);
        dialogBuilder.withTitle(null)//
                .setMessage(content)//
                .setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional. Each button reports its choice (true for
                        // positive, false for negative) before the dialog closes.
                        if (l != null) {
                            l.onResult(true);
                        }
                        dialogBuilder.dismiss();
                    }
                })//
                .setNegativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (l != null) {
                            l.onResult(false);
                        }
                        dialogBuilder.dismiss();
                    }
                });
        return dialogBuilder;
    }


    /**
     * A null context returns without showing anything. The positive button opens the custom
     * service page by class name, the negative one only dismisses, and the dialog is cancelable.
     */
    public static void showAccountFrozenDialog(final Context context) {
        if (context == null) {
            return;
        }

        new AlertDialog2.AlertDialogBuilder(context)
                .setMessageRes(R.string.channel_tip_accountfreeze)
                .setPositiveTextRes(R.string.text_connect_gm)
                .setPositiveDismissListener((dialog, v) -> onContactServiceClick(context, dialog, v))
                .positiveFocus()
                .setNegativeTextRes(R.string.text_not_connect_gm)
                .setNegativeDismissListener((dialog, v) -> dismissOnNegative(dialog, v))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * callNumber is formatted into the error text, and only a single acknowledge button is
     * offered.
     */
    public static void showCallPhoneErrorDialog(final Context context, final String callNumber) {
        if (context == null) {
            return;
        }

        new AlertDialog2.AlertDialogBuilder(context)
                .setMessageText(ResHelper.getString4(R.string.text_call_phone_error, callNumber))
                .setPositiveText(ResHelper.getString4(R.string.btn_text_understand))
                .setPositiveDismissListener((dialog, v) -> dismissOnPositive(dialog, v))
                .setCancelable(true)
                .positiveFocus()
                .build()
                .show();
    }

    /**
     * Navigation is started before the dialog is dismissed.
     */
    private static void onContactServiceClick(Context context, ActionDialog dialog,ActionDialog.ButtonAction v) {
        Router.createForClassName(context, "customservice").navigate();
        dialog.dismiss();
    }

    private static void dismissOnNegative(ActionDialog dialog,ActionDialog.ButtonAction v) {
        dialog.dismiss();
    }

    private static void dismissOnPositive(ActionDialog dialog,ActionDialog.ButtonAction v) {
        dialog.dismiss();
    }
}
