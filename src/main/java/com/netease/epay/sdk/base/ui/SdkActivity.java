/*
 * Base activity for the SDK's screens, which handles start-up, back navigation, status bar colour
 * and runtime permissions. On creation it locks portrait, syncs night mode and checks for
 * original-biz mode with an empty data bus; in that mode it finishes at once and reports an error.
 * Otherwise it lets the subclass build its views in initViews, wraps the content for speed
 * monitoring, wires the header back button and registers itself on ActivityStack, which onDestroy
 * later undoes. Permission requests store one ErrorCodeListener, may show a rationale dialog
 * first, and resolve that listener exactly once: through notifyPermissionGranted or
 * notifyPermissionRefused, which then clear it.
 */
package com.netease.epay.sdk.base.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.speed.SpeedFrameLayout;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.base.view.ActivityTitleBar;

import app.util4.ActivityStack;
import app.util4.ErrorReporter;
import app.util4.MainThreadCallbacks;
import app.util4.PermissionUtils;
import app.util4.PreferenceUtils;

import miretro.ErrorCodeListener;
import miretro.PermissionRequester;

import pay.chooser.BizType;
import resources.R;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import epay.speed.EpaySpeedMonitor;
import screenshot.image.ScreenshotPopup;
import statusbar.StatusBarUtil;

public abstract class SdkActivity extends FragmentActivity {
    /**
     * These codes are bit flags: camera is 1, storage is 2, and 3 is their OR. A mask from
     * getDeniedPermissionMask can therefore be passed straight to getRequiredPermissions and
     * getPermissionRationale.
     */
    private static final int CAMERA_PERMISSION_CODE = 1;
    private static final int STORAGE_PERMISSION_CODE = 1 << 1;
    private static final int CAMERA_STORAGE_PERMISSION_CODE = 3;
    /**
     * Set in onSaveInstanceState and cleared in the next onPostResume, so it is true only between
     * state saving and the next resume.
     */
    public boolean isBackground = false;

    /**
     * Holds a single pending listener. A second request made before the first resolves replaces
     * it, and each notify method clears it after one call.
     */
    private ErrorCodeListener permissionCallback;

    /**
     * Backs the isDestroyed override; it becomes true only inside onDestroy.
     */
    public boolean mDestroyed = false;
    /**
     * Cached screen feedback preference, where 0 means not read yet. A nonzero value is read once
     * per instance and then reused.
     */
    private int screenFeedbackState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(getClass().getSimpleName() + ":onCreate");
        // This goes through the setRequestedOrientation override below, so on API 26 portrait is
        // not locked and only a report is sent.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LightDarkSupport.updateNightMode(this);
        // super.onCreate receives null so no saved state or fragments are restored. The page then
        // finishes before initViews, so subclass views, the back hookup and ActivityStack
        // registration are all skipped.
        if (isOriginalBizMode()) {
            super.onCreate(null);
            finish();
            ErrorReporter.reportBusinessError("EP0176_P");
            return;
        }
        super.onCreate(savedInstanceState);
        // Page timing starts before initViews, so view building counts toward it.
        EpaySpeedMonitor.getInstance().onPageStart(getClass().getSimpleName());
        initViews(savedInstanceState);
        // Wrapping happens after initViews, so any content view set there already exists.
        SpeedFrameLayout.wrapActivityContent(this);

        // The header back button calls back(), the same method onBackPressed uses. Overriding
        // back() therefore changes both the title bar and the system back key.
        if (findViewById(R.id.header) != null) {
            ((ActivityTitleBar) findViewById(R.id.header)).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    back(v);
                }
            });
        }
        LightDarkSupport.setLightOrDarkMode(getBaseContext(), getWindow().getDecorView());
        mDestroyed = false;
        initSdkState();
    }

    /**
     * Registers this page on ActivityStack; onDestroy removes it, and onResume in original-biz
     * mode finishes the stacked pages.
     */
    public void initSdkState() {
        ActivityStack.pushActivity(this);
    }

    public abstract void initViews(Bundle savedInstanceState);

    /**
     * The default back just finishes. onBackPressed passes a null view, so overrides must not
     * depend on v.
     */
    public void back(View v) {
        Logger.log(getClass().getSimpleName() + ":back");
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * 默认状态栏是透明的；如果某个场景不使用透明栏，重写该方法让其返回false即可
     */
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Both setContentView overrides call this, so the status bar colour is reapplied whenever the
     * content is replaced.
     */
    public void applyStatusBarColor() {
        if (isTransparentStatusBar()) {
            StatusBarUtil.setWindowStatusBarColorOnly(getWindow(), Color.TRANSPARENT);
        } else {
            StatusBarUtil.setWindowStatusBarColorOnly(getWindow(), LightDarkSupport.getColor(this, "epaysdk_nav_bg", R.color.epaysdk_nav_bg));
        }
    }

    @Override
    public void finish() {
        // Every finish path passes through here, including back() and the early finish in
        // onCreate, so JsonUtils is always told before the page closes.
        JsonUtils.onActivityFinish(this);
        super.finish();
    }


    @Override
    public void onResume() {
        Logger.log(getClass().getSimpleName() + ":onResume");
        super.onResume();
        // On resume in original-biz mode the biz type is pinned, JsonUtils is reset and every
        // stacked activity is finished (null excepts none). Screenshot watching is then skipped.
        if (isOriginalBizMode()) {
            EpayRuntimeState.bizType = BizType.ORIGINAL_BIZ;
            JsonUtils.reset();
            ActivityStack.getInstance().finishAllExcept(null);
            return;
        }
        // Watching starts here and stops in onPause, so it covers only the foreground period.
        if (isScreenFeedbackEnabled()) {
            ScreenshotPopup.getInstance().startWatching(this);
        }
    }

    @Override
    public void onPause() {
        Logger.log(getClass().getSimpleName() + ":onPause");
        super.onPause();
        if (isScreenFeedbackEnabled()) {
            ScreenshotPopup.getInstance().stopWatching(this);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (isBackground) {
            isBackground = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isBackground = true;
    }

    @Override
    public void onDestroy() {
        Logger.log(getClass().getSimpleName() + ":onDestroy");
        super.onDestroy();
        // Drops main-thread callbacks registered for this activity so none of them run after it is
        // destroyed.
        MainThreadCallbacks.cancelCallbacks(this);
        mDestroyed = true;
        ActivityStack.removeActivity(this);
    }

    /**
     * Both conditions must hold: the data bus is empty and the biz type is already ORIGINAL_BIZ.
     */
    public boolean isOriginalBizMode() {
        if (EpayConfig.isDataBusEmpty() && EpayRuntimeState.bizType == BizType.ORIGINAL_BIZ) {
            return true;
        }
        return false;
    }

    /**
     * 屏幕截屏意见反馈
     *
     * @return boolean
     */
    public boolean isScreenFeedbackEnabled() {
        // The checks run in order: the global switch, then the per-intent extra, then the stored
        // preference, which defaults to 1 (enabled). A stored 2 is cached and returns false from
        // then on; a stored 0 stays uncached, so it is re-read on every call and returns false.
        if (EpayRuntimeState.isScreenFeedbackDisabled()) {
            return false;
        }
        if (getIntent() != null && getIntent().getBooleanExtra("epay_screenshot_temp_shut", false)) {
            return false;
        }
        if (screenFeedbackState == 0) {
            screenFeedbackState = PreferenceUtils.getInt2(this, "epaysdk_screen_feedback_state", 1);
        }
        return screenFeedbackState == 1;
    }

    /**
     * @param requestCode 请求码
     * @param permissions 需要申请的权限
     */
    @Keep
    public void requestSDKPermission(int requestCode, @NonNull String... permissions) {
        // 如果申请的权限全部获取，直接回调
        if (PermissionUtils.hasPermissions(this, permissions)) {
            // Everything is already granted, so no dialog is shown and the listener gets
            // onErrorCode synchronously with the request code.
            notifyPermissionGranted(requestCode);
        } else {
            requestPermissionsInternal(requestCode, permissions);
        }
    }

    /**
     * 拼接String[]权限与二进制权限之间的映射
     *
     * @param requestCode 1 摄像头权限，2 存储权限，3 摄像头和存储权限
     */
    private String[] getRequiredPermissions(int requestCode) {
        // Maps a mask back to permission names. A mask of 0 or any unknown value returns null.
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                return new String[]{Manifest.permission.CAMERA};
            case STORAGE_PERMISSION_CODE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CAMERA_STORAGE_PERMISSION_CODE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            default:
                return null;
        }
    }

    /**
     * Uses the same bit-mask keys. A mask of 0 yields null, which makes requestPermissionsInternal
     * skip the rationale.
     */
    private String getPermissionRationale(int requestCode) {
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                return "示例钱包申请相机权限，用于人脸识别";
            case STORAGE_PERMISSION_CODE:
                return "示例钱包申请设备存储权限，用于人脸识别";
            case CAMERA_STORAGE_PERMISSION_CODE:
                return "示例钱包申请相机和设备存储权限，用于人脸识别";
        }
        return null;
    }

    /**
     * 拼接String...权限与对应的二进制权限之间的映射
     *
     * @return mask
     */
    private int getDeniedPermissionMask(@NonNull String... permissions) {
        // Example: if CAMERA and WRITE_EXTERNAL_STORAGE are requested and only camera is granted,
        // the result is 2. Permissions other than these two never add bits.
        int mask = 0;
        for (String permission : permissions) {
            if (PermissionUtils.hasPermission(this, permission)) {
                continue;
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                mask |= STORAGE_PERMISSION_CODE;
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                mask |= CAMERA_PERMISSION_CODE;
            }
        }
        return mask;
    }

    /**
     * 请求SDK权限
     *
     * @param requestCode 请求码
     * @param permissions 请求权限列表
     */
    private void requestPermissionsInternal(int requestCode, final String... permissions) {
        if (!EpayConfig.customHandlerEnabled) {
            // Without the custom handler flag, the system dialog is shown directly and no
            // rationale is ever displayed.
            PermissionUtils.requestPermissions(this, permissions, requestCode);
        } else {
            // 获取本次需要展示的权限
            int storedPermissions = PreferenceUtils.getInt2(this, "epaysdk_request_permissions", 0);
            final int needRequestPermissionMask = getDeniedPermissionMask(permissions) & ~storedPermissions;
            // 拿到本次需要展示的权限文案
            String rationale = getPermissionRationale(needRequestPermissionMask);
            final int finalStoredPermissions = storedPermissions;
            // When nothing new needs explaining (mask 0, so rationale is null), the flow goes
            // straight to the system request.
            if (TextUtils.isEmpty(rationale)) {
                PermissionUtils.requestPermissions(this, permissions, requestCode);
            } else {
                // 使用自定义view展示
                if (EpayConfig.customCallback != null) {
                    // The custom prompt receives only the permissions that still need explaining,
                    // but after onGranted the system request uses the full original list. This
                    // branch does not store the shown bits, so the prompt can appear again on
                    // later requests.
                    final String[] permissionsToRequest = getRequiredPermissions(needRequestPermissionMask);
                    EpayConfig.customCallback.requestPermissions(this,
                            permissionsToRequest,
                            rationale,
                            new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    PermissionUtils.requestPermissions(SdkActivity.this, permissions, requestCode);
                                }
                            });
                } else {
                    // 调起单按钮弹窗
                    OnlyMessageFragment fragment = OnlyMessageFragment.create("", rationale, "知道了", new OnlyMessageFragment.OnlyMessageCallback() {
                        @Override
                        public void onResult(String action, String source) {
                            // Stores the shown bits so this rationale is not repeated. The button
                            // always continues to the system request, whatever action is passed.
                            PreferenceUtils.putInt(SdkActivity.this, "epaysdk_request_permissions", finalStoredPermissions | needRequestPermissionMask);
                            PermissionUtils.requestPermissions(SdkActivity.this, permissions, requestCode);
                        }
                    });
                    JsonUtils.showFragment(fragment, this, false);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Starts as granted and turns false at the first denied entry; only that first denial is
        // handled before the loop breaks.
        boolean granted = true;
        // Null or empty result arrays count as refusal with an empty message. Because of the
        // return, super is not called in that case.
        if (grantResults != null && permissions != null && permissions.length > 0 && grantResults.length > 0) {
            // 如果有任意权限未授予，就认为失败了
            for (int i = 0, len = grantResults.length; i < len; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    // 如果 shouldShowRequestPermissionRationale 返回 false, 则说明，用户勾选了"不再提醒"
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        notifyPermissionRefused(requestCode, permission);
                    } else {
                        // In this branch the listener stays pending until the user taps the
                        // settings button, and only then is it notified of the refusal.
                        OnlyMessageFragment fragment = OnlyMessageFragment.create("", getPermissionDeniedMessage(), "去设置", new OnlyMessageFragment.OnlyMessageCallback() {
                            @Override
                            public void onResult(String action, String source) {
                                AppUtils.openAppSettings(SdkActivity.this);
                                notifyPermissionRefused(requestCode, permission);
                            }
                        });
                        JsonUtils.showFragment(fragment, this, false);
                    }
                    break;
                }
            }
        } else {
            notifyPermissionRefused(requestCode, "");
            return;
        }
        // The grant is reported before super runs, and the listener is cleared once it has been
        // notified.
        if (granted) {
            notifyPermissionGranted(requestCode);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Text of the go-to-settings dialog; subclasses may override it.
     */
    public String getPermissionDeniedMessage() {
        return getString(R.string.epaysdk_ocr_deny);
    }

    @Override
    public boolean isDestroyed() {
        // Reports the class's own flag rather than the framework state. The flag turns true in
        // onDestroy, after super.onDestroy returns.
        return mDestroyed;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The header must be rewired after each content replacement, because the new layout holds
        // a new title bar view.
        if (findViewById(R.id.header) != null) {
            ((ActivityTitleBar) findViewById(R.id.header)).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    back(v);
                }
            });
        }
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (findViewById(R.id.header) != null) {
            ((ActivityTitleBar) findViewById(R.id.header)).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    back(v);
                }
            });
        }
        applyStatusBarColor();
    }

    // Android 8.0 上不设置屏幕方向，只做上报
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 the orientation request is dropped and only reported; every other version
        // passes it on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ErrorReporter.report(null, "EP01F0");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Intents that no activity can handle are silently ignored instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            super.startActivity(intent);
        }
    }

    public void requestSDKPermission(int requestCode, ErrorCodeListener listener, @NonNull String... permissions) {
        // The listener is stored before the request because the all-granted path calls back
        // synchronously.
        this.permissionCallback = listener;
        requestSDKPermission(requestCode, permissions);
    }

    /**
     * 回调权限拒绝
     */
    public void notifyPermissionRefused(int errorCode, @NonNull String errorMessage) {
        // One-shot delivery: the listener is cleared after this call, so later results are ignored
        // until a new request is made.
        if (permissionCallback != null) {
            permissionCallback.onErrorMessage(errorCode, errorMessage);
            permissionCallback = null;
        }
    }

    /**
     * 回调权限通过
     *
     * @param errorCode 请求码
     */
    public void notifyPermissionGranted(int errorCode) {
        if (permissionCallback != null) {
            permissionCallback.onErrorCode(errorCode);
            permissionCallback = null;
        }
    }
}
