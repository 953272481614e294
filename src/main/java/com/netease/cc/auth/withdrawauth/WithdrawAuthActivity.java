/*
 * Runs a three-step real-name withdrawal authentication flow (photo upload, video upload, review),
 * showing one fragment per step in a single container while three tab labels and two connector
 * lines show progress. onCreate merges the last locally saved input with the info passed in the
 * intent, then opens the step given by its state. toStep moves between steps, and commitAuthInfo
 * submits the shared WithdrawAuthInfo, whose result sets the uploading flag. The info is saved
 * back on destroy, the flag is broadcast when the activity finishes, and a logout event closes the
 * screen.
 */
package com.netease.cc.auth.withdrawauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.withdrawauth.fragment.BaseWithdrawAuthFragment;
import com.netease.cc.auth.withdrawauth.fragment.ReviewFragment;
import com.netease.cc.auth.withdrawauth.fragment.UploadPhotoFragment;
import com.netease.cc.auth.withdrawauth.fragment.UploadVideoFragment;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.services.global.model.WithdrawAuthInfo;
import com.netease.cc.util.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.config4.ConfigHelper;
import app.config5.ApiUrls;
import app.settings.ToggleState;
import app.util6.ResHelper;

import dialog.DialogHelper;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithdrawAuthActivity extends BaseActivity {

    /**
     * Intent extra key: intentFor stores the serialized WithdrawAuthInfo under it, and onCreate
     * reads it back.
     */
    public static final String KEY_WITHDRAW_AUTH_INFO = "WITHDRAW_AUTH_INFO";

    public static final String TAG = "WithdrawAuthActivity";

    // 存放需要展示的fragment，顺序禁改
    public static final List<Class<? extends BaseWithdrawAuthFragment>> SHOWING_FRAGMENT;

    /**
     * Step indices are positions in SHOWING_FRAGMENT and row indices into the state tables below.
     */
    public static final int STEP_UPLOAD_IMG = 0;
    public static final int STEP_UPLOAD_VIDEO = 1;
    public static final int STEP_REVIEW = 2;

    public static final int[][] STATE_DRAWABLES;
    public static final int COLOR_FINISH = 0;
    public static final int COLOR_PROCESSING = Color.parseColor("#2CE7A3");
    public static final int COLOR_UNFINISHED = Color.parseColor("#D8D8D8");
    public static final int[][] STATE_COLORS;
    public static final int[][] LINE_COLORS;

    static {
        SHOWING_FRAGMENT = Arrays.asList(
                UploadPhotoFragment.class,
                UploadVideoFragment.class,
                ReviewFragment.class);

        // Each row is a step and each column a tab (photo, video, review): tabs before the step
        // show finished, the current tab shows processing, and later tabs show unfinished.
        STATE_DRAWABLES = new int[][]{
                {R.drawable.icon_step_processing, R.drawable.icon_step_unfinished, R.drawable.icon_step_unfinished},
                {R.drawable.icon_step_finish, R.drawable.icon_step_processing, R.drawable.icon_step_unfinished},
                {R.drawable.icon_step_finish, R.drawable.icon_step_finish, R.drawable.icon_step_processing}};

        STATE_COLORS = new int[][]{
                {COLOR_PROCESSING, COLOR_UNFINISHED, COLOR_UNFINISHED},
                {COLOR_FINISH, COLOR_PROCESSING, COLOR_UNFINISHED},
                {COLOR_FINISH, COLOR_FINISH, COLOR_PROCESSING}
        };

        // Columns are the left and right connector lines. A line turns to the processing color
        // once the step after it is reached, so step 1 colors only the left line and step 2 colors
        // both.
        LINE_COLORS = new int[][]{
                {COLOR_UNFINISHED, COLOR_UNFINISHED},
                {COLOR_PROCESSING, COLOR_UNFINISHED},
                {COLOR_PROCESSING, COLOR_PROCESSING}
        };
    }

    private TextView uploadImgTab;
    private View leftLine;
    private TextView uploadVideoTab;
    private View rightLine;
    private TextView reviewTab;

    public WithdrawAuthInfo withdrawAuthInfo;
    /**
     * -1 means no step is shown yet. This keeps the first toStep call from being skipped as a
     * repeat and makes isUploading return false.
     */
    private int currentStep = -1;

    /**
     * Set by the submit result and reported to EventBus listeners in finish.
     */
    private boolean uploading = false;

    private void bindViews() {
        uploadImgTab = findViewById(R.id.img_upload_img);
        leftLine = findViewById(R.id.left_line);
        uploadVideoTab = findViewById(R.id.img_upload_video);
        rightLine = findViewById(R.id.right_line);
        reviewTab = findViewById(R.id.img_state_review);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_auth);
        bindViews();

        EventBusRegisterUtil.register(this);

        // Starting from the saved input means fields not overwritten from the intent, such as the
        // pictures and video sent on submit, keep their previous values.
        withdrawAuthInfo = RealNameAuthManager.getLastInputWithdrawAuth();
        if (withdrawAuthInfo == null) {
            withdrawAuthInfo = new WithdrawAuthInfo();
        }

        // 设置标题及返回按钮
        initTitleWithRightIcon("实名认证", R.drawable.btn_close, this::onNavigationClick);
        // INVISIBLE hides the back button but keeps its layout space; the close icon, which runs
        // the upload check in confirmExit, stays.
        backButton.setVisibility(View.INVISIBLE);

        if (getIntent() != null) {
            WithdrawAuthInfo authInfo = (WithdrawAuthInfo) getIntent().getSerializableExtra(KEY_WITHDRAW_AUTH_INFO);
            if (authInfo != null) {
                // Only these four fields come from the intent; every other field keeps the locally
                // saved value.
                withdrawAuthInfo.state = authInfo.state;
                withdrawAuthInfo.idCardNum = authInfo.idCardNum;
                withdrawAuthInfo.idCardName = authInfo.idCardName;
                withdrawAuthInfo.updateTime = authInfo.updateTime;
            }
        }
        // This local shadows the field, so the field is still -1 and toStep will run. A state
        // outside 0..2 leaves the container empty and the tabs at their layout defaults.
        int currentStep = withdrawAuthInfo.state;
        if (currentStep < 0 || currentStep > 2) {
            return;
        }
        toStep(currentStep);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Saving here lets the next opening restore what was entered, since onCreate reads it back
        // through getLastInputWithdrawAuth.
        RealNameAuthManager.saveLastInputWithdrawAuth(withdrawAuthInfo);
    }

    public static Intent intentFor(Context context, WithdrawAuthInfo withdrawAuthInfo) {
        Intent intent = new Intent(context, WithdrawAuthActivity.class);
        intent.putExtra(KEY_WITHDRAW_AUTH_INFO, withdrawAuthInfo);

        return intent;
    }

    public void toStep(int step) {
        // Repeats and out-of-range steps are ignored, which also keeps the table lookups in
        // updateStepViews within bounds.
        if (currentStep == step || step > 2 || step < 0) {
            return;
        }
        currentStep = step;
        updateStepViews(step);
        showFragment(step);
    }

    private void showFragment(int step) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments for other steps are hidden, not removed, so they keep their state. For
        // example, going from step 0 to 2 adds ReviewFragment and hides UploadPhotoFragment.
        for (int i = 0; i < SHOWING_FRAGMENT.size(); i++) {
            Class<? extends BaseWithdrawAuthFragment> aClass = SHOWING_FRAGMENT.get(i);
            Fragment fragment = DialogHelper.findFragment(fragmentManager, aClass);
            if (step == i) {
                if (fragment == null) {
                    try {
                        // Needs a public no-arg constructor. If creation fails, the error is only
                        // logged and the step shows no fragment, even though the tabs were already
                        // updated by toStep.
                        fragment = aClass.newInstance();
                        // The simple class name becomes the fragment tag.
                        transaction.add(R.id.withdraw_auth_container, fragment, aClass.getSimpleName());
                    } catch (Exception e) {
                        Logger.warn(TAG, e);
                    }
                } else {
                    transaction.show(fragment);
                }
            } else {
                if (fragment != null && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, for example when toStep runs from a network callback. The change may then be lost
        // if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void updateStepViews(int step) {
        uploadImgTab.setBackgroundResource(STATE_DRAWABLES[step][0]);
        uploadVideoTab.setBackgroundResource(STATE_DRAWABLES[step][1]);
        reviewTab.setBackgroundResource(STATE_DRAWABLES[step][2]);

        uploadImgTab.setTextColor(STATE_COLORS[step][0]);
        uploadVideoTab.setTextColor(STATE_COLORS[step][1]);
        reviewTab.setTextColor(STATE_COLORS[step][2]);

        leftLine.setBackgroundColor(LINE_COLORS[step][0]);
        rightLine.setBackgroundColor(LINE_COLORS[step][1]);
    }

    private void onNavigationClick(View v) {
        confirmExit();
    }

    private void confirmExit() {
        // The dialog appears only while the current step's fragment reports an upload in progress;
        // confirming it finishes the activity anyway.
        if (isUploading()) {
            new AlertDialog2.AlertDialogBuilder(this)
                    .setMessageText(ResHelper.getString4(R.string.tips_current_uploading))
                    .setPositiveText(ResHelper.getString4(R.string.btn_confirm))
                    .setPositiveClickListener(this::onUploadingDialogExit)
                    .setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                    .build()
                    .show();
        } else {
            this.finish();
        }
    }

    private boolean onUploadingDialogExit(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        this.finish();
        return false;
    }

    private boolean isUploading() {
        // Guards the -1 "no step" value and any index outside the fragment list.
        if (currentStep < 0 || currentStep >= SHOWING_FRAGMENT.size()) {
            return false;
        }
        BaseWithdrawAuthFragment fragment = DialogHelper.findFragment(getSupportFragmentManager(), SHOWING_FRAGMENT.get(currentStep));
        return fragment != null && fragment.isUploading();
    }

    public void commitAuthInfo() {
        showWaitingDialog();
        // The cookie stored for the live anchor entrance URL in the X5 WebView cookie store is
        // sent as the request's Cookie header.
        String cookie = CookieManager.getInstance().getCookie(ConfigHelper.getLiveAnchorEntranceUrl());
        WithdrawAuthRequest.uploadAuthInfo(withdrawAuthInfo, cookie, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                // The waiting dialog is dismissed on both the error path and the response path.
                dismissWaitingDialog();
                showCommitError();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                dismissWaitingDialog();
                // A response that arrives but fails isSuccessResponse is handled the same way as a
                // network error.
                if (ApiUrls.isSuccessResponse(response, id)) {
                    showCommitSuccess();
                } else {
                    showCommitError();
                }
            }
        });
    }

    private boolean onCommitSuccessDialogConfirm(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        // Confirming the success dialog is what advances the flow to the review step.
        toStep(STEP_REVIEW);
        return false;
    }

    private void showCommitError() {
        // False here means finish reports no successful submission.
        uploading = false;
        ToastUtil.showToast(AppContext2.getApplication(), R.string.tips_commit_failed_please_retry, Toast.LENGTH_SHORT);
    }

    private void showCommitSuccess() {
        // True records a successful submission; finish posts it in a ToggleState.
        uploading = true;
        withdrawAuthInfo.updateTime = DateUtils2.formatDateTime(System.currentTimeMillis());
        new AlertDialog2.AlertDialogBuilder(this)
                .setMessageRes(R.string.tips_info_commit_success)
                .setPositiveTextRes(R.string.btn_confirm)
                .setPositiveClickListener(this::onCommitSuccessDialogConfirm)
                .build()
                .show();
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent e) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // toStep never changes withdrawAuthInfo.state, so this checks the state loaded in
        // onCreate. When it is 2 (review), no ToggleState is posted.
        if (withdrawAuthInfo.state != 2) {
            EventBus.getDefault().post(new ToggleState(uploading));
        }
    }
}
