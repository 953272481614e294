/*
 * Checks and requests Android runtime permissions (storage, phone state, camera, microphone,
 * calendar, location) and also reports notification, app-op, write-settings and overlay state.
 * Most request methods follow one path: filter out what is already granted, map names to integer
 * codes, let shouldSkipRequest stop the flow when a permission was refused with no-ask-again or
 * was requested passively within 48 hours, record the request time, then show a rationale dialog
 * whose positive button launches PermissionActivity. Refusals and skips are reported by posting a
 * PermissionResultEvent with isGranted false, keyed by the caller's reqHashCode. Persistent state
 * lives in AppConfig flags and timestamps, and a static timestamp debounces the write-settings and
 * overlay prompts. Dialog display is routed through a main-thread check before any view is built.
 */
package com.netease.cc.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.permission.PermissionConstants;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.permission.joker.api.Permissions4M;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.util6.ResHelper;
import permission3.RomPermissionManager;
import permission2.PermissionSettings;
import app.ui.common.AppContext;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Nearly every member is static; only getSettingsIntent and showPermissionTipDialog need an
 * instance.
 */
public class PermissionUtil {

    public static final String TAG = "PermissionUtil";

    public PermissionUtil() {
    }

    /**
     * Reports whether the user has blocked all notifications for this app, as
     * NotificationManagerCompat sees it.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Calls the hidden AppOpsManager.checkOp(int, int, String) by reflection for an op given by
     * its numeric id. Only MODE_ALLOWED yields true, so ignored, errored and default modes all
     * give false. Reflection or invocation failures are logged and give false, as do devices below
     * KitKat. Outside a binder call, Binder.getCallingUid returns this process's own uid, so the
     * check applies to this app.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isAppOpAllowed(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                Object result = checkOp.invoke(mAppOps, op, Binder.getCallingUid(), context.getPackageName());
                return ((Integer) result == AppOpsManager.MODE_ALLOWED);
            } catch (Throwable e) {
                Logger.error(TAG, "反射调取AppOpsManager失败", false);
                return false;
            }
        }
        Logger.error(TAG, "Below API 19 cannot invoke!", false);
        return false;
    }

    /**
     * Returns true only when every listed permission is already granted. Otherwise it returns
     * false right away, whether the request was skipped or a dialog was shown, and the real
     * outcome arrives later through PermissionActivity or a posted result event. The confirm path
     * goes through startPermissionActivityForced, and the caller's clickListener is passed as the
     * dialog's cancel listener, so it runs only when the user taps the negative button.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, String reason,
            int reqHashCode, final ActionDialog.ButtonClickListener clickListener, boolean justRequest) {
        // Strict mode: below M, an app-op counts as granted only when its mode is MODE_ALLOWED.
        final String[] reqPs = filterUngrantedPermissions(activity, permissions, true);
        // A null or empty input yields an empty array, so it falls through to the all-granted
        // branch and returns true.
        if (reqPs != null && reqPs.length > 0) {
            final int[] permissionCodes = toPermissionCodes(reqPs);
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            // The time is recorded before the dialog appears, so the 48-hour passive window starts
            // even if the user then cancels.
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity,
                    reason,
                    reqHashCode,
                    (dialog, action) -> startPermissionActivityForced(activity, reqHashCode, reqPs,
                            permissionCodes,
                            dialog, action),
                    clickListener);
            return false;
        }
        // These four flags are set whatever permissions were passed. For example, a call for
        // CAMERA alone that finds it granted still marks phone state and storage as applied and
        // clears both no-ask-again flags.
        AppConfig.setPhoneStatePermissionsApplySuccess(true);
        AppConfig.setStoragePermissionsApply(true);
        AppConfig.setHasRejectStoragePermissionNoAgain(false);
        AppConfig.setHasRejectReadPhonePermissionNoAgain(false);
        return true;
    }

    /**
     * True when nothing is left ungranted; a null or empty array counts as all granted. The
     * filtering call uses lenient mode, so below M any app-op mode other than MODE_IGNORED counts
     * as granted.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions, boolean justCheckAppOp) {
        String[] ungrantedPermissions = filterUngrantedPermissions(context, permissions, false);
        return ungrantedPermissions == null || ungrantedPermissions.length <= 0;
    }

    /**
     * Checks codes in order and stops at the first one whose persisted no-ask-again flag is set
     * while the permission is still not granted. For that code it shows the go-to-settings dialog
     * and returns true, so later codes are not looked at. A code whose flag is set but whose
     * permission has since been granted is passed over.
     */
    public static boolean checkRejectedPermissions(int[] permissionCodes, Activity activity) {
        for (int permissionCode : permissionCodes) {
            String permission = PermissionConstants.permissionNames.get(permissionCode);
            if (AppConfig.getHasRejectPermissionNoAgain(permissionCode) && !hasAllPermissions(
                    activity,
                    new String[]{permission}, false)) {
                Logger.info(TAG, "权限:%s 已经勾选不再询问是否申请权限，停止权限申请",
                        PermissionConstants.permissionNames.get(permissionCode));
                // The intent comes from Permissions4M's result code; it may be null, and
                // onOpenSettingsConfirm handles that case.
                Intent intent = getPermissionSettingsIntent(activity);
                showOpenPermissionDialog(activity, permissionCode, intent);
                return true;
            }
        }
        return false;
    }

    public static boolean isReadPhoneStateGranted(Context context) {
        return hasAllPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, false);
    }

    public static boolean isStorageGranted(Context context) {
        return hasAllPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, false);
    }

    /**
     * Returns the grant state found at entry: true only when storage was already granted. When a
     * dialog is shown or the request is skipped it returns false, and the outcome arrives later.
     */
    public static boolean requestStoragePermission(final Activity activity, final int reqHashCode, String reason,
            boolean justRequest) {
        boolean isStorageGranted = isStorageGranted(activity);
        if (!isStorageGranted) {
            // permission code of external storage
            final int[] permissionCodes = new int[]{0};
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity, reason, reqHashCode, (dialog, action) ->
                    requestStoragePermissionInternal(activity, reqHashCode,
                            permissionCodes, dialog, action), null);
        } else {
            AppConfig.setStoragePermissionsApply(true);
            AppConfig.setHasRejectStoragePermissionNoAgain(false);
        }
        return isStorageGranted;
    }

    /**
     * Only passive requests (justRequest false) are throttled; explicit requests always pass. The
     * first code requested within the last 48 hours makes the whole set count as too frequent. For
     * example, codes {5, 6} with code 6 last applied 10 hours ago gives true.
     */
    private static boolean isApplyTooFrequent(boolean justRequest, final int[] permissionCodes) {
        boolean isReqTooHigh = false;
        if (!justRequest) {
            for (int permissionCode : permissionCodes) {
                if (isWithin48Hours(AppConfig.getPassivePermissionLastApplyTime(permissionCode))) {
                    isReqTooHigh = true;
                    Logger.info(TAG, "权限:%s 48小时内已经申请 ,停止重复申请", PermissionConstants.permissionNames.get(permissionCode));
                    break;
                }
            }
        }
        return isReqTooHigh;
    }

    /**
     * Below M this always returns true. On M and above, a missing WRITE_SETTINGS grant shows the
     * toast and opens the system page for this package, but only if more than 500 ms have passed
     * since the previous denied check. Any exception gives false.
     */
    public static boolean checkWriteSettingsPermission(Context context, String toastTip) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canWrite = android.provider.Settings.System.canWrite(context);
                if (!canWrite) {
                    long currentTime = System.currentTimeMillis();
                    // avoid opening the settings page repeatedly within a short interval
                    if (currentTime - lastSettingsCheckTime > 500) {
                        ToastUtil.showToast(context, toastTip, Toast.LENGTH_LONG);
                        Intent writeSettingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        writeSettingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, and the context here may be an application
                        // context.
                        writeSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(writeSettingsIntent);
                    }
                    // The same field is written by checkFloatWindowPermission, so a denied check
                    // of either kind suppresses the other's prompt for 500 ms.
                    lastSettingsCheckTime = currentTime;
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            Logger.exception(TAG, "checkWriteSettingPermission", e, false);
            return false;
        }
    }

    /**
     * Returns null for a null activity. When Permissions4M reports result code 0 it uses the
     * default settings intent; any other code selects the permission-specific intent.
     */
    @Nullable
    private static Intent getPermissionSettingsIntent(Activity activity) {
        if (activity == null) {
            return null;
        }
        boolean useDefaultSettings = Permissions4M.get(activity).getResultCode() == 0;
        return useDefaultSettings ? PermissionSettings.getDefaultIntent(activity)
                : PermissionSettings.getPermissionIntent(activity);
    }

    public static Class getPermissionActivityClass() {
        return PermissionActivity.class;
    }

    /**
     * Each permission must be a key in PermissionConstants.permissionCodes; a missing key unboxes
     * null and throws NullPointerException. The output is index-aligned with the input.
     */
    private static int[] toPermissionCodes(String[] permissions) {
        int[] permissionCodes = new int[permissions.length];
        for (int index = 0; index < permissions.length; index++) {
            permissionCodes[index] = PermissionConstants.permissionCodes.get(permissions[index]);
        }
        return permissionCodes;
    }

    /**
     * Returns the permissions that are not yet granted, in their input order, and never returns
     * null: null or empty input gives an empty array. For example, {CAMERA, RECORD_AUDIO} with
     * camera granted gives {RECORD_AUDIO}. On M and above the check is checkSelfPermission. Below
     * M it is the app-op lookup, where justCheckAppOps picks strict or lenient mode.
     */
    private static String[] filterUngrantedPermissions(Context context, String[] permissions, boolean justCheckAppOps) {
        if (permissions != null && permissions.length != 0) {
            List<String> rejectPermissions = new ArrayList<>();
            rejectPermissions.addAll(Arrays.asList(permissions));
            boolean isMorethanM23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            // The loop runs backwards so that removing index i does not shift elements that have
            // not been checked yet.
            for (int i = rejectPermissions.size() - 1; i >= 0; --i) {
                boolean checkPermissionResult;
                if (isMorethanM23) {
                    checkPermissionResult = ContextCompat.checkSelfPermission(context, rejectPermissions.get(i))
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    try {
                        checkPermissionResult = isPermissionAllowedByAppOps(context, rejectPermissions.get(i),
                                justCheckAppOps);
                    } catch (Throwable e) {
                        // If the app-op check throws, the permission is treated as granted, so it
                        // will not be requested.
                        checkPermissionResult = true;
                    }
                }
                if (checkPermissionResult) {
                    rejectPermissions.remove(i);
                }
            }
            String[] ungrantedPermissions = new String[rejectPermissions.size()];
            for (int j = 0; j < rejectPermissions.size(); j++) {
                ungrantedPermissions[j] = rejectPermissions.get(j);
            }
            return ungrantedPermissions;
        }
        return new String[0];
    }

    /**
     * Reads the hidden static array sOpPerms, where index i holds the permission name tied to op
     * i. It checks the mode of the first op whose name equals the given permission. Strict mode
     * (justCheckMode true) accepts only MODE_ALLOWED. Lenient mode accepts anything but
     * MODE_IGNORED, so MODE_DEFAULT and MODE_ERRORED pass. An empty name, a permission with no
     * matching op, or any reflection exception all give true.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isPermissionAllowedByAppOps(Context context, String permission, boolean justCheckMode) {
        if (StringUtils.isNotEmpty(permission)) {
            try {
                Field field = AppOpsManager.class.getDeclaredField("sOpPerms");
                field.setAccessible(true);
                // sOpPerms is static, so Field.get ignores the object argument.
                String[] sOpPerms = (String[]) field.get(AppOpsManager.class);
                for (int opId = 0, N = sOpPerms.length; opId < N; opId++) {
                    if (permission.equals(sOpPerms[opId])) {
                        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                        Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class,
                                String.class);
                        Object result = checkOp.invoke(mAppOps, opId, Binder.getCallingUid(), context.getPackageName());
                        if (justCheckMode) {
                            return (Integer) result == AppOpsManager.MODE_ALLOWED;
                        }
                        return (Integer) result != AppOpsManager.MODE_IGNORED;
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "反射调取AppOpsManager失败", false);
            }
        }
        return true;
    }

    /**
     * The answer comes entirely from RomPermissionManager.check; nothing else is consulted.
     */
    public static boolean isOverlayPermissionGranted(Context context) {
        return new RomPermissionManager().check(context);
    }

    /**
     * A stored time of 0 means nothing was recorded, so it returns false. The difference is
     * truncated to whole hours. 47 h 59 min becomes 47 and gives true, while exactly 48 h gives
     * false. A stored time in the future makes the difference negative, which also gives true.
     */
    private static boolean isWithin48Hours(long lastApplyTime) {
        if (lastApplyTime == 0) {
            return false;
        }
        Date lastDate = new Date(lastApplyTime);
        Date currentDate = new Date();
        long diff = currentDate.getTime() - lastDate.getTime();
        return (diff / 1000 / 60 / 60) < 48;
    }

    /**
     * On M and above it asks for both calendar permissions, even if one is already granted,
     * together with the codes it was given. Below M it launches the pre-M flow with a fresh
     * RomPermissionManager and no callback.
     */
    private static boolean requestCalendarPermissionInternal(Activity activity,
            int reqHashCode,
            int[] permissionCodes, ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
            };
            PermissionActivity.startActivityFor23(activity, reqHashCode, false, permissions, permissionCodes);
        } else {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            PermissionActivity.startActivityForOld(activity, permissionCodes, null, romPermissionManager);
        }
        return false;
    }

    /**
     * Used by requestCameraAndMic, with only the permissions that filtering left ungranted and
     * their matching codes. It branches on SDK level the same way as the other internal helpers.
     */
    private static boolean requestPermissionsInternal(Activity activity,
            int reqHashCode, String[] permissions,
            final int[] permissionCodes, ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionActivity.startActivityFor23(activity, reqHashCode, false, permissions, permissionCodes);
        } else {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            PermissionActivity.startActivityForOld(activity, permissionCodes, null, romPermissionManager);
        }
        return false;
    }

    /**
     * On M and above it requests CAMERA alone; below M it uses the pre-M flow with no callback.
     */
    private static boolean requestCameraPermissionInternal(Activity activity, int reqHashCode, int[] permissionCodes,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA
            };
            PermissionActivity.startActivityFor23(activity, reqHashCode, false, permissions, permissionCodes);
        } else {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            PermissionActivity.startActivityForOld(activity, permissionCodes, null, romPermissionManager);
        }
        return false;
    }

    /**
     * Receives the filtered camera/storage subset from requestCameraAndStorage. Its steps are the
     * same as requestPermissionsInternal.
     */
    private static boolean requestCameraAndStorageInternal(Activity activity, int reqHashCode,
            String[] permissions,
            final int[] permissionCodes, ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionActivity.startActivityFor23(activity, reqHashCode, false, permissions, permissionCodes);
        } else {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            PermissionActivity.startActivityForOld(activity, permissionCodes, null, romPermissionManager);
        }
        return false;
    }

    /**
     * The only internal helper that forwards a caller callback. It does so on the pre-M path only,
     * since startActivityFor23 takes no callback.
     */
    private static boolean requestRecordAudioInternal(Activity activity, int reqHashCode, int[] permissionCodes,
            @Nullable PermissionActivity.PermissionCallback callback, ActionDialog dialog,
            ActionDialog.ButtonAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            PermissionActivity.startActivityFor23(activity, reqHashCode, false, permissions, permissionCodes);
        } else {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            PermissionActivity.startActivityForOld(activity, permissionCodes, callback, romPermissionManager);
        }
        return false;
    }

    /**
     * Unlike the other helpers, there is no SDK branch here: it always calls startActivityFor23
     * with the forced flag set to true.
     */
    private static boolean startPermissionActivityForced(Activity activity, int reqHashCode,
            String[] permissions, int[] permissionCodes, ActionDialog dialog,
            ActionDialog.ButtonAction action) {
        PermissionActivity.startActivityFor23(activity, reqHashCode, true, permissions, permissionCodes);
        return false;
    }

    /**
     * On M and above it requests WRITE_EXTERNAL_STORAGE alone; below M it uses the pre-M flow with
     * no callback.
     */
    private static boolean requestStoragePermissionInternal(Activity activity, final int reqHashCode, int[] permissionCodes,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionActivity.startActivityFor23(activity, reqHashCode, false, permissions, permissionCodes);
        } else {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            PermissionActivity.startActivityForOld(activity, permissionCodes, null, romPermissionManager);
        }
        return false;
    }

    /**
     * Runs later, posted from a non-main thread. It forwards to showPermissionDialogNow, which
     * rechecks whether the activity was destroyed in the meantime.
     */
    private static void showPermissionDialogDeferred(Activity context, String reason, int reqHashCode,
            final ActionDialog.ButtonClickListener clickListener, final ActionDialog.ButtonClickListener cancelListener) {
        showPermissionDialogNow(context, reason, reqHashCode, clickListener, cancelListener);
    }

    /**
     * Dismisses first, then runs the listener, which in the request paths launches
     * PermissionActivity. A null listener only closes the dialog.
     */
    private static void onDialogConfirm(final ActionDialog.ButtonClickListener clickListener,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onButtonClick(dialog, action);
        }
    }

    /**
     * Posts the denied result before dismissing, so subscribers waiting on reqHashCode learn of
     * the refusal even if the cancel listener is null.
     */
    private static void onDialogCancel(int reqHashCode,
            final ActionDialog.ButtonClickListener cancelListener,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        postPermissionResult(reqHashCode);
        dialog.dismiss();
        if (cancelListener != null) {
            cancelListener.onButtonClick(dialog, action);
        }
    }

    /**
     * With a null intent, M and above only closes the dialog; below M it falls back to the default
     * settings intent.
     */
    private static void onOpenSettingsConfirm(Intent finalIntent, Activity activity,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
        if (finalIntent != null) {
            activity.startActivity(finalIntent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = PermissionSettings.getDefaultIntent(activity);
            activity.startActivity(intent);
        }
    }

    /**
     * Negative button of the go-to-settings dialog: it only closes the dialog and posts no result
     * event.
     */
    private static void dismissDialog(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
    }

    /**
     * Starts the pre-M permission flow with null codes plus the callback and RomPermissionManager,
     * then closes the dialog.
     */
    private static void onFloatWindowConfirm(final Context context,
            final PermissionActivity.PermissionCallback callback,
            final RomPermissionManager romPermissionManager,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        PermissionActivity.startActivityForOld(context, null, callback, romPermissionManager);
        dialog.dismiss();
    }

    /**
     * Runs the cancel listener before closing the dialog; a null listener just closes it.
     */
    private static void onFloatWindowCancel(final PermissionActivity.CancelListener cancelListener,
            ActionDialog dialog, ActionDialog.ButtonAction action) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Always reports a denial. Both the skip path and the rationale dialog's cancel button use it,
     * and subscribers tell requests apart by reqHashCode.
     */
    private static void postPermissionResult(int reqHashCode) {
        PermissionResultEvent event = new PermissionResultEvent();
        event.reqHashCode = reqHashCode;
        event.isGranted = false;
        EventBus.getDefault().post(event);
    }

    /**
     * The overlay check always uses the application context, not the context passed in. When
     * overlay is denied it returns false and shows the dialog unless the shared timestamp is
     * within 500 ms; the callback is then left to the dialog flow. When overlay is granted it
     * calls callback.onResult(TRUE) synchronously and returns true. Any exception gives false.
     */
    public static boolean checkFloatWindowPermission(Context context, String message, String cancelText,
            PermissionActivity.PermissionCallback callback, PermissionActivity.CancelListener cancelListener) {
        try {
            RomPermissionManager romPermissionManager = new RomPermissionManager();
            if (!romPermissionManager.check(AppContext.getApplication())) {
                long currentTime = System.currentTimeMillis();
                // avoid showing the dialog repeatedly within a short interval
                if (currentTime - lastSettingsCheckTime > 500) {
                    showFloatWindowDialog(context, message, cancelText, callback, cancelListener,
                            romPermissionManager);
                }
                lastSettingsCheckTime = currentTime;
                return false;
            }
        } catch (Throwable e) {
            Logger.exception(TAG, "checkWriteSettingPermission", e, false);
            return false;
        }
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
        return true;
    }

    /**
     * Records the current time for each code, but only for passive requests. isApplyTooFrequent
     * reads these values later. Explicit requests leave the stored times unchanged.
     */
    private static void saveApplyTime(boolean justRequest, int[] permissionCodes) {
        if (!justRequest) {
            for (int permissionCode : permissionCodes) {
                Logger.info(TAG, "permissionCode %s 保存被动申请权限时间 %s",
                        PermissionConstants.permissionNames.get(permissionCode), DateUtils2.formatCurrent("yyyy-MM-dd HH:mm:ss"));
                AppConfig.setPassivePermissionLastApplyTime(permissionCode, System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows the dialog at once on the main thread. Otherwise it hands the work to ThreadUtil.post,
     * so callers on other threads return before the dialog exists.
     */
    public static void showPermissionDialog(Activity context, String reason, int reqHashCode,
            final ActionDialog.ButtonClickListener clickListener, final ActionDialog.ButtonClickListener cancelListener) {
        if (ThreadUtil.isMainThread()) {
            showPermissionDialogNow(context, reason, reqHashCode, clickListener, cancelListener);
        } else {
            ThreadUtil.post(() -> showPermissionDialogDeferred(
                    context, reason,
                    reqHashCode, clickListener, cancelListener));
        }
    }

    /**
     * A null or destroyed activity returns silently. In that case neither listener runs and no
     * result event is posted, so a caller waiting on reqHashCode gets no answer from this path.
     */
    private static void showPermissionDialogNow(Activity context, String reason, int reqHashCode,
            final ActionDialog.ButtonClickListener clickListener, final ActionDialog.ButtonClickListener cancelListener) {
        if (context == null || DeviceInfo.isActivityDestroyed(context)) {
            return;
        }
        AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder(context)
                .setTitleText(null)
                .setMessageText(reason)
                .setNegativeTextRes(R.string.text_cancel)
                .setPositiveText(ResHelper.getString4(com.netease.cc.basiclib.common.R.string.btn_grant_permission))
                .setPositiveFocus()
                .setPositiveDismissListener(
                        (dialog, action) -> onDialogConfirm(clickListener, dialog, action))
                .setNegativeDismissListener(
                        (dialog, action) -> onDialogCancel(reqHashCode, cancelListener, dialog, action)
                ).setCancelable(true);
        Dialog permissionDialog = dialogBuilder.setCanceledOnTouchOutside(true).create();
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * permissionCode is used as an index into the array_permission string array to get the display
     * name. It must be within that array's bounds; a null array gives an empty name.
     */
    private static void showOpenPermissionDialog(@NonNull Activity activity, int permissionCode,
            @Nullable Intent finalIntent) {
        String[] permissionArray = ResHelper.getStringArray2(R.array.array_permission);
        String permissionName = permissionArray != null ? permissionArray[permissionCode] : "";
        new AlertDialog2.AlertDialogBuilder(activity)
                .setTitleText(ResHelper.getString4(R.string.text_open_permission))
                .setMessageText(ResHelper.getString4(R.string.tips_6_0_not_requisite_permission_no_rationale, permissionName))
                .setNegativeTextRes(R.string.btn_permission_cancel)
                .setPositiveTextRes(R.string.btn_to_open_permission).setPositiveFocus()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveDismissListener(
                        (dialog, action) -> onOpenSettingsConfirm(finalIntent, activity, dialog, action)
                )
                .setNegativeDismissListener(
                        (dialog, action) -> dismissDialog(dialog, action)
                )
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create().show();
    }

    /**
     * The parameter named title fills the message view, while the title view always shows a fixed
     * string; placeHolder becomes the negative button text. The dialog cannot be cancelled with
     * back or an outside touch, so one of the two buttons must be used. The shown dialog is
     * returned to the caller.
     */
    public static ActionDialog showFloatWindowDialog(final Context context, final String title, String placeHolder,
            final PermissionActivity.PermissionCallback callback,
            final PermissionActivity.CancelListener cancelListener, final RomPermissionManager romPermissionManager) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_dialog_for_floatwindow, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.text_dialog_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.text_dialog_messages);
        tvTitle.setText("提示");
        tvMessage.setText(title);
        tvMessage.setVisibility(View.VISIBLE);
        final ActionDialog dialog = new AlertDialog2.AlertDialogBuilder(context)
                .setCustomView(view)
                .setPositiveText("去开启")
                .setPositiveDismissListener((dialog1, action) -> onFloatWindowConfirm(context,
                        callback, romPermissionManager, dialog1, action))
                .setNegativeText(placeHolder)
                .setNegativeDismissListener(
                        (dialog1, action) -> onFloatWindowCancel(cancelListener, dialog1,
                                action)
                )
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * First clears no-ask-again flags whose permissions are now granted, using the lenient check.
     * It then returns true only if neither flag remains. For example, storage granted while phone
     * state is still refused with its flag set gives false.
     */
    public static boolean canRequestStorageAndPhone() {
        if (isStorageGranted(AppContext.getApplication())) {
            AppConfig.setHasRejectStoragePermissionNoAgain(false);
        }
        if (isReadPhoneStateGranted(AppContext.getApplication())) {
            AppConfig.setHasRejectReadPhonePermissionNoAgain(false);
        }
        return !AppConfig.getHasRejectStoragePermissionNoAgain() && !AppConfig.getHasRejectReadPhonePermissionNoAgain();
    }

    /**
     * True only when both calendar permissions are granted.
     */
    public static boolean isCalendarGranted(Context context) {
        return hasAllPermissions(context, new String[]{Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR}, false);
    }

    /**
     * Returns the grant state at entry. On success it marks calendar as applied; otherwise it may
     * show the rationale dialog and return false.
     */
    public static boolean requestCalendarPermission(final Activity activity, final int reqHashCode, String reason,
            boolean justRequest) {
        boolean isCalendarGranted = isCalendarGranted(activity);
        if (!isCalendarGranted) {
            // permission codes of the calendar permissions
            final int[] permissionCodes = new int[]{5, 6};
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity, reason, reqHashCode, (dialog, action) ->
                    requestCalendarPermissionInternal(activity, reqHashCode,
                            permissionCodes, dialog, action), null);
        } else {
            AppConfig.setCalendarPermissionsApplySuccess(true);
        }
        return isCalendarGranted;
    }

    /**
     * Uses strict filtering, so only the permissions still ungranted are requested and coded. When
     * neither is missing, both the camera and microphone flags are set and it returns true.
     */
    public static boolean requestCameraAndMic(final Activity activity, final int reqHashCode, String reason,
            boolean justRequest) {
        final String[] reqPs = filterUngrantedPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, true);
        // filterUngrantedPermissions never returns null, so reading length directly is fine here.
        if (reqPs.length > 0) {
            final int[] permissionCodes = toPermissionCodes(reqPs);
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity, reason, reqHashCode, (dialog, action) ->
                    requestPermissionsInternal(activity,
                            reqHashCode, reqPs, permissionCodes, dialog, action), null);
            return false;
        }
        AppConfig.setCameraPermissionsApplySuccess(true);
        AppConfig.setMicPermissionsApplySuccess(true);
        return true;
    }

    public static boolean isCameraGranted(Context context) {
        return hasAllPermissions(context, new String[]{Manifest.permission.CAMERA}, true);
    }

    /**
     * Returns the grant state at entry. If camera was granted it only sets the camera success
     * flag; otherwise it may show the rationale dialog and return false.
     */
    public static boolean requestCameraPermission(final Activity activity, final int reqHashCode, String reason,
            boolean justRequest) {
        boolean isCameraGranted = isCameraGranted(activity);
        if (!isCameraGranted) {
            // permission code of the camera
            final int[] permissionCodes = new int[]{3};
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity, reason, reqHashCode, (dialog, action) ->
                    requestCameraPermissionInternal(activity, reqHashCode,
                            permissionCodes, dialog, action), null);
        } else {
            AppConfig.setCameraPermissionsApplySuccess(true);
        }
        return isCameraGranted;
    }

    /**
     * Requests only the ungranted subset of camera and storage. On full success it sets the camera
     * and storage flags and clears the storage no-ask-again flag.
     */
    public static boolean requestCameraAndStorage(final Activity activity, final int reqHashCode, String reason,
            boolean justRequest) {
        final String[] reqPs = filterUngrantedPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, true);
        if (reqPs.length > 0) {
            final int[] permissionCodes = toPermissionCodes(reqPs);
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity, reason, reqHashCode, (dialog, action) ->
                    requestCameraAndStorageInternal(activity,
                            reqHashCode, reqPs, permissionCodes, dialog, action), null);
            return false;
        }
        AppConfig.setCameraPermissionsApplySuccess(true);
        AppConfig.setStoragePermissionsApply(true);
        AppConfig.setHasRejectStoragePermissionNoAgain(false);
        return true;
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    public static boolean isLocationGranted(final Context context) {
        return hasAllPermissions(context, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, false);
    }

    public static boolean isRecordAudioGranted(final Context context) {
        return hasAllPermissions(context, new String[]{
                Manifest.permission.RECORD_AUDIO
        }, true);
    }

    /**
     * When audio recording is already granted, the callback is not invoked; the method just
     * returns true. The callback is used only by the pre-M path inside requestRecordAudioInternal.
     */
    public static boolean requestRecordAudioPermission(final Activity activity, final int reqHashCode, String reason,
            @Nullable final PermissionActivity.PermissionCallback callback, boolean justRequest) {
        boolean isRecordAudioGranted = isRecordAudioGranted(activity);
        if (!isRecordAudioGranted) {
            // permission code of audio recording
            final int[] permissionCodes = new int[]{4};
            if (shouldSkipRequest(permissionCodes, activity, reqHashCode, justRequest)) {
                return false;
            }
            saveApplyTime(justRequest, permissionCodes);
            showPermissionDialog(activity, reason, reqHashCode, (dialog, action) ->
                    requestRecordAudioInternal(activity,
                            reqHashCode, permissionCodes, callback, dialog, action), null);
        } else {
            AppConfig.setMicPermissionsApplySuccess(true);
        }
        return isRecordAudioGranted;
    }

    /**
     * Note the parameter order: reason comes before reqHashCode here, the reverse of
     * requestRecordAudioPermission. The call passes no callback.
     */
    public static boolean requestRecordAudioDefault(final Activity activity, String reason, final int reqHashCode,
            boolean justRequest) {
        return requestRecordAudioPermission(activity, reqHashCode, reason, null, justRequest);
    }

    /**
     * The no-ask-again check runs first and short-circuits, so a refused permission shows the
     * settings dialog even for a passive request inside the 48-hour window. Either way, a denied
     * result is posted for reqHashCode and true is returned.
     */
    public static boolean shouldSkipRequest(int[] permissionCodes, Activity activity, int reqHashCode,
            boolean justRequest) {
        if (checkRejectedPermissions(permissionCodes, activity) || isApplyTooFrequent(justRequest, permissionCodes)) {
            postPermissionResult(reqHashCode);
            return true;
        }
        return false;
    }

    /**
     * Returns the default settings intent for the activity; no permission-specific lookup is done.
     */
    public Intent getSettingsIntent(Activity activity) {
        return PermissionSettings.getDefaultIntent(activity);
    }

    /**
     * Resolves the title and both button labels from resource ids up front, so an invalid id
     * throws Resources.NotFoundException before anything is shown. A messages value of -1 hides
     * the message scroll view instead of loading a string. The dialog is made message-scrollable
     * before the custom view is applied.
     */
    public void showPermissionTipDialog(Context context, NiftyDialogBuilder dialog, int title, int messages,
            int nButton, View.OnClickListener nListener, int pButton, View.OnClickListener pListener) {
        dialog.setMessageScrollable(true);
        Resources res = context.getResources();
        String messagesStr;
        String titleStr = res.getString(title);
        String nButtonStr = res.getString(nButton);
        String pButtonStr = res.getString(pButton);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.view_dialog_for_floatwindow, null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.text_dialog_title);
        TextView tvMessage = (TextView) mView.findViewById(R.id.text_dialog_messages);
        tvTitle.setText(titleStr);
        if (messages != -1) {
            messagesStr = res.getString(messages);
            tvMessage.setText(messagesStr);
        } else {
            mView.findViewById(R.id.text_dialog_message_scrollewview).setVisibility(View.GONE);
        }
        UiTools.showStyledTitleDialog(dialog, mView, nButtonStr, nListener, pButtonStr, pListener, false);
    }

    /**
     * Starts at 0, so the first denied check always prompts, because the current time minus 0 is
     * far above 500 ms. After that, every denied write-settings or overlay check updates it.
     */
    private static long lastSettingsCheckTime = 0;
}
