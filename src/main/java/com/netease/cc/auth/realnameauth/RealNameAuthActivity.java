/*
 * Drives a four-step identity check (sign agreement, upload photos, upload video, review). Only
 * one step fragment is visible at a time in a shared container, and a step indicator of four
 * labels and three connecting lines is recolored to match. The intent extra picks the starting
 * step. switchState jumps to a step, toStep moves forward and onBackPressed moves back, and all
 * three read the single currentState index. When the video step calls commit, the photo fragment's
 * data plus the video URL is uploaded behind a progress dialog, and an EventBus event then either
 * moves to review or shows a retry toast.
 */
package com.netease.cc.auth.realnameauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.auth.realnameauth.fragment.PhotosAuthFragment;
import com.netease.cc.auth.realnameauth.fragment.ReviewAuthFragment;
import com.netease.cc.auth.realnameauth.fragment.VideoAuthFragment;
import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.zhimaauth.fragment.AuthSignAgreementFragment;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41220Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.util.dialog.dialog.ProgressDialog;

import app.config4.SignAgreementHelper;

import java.util.Arrays;
import java.util.List;


import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import authstep.AuthStepView;

import app.ui.common.AppContext;
import nordetro.AuthStatistics;
import auth.AuthView;
import listener.BooleanResultListener;
import realname.RealNameInfoUploader;

public class RealNameAuthActivity extends BaseRxActivity implements AuthStepView, AuthView {

    public static final String TAG = "RealNameAuthActivity";

    /**
     * Intent extra key read by restoreStateFromIntent and written by intentFor. A value of 1 opens
     * straight at review. Any other value, including an absent extra that defaults to 0, goes
     * through resolveStepState.
     */
    public static final String KEY_AUTH_STATE = "AUTH_STATE";

    /**
     * Step indices, which also serve as row indices into the three tables below and as positions
     * in SHOWING_FRAGMENT, so their order must match both.
     */
    public static final int STEP_SIGN_AGREEMENT = 0;
    public static final int STEP_UPLOAD_IMG = 1;
    public static final int STEP_UPLOAD_VIDEO = 2;
    public static final int STEP_REVIEW = 3;

    /**
     * Fragment class per step, in step order. hideOtherFragments walks this list to hide every
     * other step, so a new step fragment must also be listed here.
     */
    public static final List<Class<? extends BaseFragment>> SHOWING_FRAGMENT = Arrays
            .asList(AuthSignAgreementFragment.class,
                    PhotosAuthFragment.class,
                    VideoAuthFragment.class,
                    ReviewAuthFragment.class
            );

    public static final int COLOR_PROCESSING = Color.parseColor("#2CE7A3");
    public static final int COLOR_UNFINISHED = Color.parseColor("#D8D8D8");
    /**
     * 0 as an ARGB int is fully transparent, so finished step labels get invisible text and show
     * only their drawable background.
     */
    public static final int COLOR_FINISH = 0;

    /**
     * Row is the current step and column is the indicator label: earlier columns are finished, the
     * row's own column is processing and later ones are unfinished. For example, at
     * STEP_UPLOAD_VIDEO (row 2), labels 0 and 1 are finished, label 2 is processing and label 3 is
     * unfinished.
     */
    public static final int[][] STATE_DRAWABLES = {
            {R.drawable.icon_step_processing, R.drawable.icon_step_unfinished, R.drawable.icon_step_unfinished, R.drawable.icon_step_unfinished},
            {R.drawable.icon_step_finish, R.drawable.icon_step_processing, R.drawable.icon_step_unfinished, R.drawable.icon_step_unfinished},
            {R.drawable.icon_step_finish, R.drawable.icon_step_finish, R.drawable.icon_step_processing, R.drawable.icon_step_unfinished},
            {R.drawable.icon_step_finish, R.drawable.icon_step_finish, R.drawable.icon_step_finish, R.drawable.icon_step_processing}
    };

    public static final int[][] STATE_COLORS = {
            {COLOR_PROCESSING, COLOR_UNFINISHED, COLOR_UNFINISHED, COLOR_UNFINISHED},
            {COLOR_FINISH, COLOR_PROCESSING, COLOR_UNFINISHED, COLOR_UNFINISHED},
            {COLOR_FINISH, COLOR_FINISH, COLOR_PROCESSING, COLOR_UNFINISHED},
            {COLOR_FINISH, COLOR_FINISH, COLOR_FINISH, COLOR_PROCESSING}
    };

    /**
     * Colors for the left, center and right lines: row i lights line j when j <= i. At step 1 the
     * left and center lines are lit. The last two rows are equal because the video step already
     * lights all three lines.
     */
    public static final int[][] LINE_COLORS = {
            {COLOR_PROCESSING, COLOR_UNFINISHED, COLOR_UNFINISHED},
            {COLOR_PROCESSING, COLOR_PROCESSING, COLOR_UNFINISHED},
            {COLOR_PROCESSING, COLOR_PROCESSING, COLOR_PROCESSING},
            {COLOR_PROCESSING, COLOR_PROCESSING, COLOR_PROCESSING}
    };

    /**
     * Created in commit and kept so the success, failure and timeout handlers and onDestroy can
     * dismiss it. Only the latest instance is tracked.
     */
    private ProgressDialog progressDialog;
    private BroadcastReceiver stateReceiver;

    /**
     * -1 means no step has been drawn yet, so the first switchState call always passes its
     * equality guard.
     */
    private int currentState = -1;

    /**
     * Assigned directly by the generated binding class, which is why these view fields are public.
     */
    @BindView(R2.id.img_sign_agreement)
    public TextView mImgSignAgreement;
    @BindView(R2.id.img_upload_video)
    public TextView mImgUploadVideo;
    @BindView(R2.id.img_upload_img)
    public TextView mImgUploadImg;
    @BindView(R2.id.img_state_review)
    public TextView mImgStateReview;

    @BindView(R2.id.center_line)
    public View mCenterLine;

    @BindView(R2.id.left_line)
    public View mLeftLine;
    @BindView(R2.id.right_line)
    public View mRightLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realnameauth);
        // Binding must come before restoreStateFromIntent, because switchState writes to the
        // indicator views at once.
        ButterKnife.bind(this);

        restoreStateFromIntent();

        // Commit results, timeouts and logout arrive through the @Subscribe methods below,
        // delivered on the main thread.
        EventBusRegisterUtil.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the state-loss-tolerant dismiss because the activity's state may already be saved
        // by the time it is destroyed.
        dismissProgressDialog();

        EventBusRegisterUtil.unregister(this);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @OnClick(R2.id.btn_close)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            requestClose();
        }
    }

    /**
     * Asks for confirmation only while isUploading reports a photo or video upload in flight.
     * Confirming finishes the activity and declining keeps it open.
     */
    private void requestClose() {
        if (isUploading()) {
            DialogHelper.showConfirmDialog(this, R.string.tips_current_uploading, new BooleanResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        finish();
                    }
                }
            }).setDefaultButtons().show();
        } else {
            finish();
        }
    }

    /**
     * Returns the fragment already in the manager for that class, or else a new instance. A class
     * outside the four step classes with no existing fragment yields null.
     */
    private <T extends Fragment> Fragment createFragment(Class<T> clazz) {
        Fragment fragment = dialog.DialogHelper.findFragment(getSupportFragmentManager(), clazz);
        if (fragment == null) {
            if (clazz == AuthSignAgreementFragment.class) {
                fragment = new AuthSignAgreementFragment();
            } else if (clazz == PhotosAuthFragment.class) {
                fragment = new PhotosAuthFragment();
            } else if (clazz == VideoAuthFragment.class) {
                fragment = new VideoAuthFragment();
            } else if (clazz == ReviewAuthFragment.class) {
                fragment = new ReviewAuthFragment();
            }
        }
        return fragment;
    }

    /**
     * Hides every added step fragment other than clazz in the same transaction, so after commit
     * only the requested step among SHOWING_FRAGMENT is visible.
     */
    private <T extends Fragment> void hideOtherFragments(FragmentManager fm, FragmentTransaction ft, Class<T> clazz) {
        for (int i = 0; i < SHOWING_FRAGMENT.size(); i++) {
            if (clazz != SHOWING_FRAGMENT.get(i)) {
                Fragment fragment = dialog.DialogHelper.findFragment(fm, SHOWING_FRAGMENT.get(i));
                if (fragment != null && fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }
    }

    private void restoreStateFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent, currentState stays -1 and neither a step fragment nor the
            // indicator is drawn.
            return;
        }

        int state = resolveStepState(intent.getIntExtra(KEY_AUTH_STATE, 0));
        switchState(state);
    }

    // Maps the auth state passed in the intent to the first step to show.
    private int resolveStepState(int state) {
        int s;
        // Trace: state 1 gives review. Otherwise the sign agreement step is chosen unless the live
        // sign is saved and isZalrebexSignSaved is false. In that case it starts at
        // STEP_SIGN_AGREEMENT + 1, which is STEP_UPLOAD_IMG.
        if (state == 1) {
            s = STEP_REVIEW;
        } else {
            if (!RealNameAuthManager.isLiveSignSaved()) {
                s = STEP_SIGN_AGREEMENT;
            } else if (RealNameAuthManager.isLiveSignSaved() && RealNameAuthManager.isZalrebexSignSaved()) {
                s = STEP_SIGN_AGREEMENT;
            } else {
                s = STEP_SIGN_AGREEMENT + 1;
            }
        }

        return s;
    }

    /**
     * Ignores a request for the step already shown. Otherwise it records the index, redraws the
     * indicator and swaps the fragment. The index must be 0 to 3, since it indexes the state
     * tables directly.
     */
    @Override
    public void switchState(int index) {
        if (currentState == index) {
            return;
        }
        currentState = index;
        updateStepViews(index);
        showStepFragment(index);
    }

    /**
     * The next step is computed from currentState and the index argument is not read. Once at
     * review, nothing happens.
     */
    @Override
    public void toStep(int index) {
        if (currentState < STEP_REVIEW) {
            switchState(currentState + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back only from photo or video upload (1 or 2). From the sign agreement step, from
        // review, or before any step (-1), default back handling finishes the activity.
        if (currentState > 0 && currentState != STEP_REVIEW) {
            switchState(currentState - 1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any index other than 0, 1 or 2 shows the review fragment. All add, show and hide operations
     * share one transaction, committed allowing state loss so a step change after state save does
     * not throw.
     */
    private void showStepFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (index == STEP_SIGN_AGREEMENT) {
            showFragment(fm, ft, AuthSignAgreementFragment.class);
        } else if (index == STEP_UPLOAD_IMG) {
            showFragment(fm, ft, PhotosAuthFragment.class);
        } else if (index == STEP_UPLOAD_VIDEO) {
            showFragment(fm, ft, VideoAuthFragment.class);
        } else {
            showFragment(fm, ft, ReviewAuthFragment.class);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * The first display adds the fragment tagged with its simple class name, and later displays
     * just unhide it, so each step fragment keeps its state while hidden.
     */
    private <T extends Fragment> void showFragment(FragmentManager fm, FragmentTransaction ft, Class<T> clazz) {
        Fragment fragment = dialog.DialogHelper.findFragment(fm, clazz);
        if (fragment == null) {
            fragment = createFragment(clazz);
            ft.add(R.id.authstep_container, fragment, clazz.getSimpleName());
        } else {
            ft.show(fragment);
        }
        hideOtherFragments(fm, ft, clazz);
    }

    /**
     * Applies row index of each table; the label order (sign, image, video, review) must match the
     * table columns.
     */
    private void updateStepViews(int index) {
        mImgSignAgreement.setBackgroundResource(STATE_DRAWABLES[index][0]);
        mImgUploadImg.setBackgroundResource(STATE_DRAWABLES[index][1]);
        mImgUploadVideo.setBackgroundResource(STATE_DRAWABLES[index][2]);
        mImgStateReview.setBackgroundResource(STATE_DRAWABLES[index][3]);

        mImgSignAgreement.setTextColor(STATE_COLORS[index][0]);
        mImgUploadImg.setTextColor(STATE_COLORS[index][1]);
        mImgUploadVideo.setTextColor(STATE_COLORS[index][2]);
        mImgStateReview.setTextColor(STATE_COLORS[index][3]);

        mLeftLine.setBackgroundColor(LINE_COLORS[index][0]);
        mCenterLine.setBackgroundColor(LINE_COLORS[index][1]);
        mRightLine.setBackgroundColor(LINE_COLORS[index][2]);
    }

    /**
     * Pass state 1 to open directly at the review step; any other value is resolved by
     * resolveStepState.
     */
    public static Intent intentFor(Context context, int state) {
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        intent.putExtra(KEY_AUTH_STATE, state);
        return intent;
    }

    @Override
    public void finish() {
        // RESULT_OK is reported only when closing on the review step, whether through the close
        // button, back or logout.
        if (currentState == STEP_REVIEW) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * True if the photo fragment has a photo in flight, or else if the video fragment is
     * uploading. A step never shown has no fragment and counts as not uploading.
     */
    public boolean isUploading() {
        PhotosAuthFragment photosAuthFragment = dialog.DialogHelper.findFragment(getSupportFragmentManager(), PhotosAuthFragment.class);
        if (photosAuthFragment != null && photosAuthFragment.hasUploadingPhoto()) {
            return true;
        } else {
            VideoAuthFragment videoFragment = dialog.DialogHelper.findFragment(getSupportFragmentManager(), VideoAuthFragment.class);
            return videoFragment != null && videoFragment.isUploading();
        }
    }

    /**
     * Receives the uploaded video URL. Nothing is sent and no dialog appears if the photo fragment
     * is gone or buildRealNameInfo returns null. The dialog stays up until the matching response
     * or timeout event.
     */
    @Override
    public void commit(String videoUrl) {
        PhotosAuthFragment photosAuthFragment = dialog.DialogHelper.findFragment(getSupportFragmentManager(), PhotosAuthFragment.class);
        if (photosAuthFragment == null) {
            return;
        }
        RealNameInfo info = photosAuthFragment.buildRealNameInfo();
        if (info == null) {
            return;
        }
        info.video = videoUrl;
        RealNameInfoUploader.getInstance().upload(info);
        progressDialog = ProgressDialog.newInstance(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41220Event event) {
        // Only cid 2214 is handled, the same pair onEventTimeout watches. Success needs both a
        // successful event and a data object whose status is exactly 1, so a missing status,
        // defaulting to -1, counts as failure.
        if (event.cid == 2214) {
            boolean success = false;
            if (event.isSuccessful()) {
                JSONObject obj = event.optData();
                if (obj != null && obj.optInt("status", -1) == 1) {
                    success = true;
                }
            }
            if (success) {
                onCommitSucceeded();
            } else {
                dismissProgressDialog();
                ToastUtil.show(AppContext.getContext(), R.string.tips_commit_failed_please_retry, Toast.LENGTH_SHORT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTimeout(TCPTimeoutEvent event) {
        // A timeout on that sid and cid pair ends the same way as a failed response: dialog
        // dismissed and retry toast shown.
        if (event.checkEvent(41220, 2214)) {
            Logger.error(TAG, "update timeout", Boolean.valueOf(true));
            dismissProgressDialog();
            ToastUtil.show(AppContext.getContext(), R.string.tips_commit_failed_please_retry, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Marks the commit in RealNameAuthManager and clears the stored video URLs before confirming.
     * Review is shown only after the user closes the single-button dialog, which also reports the
     * success statistic.
     */
    private void onCommitSucceeded() {
        dismissProgressDialog();

        RealNameAuthManager.onAuthInfoCommitted();
        SignAgreementHelper.setVideoAuthUrls("", "");
        DialogHelper.showConfirmDialog(this, R.string.tips_info_commit_success, new BooleanResultListener() {
            @Override
            public void onResult(boolean result) {
                AuthStatistics.reportCommitSuccess();
                switchState(STEP_REVIEW);
            }
        }).setDefaultButtons().clearNegativeButton().show();
    }

    /**
     * Logging out closes the flow, and finish still sets RESULT_OK if the review step was showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        finish();
    }

    /**
     * Reports false, and the empty AuthView callbacks below have no effect in this activity.
     */
    @Override
    public boolean isWebAuth() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void startZhimaAuth() {

    }

    @Override
    public void updateAuthInfo(String bizNo, String verifyId) {

    }

    /**
     * Zeroes the margins of a WebView so it fills its parent's area. A view that is not a WebView,
     * or that has no layout params yet, is left unchanged.
     */
    @Override
    public void optimizeView(View webView) {
        if (webView instanceof WebView) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            if (params != null) {
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void startCCAuthActivity() {

    }
}
