/*
 * Runs Android runtime permission requests for other code in a full-window activity and reports
 * the result back. The "permission_type" extra picks between two modes. Mode 0 comes from
 * startActivityForOld: it runs a static ActionHandler, or a settings dialog for one request code,
 * and then reports `interpreter.check` to a static PermissionCallback. Mode 1 comes from
 * startActivityFor23: it asks for permissions through Permissions4M using the app-start,
 * multi-with-rationale or single flow, and keeps per-code state in AppConfig. It then posts a
 * PermissionResultEvent on EventBus carrying the caller's reqHashCode and finishes. The static
 * listener and interpreter must be set before the activity starts, and every instance shares them.
 */
package com.netease.cc.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.callback.ActionHandler;
import app.component.ServiceRegistry;
import app.permission.PermissionConstants;
import app.log4.Logger2;
import app.permission2.PermissionRequest;
import app.util6.ResHelper;
import app.services.ShareService;
import app.ui.common.StringUtils;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.permission.joker.api.Permissions4M;
import com.netease.cc.permission.joker.api.wrapper.ListenerWrapper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

import permission2.PermissionSettings;

/**
 * Most methods end by calling finish, so each launch handles one request and closes. onNewIntent
 * reruns the flow on a reused instance with the new extras.
 */
public final class PermissionActivity extends BaseActivity {

    private static final String TAG = "PermissionActivity";

    public NiftyDialogBuilder firstDialog, secondDialog;

    /**
     * Event ids passed to clickRecord when a storage or phone-state prompt is shown or refused at
     * app start.
     */
    public static final String ID_CLICK_PERMISSION_PHONE_STATE_ASK = "clk_new_2_29_1";
    public static final String ID_CLICK_PERMISSION_STORAGE_ASK = "clk_mob_14_27";
    public static final String ID_CLICK_PERMISSION_PHONE_STATE_DENIED = "clk_new_2_29_3";
    public static final String ID_CLICK_PERMISSION_STORAGE_DENIED = "clk_new_2_29_2";
    /**
     * Event-type labels passed to the two-argument clickRecord, one for a prompt being shown and
     * one for a refusal.
     */
    public static final String ET_Exposure = "曝光";
    public static final String ET_Click = "点击";

    /**
     * Parallel arrays read from the launch intent. Mode 1 only proceeds when both are non-empty
     * and of equal length, and applyPermissionState also needs equal lengths. Mode 0 sets only
     * requestCodes.
     */
    public String[] requestPermissions = null;
    public int[] requestCodes = null;

    /**
     * Created lazily by showOpenPermissionDialog. The 200 ms delayed steps check for null here, so
     * once this dialog exists they leave finishing to its buttons.
     */
    public NiftyDialogBuilder openPermissionDialog;
    /**
     * Static, so one handler set through setInterpreter applies to whichever instance runs mode 0
     * next. It is never cleared in this class.
     */
    private static ActionHandler interpreter;

    /**
     * Static callback shared by both modes. notifyPermissionListener and
     * finishWithInterpreterResult set it to null after use, while showError and finishGranted
     * leave it set.
     */
    private static PermissionCallback permissionListener;

    /**
     * Stays -1 until handleIntent reads the extra. onRequestPermissionsResult, onActivityResult
     * and the dialog buttons branch on it.
     */
    private int permissionType = -1;
    /**
     * Echoed back in PermissionResultEvent so the requester can match the event to its own
     * request. -1 means missing, and handleIntent then skips the request.
     */
    private int reqHashCode = -1;
    /**
     * When true, finishRequest and finishGranted post no PermissionResultEvent and only update
     * AppConfig.
     */
    private boolean isMultiPermission = false;
    /**
     * Set once any permission in a multi request has gone through permissionDenied. After that,
     * the delayed step in the permissionCustomRationale handler finishes instead of asking again
     * for the permission.
     */
    private boolean rationaleShown = false;
    /**
     * Bound to the main looper, so the delayed steps run on the UI thread, where finish and the
     * dialog field are used.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Mark that calendar codes 5 and 6 have passed through applyPermissionState, whether or not
     * they were granted. The shared calendar setting is written only once both are marked.
     */
    public boolean writeCalendarGranted = false;
    public boolean readCalendarGranted = false;

    /**
     * Assigned in handleIntent before any branch. showError and the interpreter check rely on it
     * being set.
     */
    public Context context;

    /**
     * Replacing the stored intent lets handleIntent read the new extras when an existing instance
     * receives a second launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        handleIntent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions and the dialogs
        // sit on a full-size window.
        getWindow().setLayout(-1, -1);
        handleIntent();
    }

    /**
     * Reads the mode and its extras from the current intent and starts the matching flow. Each
     * branch either shows UI that finishes later or finishes at once.
     */
    private void handleIntent() {
        context = this;
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // A missing or unknown mode falls through to the default branch and the activity closes
        // without reporting anything.
        permissionType = intent.getIntExtra("permission_type", -1);
        switch (permissionType) {
            case 0:
                requestCodes = intent.getIntArrayExtra("request_code");
                // Mode 0 with request codes shows the settings dialog for the first code only,
                // with no page intent. Without codes it runs the interpreter directly.
                if (requestCodes != null && requestCodes.length > 0)
                    showOpenPermissionDialog(requestCodes[0], null);
                else
                    invokeInterpreter();
                break;
            case 1:
                // The default is true, so a launch without this extra uses the app-start flow.
                boolean isAppStart = intent.getBooleanExtra("permission_is_appstart", true);
                requestPermissions = intent.getStringArrayExtra("request_permissions");
                requestCodes = intent.getIntArrayExtra("request_code");
                reqHashCode = intent.getIntExtra("req_hash_code", -1);
                isMultiPermission = intent.getBooleanExtra("is_multi_permission", false);

                // All checks must pass. For example, two permissions with one request code, or a
                // missing reqHashCode, go to completeRequest, which reports a denial and finishes.
                if (reqHashCode != -1 && null != requestPermissions && requestPermissions.length > 0
                        && null != requestCodes && requestCodes.length > 0 && requestPermissions.length == requestCodes.length) {
                    dispatchPermissionRequest(isAppStart, requestPermissions, requestCodes);
                } else {
                    completeRequest(isAppStart);
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only mode 0 starts the settings page for a result, so only that mode reports here after
        // returning from it.
        if (permissionType == 0) {
            finishWithInterpreterResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed so their windows do not outlive the activity.
        dismissDialogs();
        Permissions4M.clearPending();
    }

    private void dismissDialogs() {
        if (null != firstDialog) {
            firstDialog.dismiss();
            firstDialog = null;
        }
        if (null != secondDialog) {
            secondDialog.dismiss();
            secondDialog = null;
        }
        if (null != openPermissionDialog) {
            openPermissionDialog.dismiss();
            openPermissionDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Mode 0 ends on any system result by reporting the interpreter's check. Mode 1 hands the
        // result to Permissions4M so its listeners can run, then reports to the static callback.
        switch (this.permissionType) {
            case 0:
                this.finishWithInterpreterResult();
                break;
            case 1:
                Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
                notifyPermissionListener(grantResults);
                break;
        }
    }

    private void notifyPermissionListener(@NonNull int[] grantResults) {
        // Only the first entry counts. For example, {GRANTED, DENIED} reports true. The callback
        // is cleared even when it was not called, so it never fires twice from this path.
        if (permissionListener != null && grantResults.length > 0) {
            permissionListener.onResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
        permissionListener = null;
    }

    /**
     * Flags passed to showError: 1 for ActivityNotFoundException, 2 for IllegalStateException, 3
     * for any other exception, 4 when no handler is set. Every failure ends the activity through
     * showError.
     */
    private void invokeInterpreter() {
        if (interpreter != null) {
            try {
                interpreter.handle(this);
            } catch (ActivityNotFoundException e) {
                showError(e, 1);
            } catch (IllegalStateException e) {
                showError(e, 2);
            } catch (Exception e) {
                showError(e, 3);
            }
        } else {
            showError(null, 4);
        }
    }

    /**
     * Logs the exception with the device model and SDK level, shows a toast, reports the flag and
     * message, tells the callback the checked state, and finishes. With no exception, the fixed
     * default text is reported instead of a message.
     */
    public void showError(Exception e, int flag) {
        String exception = "PermissionActivity:PermissionRomInterpreterImpl is null";
        if (null != e) {
            Logger.error(TAG, e.toString());
            Logger2.error("PermissionUtil", "deviceName=" + DeviceInfo.getDeviceModelName() + "deviceVersion=" + DeviceInfo.getSdkVersion() + "\n" + "exceptionMessage=" + e.getMessage(), true);
            exception = e.getMessage();
        }
        ToastUtil.showToast(context, "请去系统设置中打开悬浮窗权限以获得良好的用户体验", 1);
        ReportUtil.reportPermissionApplyError(context, flag, exception, DeviceInfo.getDeviceModelName(), DeviceInfo.getSdkVersion());
        // Unlike finishWithInterpreterResult, this path leaves the static callback set after
        // reporting.
        if (permissionListener != null && interpreter != null)
            permissionListener.onResult(interpreter.check(context));
        finish();
    }

    private void finishWithInterpreterResult() {
        // Reports the handler's current check rather than a request result, because mode 0 cannot
        // see what the user chose on the settings page.
        if (this.permissionListener != null && this.interpreter != null) {
            this.permissionListener.onResult(this.interpreter.check(this.context));
        }

        permissionListener = null;
        finish();
    }

    private void dispatchPermissionRequest(boolean isAppStart, @NonNull String[] permissions, @NonNull int[] requestCodes) {
        // Clears any dialog left over from an earlier intent on this same instance before a new
        // request starts.
        dismissDialogs();
        // The app-start flow runs even for a single permission. Other callers go to the rationale
        // flow for several permissions or the single flow for one.
        if (isAppStart)
            requestMultiplePermissions(permissions, requestCodes);
        else
            dispatchMultipleOrSingle(permissions, requestCodes);
    }

    private void dispatchMultipleOrSingle(String[] permissions, int[] requestCodes) {
        if (permissions.length > 1)
            requestMultiplePermissionsWithRationale(permissions, requestCodes);
        else
            requestSinglePermission(permissions[0], requestCodes[0]);
    }

    /**
     * 启动时申请多个权限
     *
     * @param permissions  多个权限列表
     * @param requestCodes 多个权限请求码
     */
    private void requestMultiplePermissions(final String[] permissions, final int[] requestCodes) {
        // The storage prompt is recorded only when storage is the first permission, has not been
        // applied before, and has not been blocked for good.
        PermissionRequest request = Permissions4M.get(this);
        if (permissions != null && permissions.length > 0 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")
                && !AppConfig.getStoragePermissionsApplySuccess() && !AppConfig.getHasRejectStoragePermissionNoAgain()) {
            clickRecord(ID_CLICK_PERMISSION_STORAGE_ASK);
        }
        request
                .addPermissions(permissions)
                .withCodes(requestCodes)
                .withResultListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionDenied(int requestCode) {
                        //未申请过才上报
                        if (requestCode == 0) {
                            // Code 0 is storage and code 2 is phone state, matching the mapping in
                            // the custom rationale handler. A refused storage prompt also records
                            // the phone-state prompt as shown when that permission is still
                            // pending.
                            if (!AppConfig.getHasRejectStoragePermissionNoAgain()) {
                                clickRecord(ID_CLICK_PERMISSION_STORAGE_DENIED, ET_Click);
                            }
                            if (!AppConfig.getPhoneStatePermissionsApplySuccess() && !AppConfig.getHasRejectReadPhonePermissionNoAgain()) {
                                clickRecord(ID_CLICK_PERMISSION_PHONE_STATE_ASK, ET_Exposure);
                            }
                        } else if (requestCode == 2) {
                            if (!AppConfig.getHasRejectReadPhonePermissionNoAgain()) {
                                clickRecord(ID_CLICK_PERMISSION_PHONE_STATE_DENIED, ET_Click);
                            }
                        }
                        updateRejectState(requestCode, false);
                        // Only a denial of the last code ends the flow. For example, with codes
                        // {0, 2}, denying 0 just records state, while denying 2 calls
                        // finishRequest(true).
                        if (requestCode == requestCodes[permissions.length - 1]) {
                            finishRequest(true);
                        }
                        Logger2.info(TAG, "多个启动权限禁止 code:" + requestCode, true);
                    }

                    @Override
                    public void permissionGranted(int requestCode) {
                        // Granting the last code ends the flow, as granted only if every requested
                        // permission is now held. For example, with {0, 2} where storage was
                        // refused and phone granted, the all-held check fails and the flow ends as
                        // denied.
                        if (requestCode == requestCodes[permissions.length - 1]) {
                            if (PermissionUtil.hasAllPermissions(PermissionActivity.this, permissions, false)) {
                                finishGranted(true);
                            } else {
                                finishRequest(true);
                            }
                        } else {
                            // Granting an earlier code means the next prompt, counted as phone
                            // state, is about to appear, so its exposure is recorded under the
                            // same conditions as above.
                            if (!AppConfig.getPhoneStatePermissionsApplySuccess() && !AppConfig.getHasRejectReadPhonePermissionNoAgain()) {
                                clickRecord(ID_CLICK_PERMISSION_PHONE_STATE_ASK, ET_Exposure);
                            }
                        }
                        if (requestCode == 0) {
                            // Storage is marked applied on its own, as soon as code 0 goes through
                            // permissionGranted.
                            AppConfig.setStoragePermissionsApply(true);
                        }
                        updateRejectState(requestCode, true);
                        Logger2.info(TAG, "多个启动权限允许 code:" + requestCode, true);
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        Logger2.info(TAG, "多个启动权限 rationale code:" + requestCode, true);
                    }

                }).request();
    }

    /**
     * Keeps the "never ask again" flags in AppConfig. A grant clears the generic flag for the code
     * and, for codes 0 and 2, the specific flag as well.
     */
    private void updateRejectState(int requestCode, boolean isAllow) {
        if (isAllow) {
            AppConfig.setHasRejectPermissionNoAgain(requestCode, false);
            if (requestCode == 0) {
                AppConfig.setHasRejectStoragePermissionNoAgain(false);
            } else if (requestCode == 2) {
                AppConfig.setHasRejectReadPhonePermissionNoAgain(false);
            }
            return;
        }
        // After a denial, a false result from shouldShowRequestPermissionRationale is taken to
        // mean the system will no longer prompt, so the code is marked as blocked.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionConstants.permissionNames.get(requestCode))) {
            AppConfig.setHasRejectPermissionNoAgain(requestCode, true);
        }
        // The storage and phone-state flags are checked again against their fixed permission
        // names, separately from the generic per-code lookup.
        if (requestCode == 0 && !ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AppConfig.setHasRejectStoragePermissionNoAgain(true);
        } else if (requestCode == 2 && !ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, "android.permission.READ_PHONE_STATE")) {
            AppConfig.setHasRejectReadPhonePermissionNoAgain(true);
        }
    }

    /**
     * 申请多个权限，被拒绝时可再次申请或提示去设置页打开
     *
     * @param permissions  多个权限列表
     * @param requestCodes 多个权限请求码
     */
    private void requestMultiplePermissionsWithRationale(final String[] permissions, final int[] requestCodes) {
        Permissions4M.get(this)
                .addPermissions(permissions)
                .withRationale(false)
                .withCodes(requestCodes)
                .withResultListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionDenied(int requestCode) {
                        // The 200 ms wait leaves time for the page listener to open the settings dialog. If
                        // the dialog exists by then, its buttons end the activity instead of this
                        // step.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (openPermissionDialog == null)
                                    finishRequest(false);
                            }
                        }, 200);
                        rationaleShown = true;
                        updateRejectState(requestCode, false);
                        Logger2.info(TAG, "多个权限禁止 code:" + requestCode, true);
                    }

                    @Override
                    public void permissionGranted(int requestCode) {
                        // The flow finishes only once every requested permission is held. A grant
                        // while others are still missing only updates state.
                        if (PermissionUtil.hasAllPermissions(PermissionActivity.this, permissions, false)) {
                            finishGranted(false);
                        }
                        updateRejectState(requestCode, true);
                        Logger2.info(TAG, "多个权限允许 code:" + requestCode, true);
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        Logger2.info(TAG, "多个权限 rationale code:" + requestCode, true);
                    }
                })
                .withRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                    @Override
                    public void permissionCustomRationale(final int requestCode) {
                        String permission = "";
                        switch (requestCode) {
                            case 0: //存储
                                permission = "android.permission.WRITE_EXTERNAL_STORAGE";
                                break;
                            case 1://位置
                                permission = "android.permission.ACCESS_FINE_LOCATION";
                                break;
                            case 2: //电话状态
                                permission = "android.permission.READ_PHONE_STATE";
                                break;
                            case 3: //照相机
                                permission = "android.permission.CAMERA";
                                break;
                            case 4: //麦克风
                                permission = "android.permission.RECORD_AUDIO";
                                break;
                            case 5: //日历
                                permission = "android.permission.WRITE_CALENDAR";
                                break;
                            case 6: //日历
                                permission = "android.permission.READ_CALENDAR";
                                break;
                            default:
                                break;
                        }
                        final String rationalePermission = permission;
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 200 ms with no settings dialog open, the flow ends as
                                // denied if a denial already happened. Otherwise this one
                                // permission is asked for again without a rationale step.
                                if (openPermissionDialog == null) {
                                    if (rationaleShown)
                                        finishRequest(false);
                                    else
                                        requestPermissionByCode(requestCode, rationalePermission);
                                }
                            }
                        }, 200);
                        Logger2.info(TAG, "多个权限 customRationale code:" + requestCode, false);
                    }
                })
                .withRequestCodeValue(0)
                .withPageListener(new ListenerWrapper.PermissionPageListener() {
                    @Override
                    public void pageIntent(final int requestCode, Intent intent) {
                        showOpenPermissionPage(PermissionActivity.this, requestCode, intent);
                        Logger2.info(TAG, "多个权限 pageIntent code:" + requestCode, false);
                    }
                })
                .request();
    }

    private void requestPermissionByCode(final int requestCode, String permission) {
        // An empty name, from an unmapped code, sends no request.
        if (StringUtils.isNotEmpty(permission))
            Permissions4M.get(this).withoutRationale().addPermissions(permission).withCodes(requestCode).request();
    }

    /**
     * 申请单个权限
     *
     * @param permission  单个权限
     * @param requestCode 单个权限请求码
     */
    private void requestSinglePermission(final String permission, final int requestCode) {
        Permissions4M.get(this)
                .addPermissions(permission)
                .withCodes(requestCode)
                .withResultListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionDenied(int requestCode) {
                        // Same 200 ms wait as in the multi flow. It ends as denied unless the page
                        // listener has opened the settings dialog in the meantime.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (openPermissionDialog == null)
                                    finishRequest(false);
                            }
                        }, 200);
                        updateRejectState(requestCode, false);
                        Logger2.info(TAG, "单个权限禁止 code:" + requestCode, true);
                    }

                    @Override
                    public void permissionGranted(int requestCode) {
                        // A single request needs no all-held check, so permissionGranted
                        // finishes as granted straight away.
                        finishGranted(false);
                        updateRejectState(requestCode, true);
                        Logger2.info(TAG, "单个权限允许 code:" + requestCode, true);
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        Logger2.info(TAG, "单个权限Rationale code:" + requestCode, true);
                    }
                })
                .withRequestCodeValue(0)
                .withPageListener(new ListenerWrapper.PermissionPageListener() {
                    @Override
                    public void pageIntent(int requestCode, Intent intent) {
                        showOpenPermissionPage(PermissionActivity.this, requestCode, intent);
                        Logger2.info(TAG, "单个权限 pageIntent code:" + requestCode, false);
                    }
                })
                .request();
    }

    /**
     * Static entry that forwards to the instance method. This lets code holding the activity open
     * the dialog.
     */
    public static void showOpenPermissionPage(final PermissionActivity permissionActivity, int requestCode, Intent intent) {
        permissionActivity.showOpenPermissionDialog(requestCode, intent);
    }

    private void showOpenPermissionDialog(final int requestCode, final Intent pageIntent) {
        // One dialog builder is reused for repeated calls, which keeps the null checks in the
        // delayed steps and dismissDialogs valid.
        if (openPermissionDialog == null) {
            openPermissionDialog = new NiftyDialogBuilder(this);
        }
        String[] arrayPermission = ResHelper.getStringArray2(R.array.array_permission);
        String currentPermission = "";
        // The request code is used as an index into the permission-name array, so codes must be
        // within that array. If the array is null, the message gets an empty name.
        if (arrayPermission != null) {
            currentPermission = arrayPermission[requestCode];
        }
        UiTools.showNiftyDialogWithButtons(openPermissionDialog,
                ResHelper.getString4(R.string.text_open_permission),
                ResHelper.getString4(R.string.tips_6_0_not_requisite_permission_no_rationale, currentPermission),
                ResHelper.getString4(R.string.btn_permission_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 0 tells its callback whether the permission is held.
                        if (getPermissionType(PermissionActivity.this) == 0)
                            finishWithInterpreterResult();
                        else
                            finishRequest(false);
                    }
                },
                ResHelper.getString4(R.string.btn_to_open_permission),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A supplied page intent is opened and the activity finishes straight
                        // away. Mode 0 without an intent waits for the result of the default
                        // settings screen. Any other case just finishes.
                        if (pageIntent != null)
                            startActivity(pageIntent);
                        else if (getPermissionType(PermissionActivity.this) == 0) {
                            Intent intent = PermissionSettings.getDefaultIntent(PermissionActivity.this);
                            // onActivityResult reports to the callback and finishes.
                            startActivityForResult(intent, requestCode);
                            return;
                        }
                        finish();
                    }
                },
                false
        );
        // Back presses and outside touches cannot close the dialog, so only its two buttons end
        // the activity.
        openPermissionDialog.setCancelable(false);
        openPermissionDialog.setCanceledOnTouchOutside(false);
    }

    public static int getPermissionType(PermissionActivity permissionActivity) {
        return permissionActivity.permissionType;
    }

    /**
     * Sends the event id with fixed extra values through ShareService. Nothing is sent when the
     * service is not registered.
     */
    public void clickRecord(String event_common_id) {
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService != null) {
            Logger.debug(TAG, "clickRecord id = " + event_common_id);
            shareService.sendShareMessage(event_common_id, "-2", "N7133_112514");
        }
    }

    /**
     * Saves the event id together with its type label. Like the one-argument form, it is skipped
     * when no ShareService is registered.
     */
    public void clickRecord(String event_common_id, String eventType) {
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        if (shareService != null) {
            Logger.debug(TAG, "clickRecord id = " + event_common_id);
            shareService.saveShareRecord(event_common_id, eventType);
        }
    }

    /**
     * 结束请求，回到引用方法
     * @param isAppStart 启动
     */
    private void finishRequest(boolean isAppStart) {
        // The denial event is posted only for non-multi requests. Every requested code is then
        // marked as not applied before the activity finishes.
        if (!isMultiPermission)
            postPermissionResultEvent(isAppStart, false);
        applyPermissionState(false);
        finish();
    }

    /**
     * Mirrors finishRequest for success, and also gives the static callback true without clearing
     * it.
     */
    private void finishGranted(boolean isAppStart) {
        if (!isMultiPermission)
            postPermissionResultEvent(isAppStart, true);
        applyPermissionState(true);
        if (permissionListener != null) {
            permissionListener.onResult(Boolean.TRUE);
        }
        finish();
    }

    /**
     * 注释：是否启动，是否许可
     *
     * @param isAppStart 启动
     * @param isGranted 许可
     */
    private void postPermissionResultEvent(boolean isAppStart, boolean isGranted) {
        // Subscribers tell requests apart by reqHashCode, and by isAppStart for the app-start
        // flow.
        PermissionResultEvent eventInfo = new PermissionResultEvent();
        eventInfo.reqHashCode = this.reqHashCode;
        eventInfo.isAppStart = isAppStart;
        eventInfo.isGranted = isGranted;
        EventBus.getDefault().post(eventInfo);
    }

    /**
     * 注释：用户是否允许过申请！
     */
    private void applyPermissionState(boolean isGranted) {
        // Writes the same result for every requested code. Mode 0 never sets requestPermissions,
        // so nothing is stored there. Codes outside 0 to 6 are ignored.
        if (requestPermissions != null && requestCodes != null && requestPermissions.length == requestCodes.length) {
            for (int requestCode : requestCodes) {
                switch (requestCode) {
                    case 0:               //存储
                        AppConfig.setStoragePermissionsApply(isGranted);
                        break;
                    case 1:              //位置
                        AppConfig.setLocationPermissionsApplySuccess(isGranted);
                        break;
                    case 2:      //电话状态
                        AppConfig.setPhoneStatePermissionsApplySuccess(isGranted);
                        break;
                    case 3:                //照相机
                        AppConfig.setCameraPermissionsApplySuccess(isGranted);
                        break;
                    case 4:                   //麦克风
                        AppConfig.setMicPermissionsApplySuccess(isGranted);
                        break;
                    case 5:        //日历
                        writeCalendarGranted = true;
                        // The calendar setting needs both codes. For example, with codes {5, 6},
                        // code 5 marks write, then code 6 marks read, sees write already marked,
                        // and stores the result. With {5} alone, nothing is stored yet.
                        if (readCalendarGranted) {
                            AppConfig.setCalendarPermissionsApplySuccess(isGranted);
                        }
                        break;
                    case 6:          //日历
                        readCalendarGranted = true;
                        if (writeCalendarGranted) {
                            AppConfig.setCalendarPermissionsApplySuccess(isGranted);
                        }
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Used when the launch extras fail validation. The request ends as denied, so the caller still
     * gets an event unless the request is marked multi.
     */
    private void completeRequest(boolean isAppStart) {
        finishRequest(isAppStart);
    }

    /**
     * Convenience form that treats the request as non-multi, so a result event will be posted.
     */
    public static void startActivityFor23(Context context, int reqHashCode, boolean isAppStart, String[] requestPermissions, int[] requestCodes) {
        startActivityFor23(context, reqHashCode, isAppStart, requestPermissions, requestCodes, false);
    }

    public static void startActivityFor23(Context context, int reqHashCode, boolean isAppStart, String[] requestPermissions, int[] requestCodes, boolean isMutiPermission) {
        // Runtime permissions arrived with API 23. On older systems nothing starts and no event is
        // posted.
        if (Build.VERSION.SDK_INT < 23) return;

        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("req_hash_code", reqHashCode);
        intent.putExtra("permission_type", 1);
        intent.putExtra("permission_is_appstart", isAppStart);
        intent.putExtra("request_permissions", requestPermissions);
        intent.putExtra("request_code", requestCodes);
        intent.putExtra("is_multi_permission", isMutiPermission);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForOld(Context context, int[] requestCode, PermissionCallback listener, ActionHandler actionHandler) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permission_type", 0);
        intent.putExtra("request_code", requestCode);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The callback and handler are stored statically before the launch because they cannot
        // travel in the intent. A later call replaces them for every instance.
        PermissionActivity.setPermissionListener(listener);
        PermissionActivity.setInterpreter(actionHandler);
        context.startActivity(intent);
    }

    public static void setInterpreter(ActionHandler actionHandler) {
        interpreter = actionHandler;
    }

    public static void setPermissionListener(PermissionCallback listener) {
        PermissionActivity.permissionListener = listener;
    }

    /**
     * Receives true when the permission is judged held, either from a grant result or from the
     * handler's check.
     */
    public interface PermissionCallback {
        void onResult(Boolean result);
    }

    public interface CancelListener {
        void onCancel();
    }
}
