package com.netease.epay.brick.stface.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * The liveness screen's dialogs. The screen-level ones (retry, fail, confirm exit) are built on the
 * four plain forms (showConfirm, showTitleConfirm, showAlert, showButtonConfirm), so a subclass
 * that overrides those restyles every dialog. None can be dismissed without a button.
 */
public class DialogHelper {

    protected final FragmentActivity activity;

    public DialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showConfirm(String content, Runnable confirmCallback, Runnable cancelCallback) {
        showTitleConfirm(null, content, confirmCallback, cancelCallback);
    }

    public void showTitleConfirm(String title, String content, Runnable confirmCallback, Runnable cancelCallback) {
        show(title, content, "确定", confirmCallback, "取消", cancelCallback);
    }

    public void showAlert(String title, String content, String confirmText, Runnable confirmCallback) {
        show(title, content, confirmText, confirmCallback, null, null);
    }

    public void showButtonConfirm(String content, String confirmBtnText, Runnable confirmCallback, Runnable cancelCallback) {
        show(null, content, confirmBtnText, confirmCallback, "取消", cancelCallback);
    }

    /** A failed attempt that may be tried again: retry or cancel. */
    public void showRetryDialog(String errorCode, String errorDesc, Runnable retryCallback, Runnable cancelCallback) {
        showButtonConfirm(withCode(errorCode, errorDesc), "重试", retryCallback, cancelCallback);
    }

    /** A failure that ends the flow: one button. */
    public void showFailDialog(String errorCode, String errorDesc, String buttonText, Runnable callback) {
        showAlert(null, withCode(errorCode, errorDesc), buttonText, callback);
    }

    /** Asks to confirm leaving: confirm runs quitCallback, cancel runs stayCallback. */
    public void showConfirmDialog(String title, String message, Runnable stayCallback, Runnable quitCallback) {
        showTitleConfirm(title, message, quitCallback, stayCallback);
    }

    private static String withCode(String code, String desc) {
        return TextUtils.isEmpty(code) ? desc : desc + "(" + code + ")";
    }

    private void show(String title, String content, String positiveText, final Runnable positive,
                      String negativeText, final Runnable negative) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positive != null) {
                            positive.run();
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negative != null) {
                        negative.run();
                    }
                }
            });
        }
        builder.show();
    }
}
