/*
 * Base FragmentActivity that builds a title bar from fixed view ids, keeps at most one waiting
 * dialog in waitingDialog, pins the font scale, and can drop saved fragment state. On API 26 it
 * resets the orientation of translucent or floating fixed-orientation activities before the
 * framework's onCreate. Back clicks go through backClickListener to exitPage, which calls the
 * onBeforeFinish hook before finish. Activity results are also passed to
 * ThirdAuthorizeResultEvent.
 */
package com.netease.cc.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.CWaitingDialog;
import com.netease.cc.util.LeakWatcher;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.LeakFixHelper;
import app.ui.common.StringUtils;

import ui.immersion.ImmersionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.netease.cc.R;
import auth.ThirdAuthorizeResultEvent;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    public TextView titleText;
    public ImageView backButton;
    public ImageView rightButton;
    /**
     * The one dialog that showDialog tracks. It is null until the first show, replaced on each
     * show, and dismissed in onDestroy.
     */
    private CWaitingDialog waitingDialog;

    /**
     * Resets the requested orientation of this activity to unspecified.
     */
    private void fixOrientation() {
        try {
            // Reads the activity's private ActivityInfo by reflection. Any lookup or access
            // failure is only logged, and the orientation is left unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is the platform value of SCREEN_ORIENTATION_UNSPECIFIED.
            o.screenOrientation = -1;
            field.setAccessible(false);
            Logger.debug(TAG, "SCREEN_ORIENTATION_UNSPECIFIED fixOrientation");
        } catch (Exception e) {
            Logger.error(TAG, "fixOrientation error : %s", e.getMessage());
        }
    }

    /**
     * Reads windowIsTranslucent and windowIsFloating from the activity theme. Indexes 0 and 1
     * follow the order of styleableRes, and missing attributes or any exception give false.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = new int[]{
                    android.R.attr.windowIsTranslucent,
                    android.R.attr.windowIsFloating
            };
            TypedArray ta = obtainStyledAttributes(styleableRes);
            boolean isTranslucent = ta.getBoolean(0, false);
            boolean isFloating = ta.getBoolean(1, false);
            ta.recycle();
            isTranslucentOrFloating = isTranslucent || isFloating;

        } catch (Exception e) {
            Logger.error(TAG, "isTranslucentOrFloating error :  %s", e.getMessage());
        }
        return isTranslucentOrFloating;
    }

    /**
     * Calls the hidden ActivityInfo.isFixedOrientation by reflection on the activity's info. It
     * gives false if the field or method cannot be reached.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean isActivityFixedOrientation() {
        boolean isFixedOrientation = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            Method method = ActivityInfo.class.getDeclaredMethod("isFixedOrientation");
            method.setAccessible(true);
            isFixedOrientation = (boolean) method.invoke(o);
        } catch (Exception e) {
            Logger.error(TAG, "isTranslucentOrFloating error :  %s", e.getMessage());
        }
        return isFixedOrientation;
    }

    private void onBackClick(View v) {
        exitPage();
    }

    /**
     * Returns UiTools' result while the activity is alive, and false once it is destroyed.
     */
    public boolean dismissWaitingDialog() {
        if (!DeviceInfo.isActivityDestroyed(this)) {
            return UiTools.dismissDialog(waitingDialog);
        }

        return false;
    }

    /**
     * Hook read by onSaveInstanceState. Subclasses return false to keep saved fragment state so
     * that fragments are restored.
     */
    public boolean disableFragmentRecover() {
        return true;
    }

    // Pins the font scale to 1.0 regardless of the system font size setting.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Updates only when the scale differs, so repeated calls skip updateConfiguration. For
        // example, a fontScale of 1.3 is replaced by 1.0 on the Resources returned by super.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * Builds the dialog but does not show it. The show methods pass 0 when no delay is wanted and
     * hand the builder to showDialog.
     */
    @NonNull
    public final CWaitingDialog.Builder createWaitingDialog(String detail, long delayInMills) {
        return new CWaitingDialog.Builder(this)
                .withMessage(detail)
                .withDismissDelay(delayInMills);
    }

    public final void setRightText(String text, View.OnClickListener listener) {
        // Empty text leaves the view untouched, and a null listener keeps its earlier click
        // listener. The layout must contain title_right_text.
        if (StringUtils.isNotEmpty(text)) {
            TextView rightTextView = findViewById(R.id.title_right_text);
            rightTextView.setText(text);
            rightTextView.setVisibility(View.VISIBLE);
            if (listener != null) {
                rightTextView.setOnClickListener(listener);
            }
        }
    }

    /**
     * The layout must already be set and contain title_text and title_back. Back clicks use the
     * current backClickListener, which ends in exitPage.
     */
    public final void initTitle(String title) {
        titleText = findViewById(R.id.title_text);
        backButton = findViewById(R.id.title_back);
        titleText.setText(title);
        backButton.setOnClickListener(backClickListener);
    }

    public final void initTitleWithRightIcon(String title, int rightResId, View.OnClickListener listener) {
        // The title view stays local here, so titleText keeps its earlier value.
        TextView titleView = findViewById(R.id.title_text);
        backButton = findViewById(R.id.title_back);
        titleView.setText(title);
        backButton.setOnClickListener(backClickListener);
        rightButton = findViewById(R.id.title_right_icon);
        // -1 means no icon: rightButton is still looked up, but its visibility is not changed.
        if (rightResId != -1) {
            rightButton.setBackgroundResource(rightResId);
            rightButton.setVisibility(View.VISIBLE);
            if (listener != null) {
                rightButton.setOnClickListener(listener);
            }
        }
    }

    public View.OnClickListener backClickListener = this::onBackClick;

    /**
     * onBeforeFinish runs first, while the activity has not yet started finishing.
     */
    public void exitPage() {
        onBeforeFinish();
        finish();
    }

    public void onBeforeFinish() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, also goes to ThirdAuthorizeResultEvent after
        // super has dispatched it.
        ThirdAuthorizeResultEvent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The reset must happen before super.onCreate, so the framework's onCreate already sees
        // the unspecified orientation.
        if (Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating() && isActivityFixedOrientation()) {
                fixOrientation();
            }
        }

        super.onCreate(savedInstanceState);
        ImmersionHelper.setActivityStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar), true);
        LeakWatcher.watch(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last dialog shown through showDialog, then passes this activity to
        // LeakFixHelper.
        UiTools.dismissDialog(waitingDialog);
        LeakFixHelper.fixLeaks(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Drops the saved fragment state so fragments are not restored.
        super.onSaveInstanceState(outState);
        // Runs after super, so the fragment entries it wrote are overwritten with null. The copy
        // inside the saved-state registry bundle is cleared too, and skipped when that bundle is
        // absent.
        if (disableFragmentRecover()) {
            Logger.info(TAG, "关闭 Fragment 恢复功能执行");
            outState.putSerializable("android:support:fragments", null);
            Bundle viewState = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (viewState != null) {
                viewState.putSerializable("android:support:fragments", null);
            }
        }
    }

    public final void showDialog(CWaitingDialog.Builder builder) {
        // The previous dialog is dismissed first, because waitingDialog holds only one and an
        // overwritten dialog would never be dismissed in onDestroy.
        dismissWaitingDialog();
        waitingDialog = builder.build();
        waitingDialog.show();
    }

    /**
     * The loading variants set cancelable and cancel-on-touch-outside. The waiting variants below
     * leave both at the builder's defaults.
     */
    public final void showLoadingDialog() {
        showDialog(createWaitingDialog("", 0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true));
    }

    public final void showLoadingDialogWithText(String text) {
        showDialog(createWaitingDialog(text, 0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true));
    }

    public final void showLoadingDialogWithDelay(String text, long delayInMills) {
        showDialog(createWaitingDialog(text, delayInMills)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true));
    }

    public final void showWaitingDialog() {
        showDialog(createWaitingDialog("", 0));
    }

    public final void showWaitingDialogWithText(String text) {
        showDialog(createWaitingDialog(text, 0));
    }

    public final void showWaitingDialogWithDelay(String text, long delayInMills) {
        showDialog(createWaitingDialog(text, delayInMills));
    }
}
