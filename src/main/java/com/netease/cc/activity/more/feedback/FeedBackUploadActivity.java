/*
 * Hosts the feedback upload form as a fragment under a title bar and guards against leaving it by
 * mistake. onCreate builds a new FeedBackUploadFragment from the launch intent and registers for
 * the logout event, which closes the page. The top back button and the back key both ask the
 * fragment whether it has unsaved input. If it does, an exit dialog lets the user confirm or
 * cancel; otherwise the page closes.
 */
package com.netease.cc.activity.more.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxActivity;

import app.ui.common.DebouncedOnClickListener;
import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CCRouterPath("FeedBackUploadActivity")
public class FeedBackUploadActivity extends BaseRxActivity {

    private TextView titleView;
    private ImageView backButton4;

    private FeedBackUploadFragment uploadFragment;
    private View container;

    /**
     *
     * 确认退出
     **/
    private void onExitConfirmed(ActionDialog dialog, ActionDialog.ButtonAction action) {
        // Exit confirmed: the dialog is closed and the activity finishes, dropping any input held
        // by the fragment.
        dialog.dismiss();
        finish();
    }

    /**
     *
     * 取消退出
     **/
    private static void onExitCancelled(ActionDialog dialog, ActionDialog.ButtonAction action) {
        // Cancel only closes the dialog and the form stays open.
        dialog.dismiss();
    }

    private void showExitDialog() {
        // Exit gets focus, and setCancelable3(true) lets the dialog be dismissed without leaving.
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(this)
                .setMessageRes(R.string.feedback_exit_hint)
                .setPositiveTextRes(R.string.btn_exit)
                .setPositiveFocus()
                .setPositiveDismissListener((dialog, action) -> onExitConfirmed(dialog, action))
                .setNegativeTextRes(R.string.btn_cancel)
                .setNegativeDismissListener((dialog, action) -> FeedBackUploadActivity.onExitCancelled(dialog, action))
                .setCancelable3(true);
        builder.build().show();
    }

    /**
     * The screenShot string travels as the "screenshot" extra and reaches the fragment with the
     * whole intent through applyIntentArgs.
     */
    public static void start(Context context, String screenShot) {
        Intent intent = new Intent(context, FeedBackUploadActivity.class);
        intent.putExtra("screenshot", screenShot);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_upload);

        backButton4 = (ImageView) findViewById(R.id.btn_topback);
        titleView = (TextView) findViewById(R.id.text_toptitle);
        container = findViewById(R.id.container);
        // BaseActivity drops fragment state, so a recreated page gets a new fragment as well.
        if(container != null) {
            uploadFragment = new FeedBackUploadFragment();
            uploadFragment.applyIntentArgs(this.getIntent());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, uploadFragment).commit();
        }


        titleView.setText(ResHelper.getString4(R.string.i_need_feedback));
        backButton4.setOnClickListener(new DebouncedOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // The prompt appears only when the fragment reports unsaved input.
                if (uploadFragment != null && uploadFragment.hasUnsavedInput()) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginOutEvent) {
        FeedBackUploadActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key with unsaved input is consumed; every other case falls through to
            // default handling.
            if (uploadFragment != null && uploadFragment.hasUnsavedInput()) {
                showExitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
