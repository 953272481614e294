/*
 * Shows modal prompts that push the user to bind a phone number, either right away or after a
 * delay on the UI thread. A single static flag, dialogShowing, is shared by both dialog kinds so
 * only one prompt is up at a time. It is set to true just before a dialog is built and cleared by
 * each dialog's dismiss listener. The negative button opens BindPhoneActivity on the current top
 * activity, and the positive button closes the prompt or, for the configurable dialog, logs the
 * user out.
 */
package com.netease.cc.bindphone.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.netease.cc.bindphone.BindPhoneActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.main.R;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.library.businessutil.BusinessUtil;

import app.popup2.PopupConfig;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.services.RealNameAuthService;

import listener.BooleanResultListener;

import executor.ThreadUtil;

public class BindPhoneDialogs {

    /**
     * Read and written from the UI thread by every entry point. It is only cleared by a dismiss
     * listener or by the early return in showNoBindPhoneDialog.
     */
    private static boolean dialogShowing = false;

    public static void showBindPhoneDialog(boolean canClose, String tips){
        showDialogOnActivity(canClose, tips);
    }

    /**
     * Returns its argument unchanged, so callers can set the flag and use the value in one
     * expression.
     */
    public static boolean setDialogShowing(boolean b){
        dialogShowing = b;
        return b;
    }

    /**
     * These checks run when scheduling. After the delay, dialogShowing is checked again before
     * showBindPhoneDialog is called.
     */
    public static void scheduleDialog(@NonNull final PopupConfig popupConfig, int seconds) {
        Activity activity = AppContext2.getTopActivity();
        if(activity != null && activity instanceof BindPhoneActivity){
            return;
        }
        if(dialogShowing){
            return;
        }
        if(!popupConfig.isPopWindow()){
            return;
        }
        // The re-check inside the runnable means a prompt that appeared during the delay is not
        // stacked with a second one.
        ThreadUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if(!dialogShowing){
                    showBindPhoneDialog(popupConfig.isCanClose(), popupConfig.tips);
                }
            }
        }, seconds);
    }

    /**
     * 尝试显示提示绑定手机号的对话框
     * return true：已经显示过对话框
     * return false：未显示过对话框
     */
    public static boolean tryShowNoBindPhoneDialog(int source){
        // Returns true only when showNoBindPhoneDialog was called. That method can still return
        // without showing anything if there is no top activity.
        if(UserConfig.isRealBindPhone()){
            return false;
        }
        if(dialogShowing){
            return false;
        }
        showNoBindPhoneDialog(source);
        return true;
    }

    private static void showDialogOnActivity(final boolean canClose, String tips){
        final Activity topActivity = AppContext2.getTopActivity();
        RealNameAuthService service = ServiceRegistry.getService(RealNameAuthService.class);
        // These early returns leave dialogShowing false, so a later scheduleDialog call can still
        // retry.
        if(topActivity == null || service == null || service.instanceOfZhimaAuthActivity(topActivity)){
            return;
        }
        if (topActivity.isFinishing()) {
            return;
        }
        // Set before building the dialog so that calls arriving while it is up are refused. Only
        // the dismiss listener below resets it.
        setDialogShowing(true);
        final NiftyDialogBuilder dialog = DialogHelper.showMessageDialog(topActivity, tips, new BooleanResultListener() {
            @Override
            public void onResult(boolean b) {
                // True means the positive button was pressed. Example: with canClose false, that
                // button reads as the logout label, so pressing it calls logout. With canClose
                // true, it only dismisses the dialog.
                if (b) {
                    if (!canClose) {
                        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                        if(accountManager != null){
                            accountManager.logout();
                        }
                    }
                } else {
                    // False means the negative button was pressed, which opens the bind screen.
                    if (topActivity != null) {
                        topActivity.startActivity(BindPhoneActivity.intentFor(topActivity));

                    }
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setDialogShowing(false);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the first, non-repeated back press, so the back key cannot close
                // the prompt. Repeat events fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        // Touching outside is disabled as well, so in practice the two buttons are the only way
        // out.
        dialog.setNegativeText(ResHelper.getString4(R.string.bind_phone_go_to_bind_phone_activity))
                .setNegativeTextColor(ResHelper.getColor2(R.color.theme_main))
                .setPositiveText(canClose ? ResHelper.getString4(R.string.bind_phone_dialog_cancel) :
                        ResHelper.getString4(R.string.bind_phone_login_out))
                .setCanceledOnTouchOutsideFlag(false)
                .show();
    }

    /**
     * 提示绑定手机对话框
     */
    public static void showNoBindPhoneDialog(int source){
        //已经在显示了
        if(dialogShowing){
            return;
        }
        // Claimed before the tracking call and the activity lookup. It is reset below when no
        // activity exists, so the flag is not left stuck at true.
        dialogShowing = true;
        // Records that the prompt was requested. It fires even when no activity is available and
        // nothing is shown.
        BusinessUtil.trackClickEvent(AppContext2.getApplication(), "clk_mob_23_1");
        final Activity topActivity = AppContext2.getTopActivity();
        if(topActivity == null){
            dialogShowing = false;
            return;
        }
        // Copied into a final local so the anonymous listener can read it.
        final int mSource = source;
        final NiftyDialogBuilder dialog = DialogHelper.showMessageDialog(topActivity, ResHelper.getString4(R.string.text_no_bind_phone_tips), new BooleanResultListener(){
            @Override
            public void onResult(boolean b) {
                if (b) {
                    // The positive (cancel) and negative (bind) presses are tracked with separate
                    // event ids.
                    BusinessUtil.trackClickEvent(AppContext2.getApplication(), "clk_mob_23_3");
                } else {
                    BusinessUtil.trackClickEvent(AppContext2.getApplication(), "clk_mob_23_2");
                    if(topActivity != null){
                        Intent intent = BindPhoneActivity.intentFor(topActivity);
                        // Passes the caller's source through to BindPhoneActivity and marks the
                        // flow as not third-party.
                        intent.putExtra("source", mSource);
                        intent.putExtra("third_party", false);
                        topActivity.startActivity(intent);
                    }
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setDialogShowing(false);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    return true;
                }
                return false;
            }
        });
        dialog.setNegativeText(ResHelper.getString4(R.string.bind_phone_go_to_bind_phone_activity2))
                .setNegativeTextColor(ResHelper.getColor2(R.color.theme_main))
                .setPositiveText(ResHelper.getString4(R.string.bind_phone_dialog_cancel))
                .setCanceledOnTouchOutsideFlag(false)
                .show();
    }

}
