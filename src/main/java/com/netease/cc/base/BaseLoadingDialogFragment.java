/*
 * DialogFragment base, via BaseRxDialogFragment, that adds one reusable progress dialog and toast
 * helpers. showLoadingDialogWithText creates the NiftyProgressDialogBuilder lazily. Its dismiss
 * listener clears the field through setLoadingDialog, so the next show builds a fresh one.
 * onDestroyView dismisses any dialog still showing. Toasts appear only while the host activity is
 * not destroyed, and they use AppContext2's context.
 */
package com.netease.cc.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

public class BaseLoadingDialogFragment extends BaseRxDialogFragment {

    /**
     * Null before the first show and again after each dismiss.
     */
    private NiftyProgressDialogBuilder loadingDialog;

    private boolean isActivityAlive() {
        return !DeviceInfo.isActivityDestroyed(getActivity());
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        // Shows the dialog with a null message.
        showLoadingDialogWithText(null);
    }

    public void showLoadingDialogWithText(String message) {
        Activity activity = getActivity();
        // Without an activity, or while it is finishing, the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built only when none exists. A dialog not yet dismissed is reused and given the new
        // message.
        if (loadingDialog == null) {
            loadingDialog = new NiftyProgressDialogBuilder(activity);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field on dismiss, so a dismissed builder is never shown again.
                    setLoadingDialog(BaseLoadingDialogFragment.this, null);
                }
            });
        }
        UiTools.showMessageDialog(loadingDialog, message, false);
    }

    public void showToastResId(int resId) {
        showToastResIdWithDuration(resId, Toast.LENGTH_SHORT);
    }

    public void showToastResIdWithDuration(int resId, int duration) {
        // The toast helpers do nothing once DeviceInfo reports the activity destroyed.
        if (isActivityAlive()) {
            ToastUtil.showResId(AppContext2.getContext(), resId, duration);
        }
    }

    public void showToastCharSequence(CharSequence text) {
        if (isActivityAlive()) {
            ToastUtil.showCharSequence(AppContext2.getContext(), text, Toast.LENGTH_SHORT);
        }
    }

    public void showToastCharSequenceWithDuration(CharSequence text, int duration) {
        if (isActivityAlive()) {
            ToastUtil.showCharSequence(AppContext2.getContext(), text, duration);
        }
    }

    public void showToastString(String text) {
        if (isActivityAlive()) {
            ToastUtil.showString(AppContext2.getContext(), text, Toast.LENGTH_SHORT);
        }
    }

    public void showToastStringWithDuration(String text, int duration) {
        if (isActivityAlive()) {
            ToastUtil.showString(AppContext2.getContext(), text, duration);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super tears the view down. If no dialog is showing, nothing happens.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * Static setter used by the dismiss listener; it returns the value it stored.
     */
    public static NiftyProgressDialogBuilder setLoadingDialog(BaseLoadingDialogFragment base,
                                                              NiftyProgressDialogBuilder loadingDialog) {
        base.loadingDialog = loadingDialog;
        return loadingDialog;
    }
}
