/*
 * Overlay-permission handler picked when RomUtil.isVivo() is true. check reads the app's
 * floating-window mode from two ROM content providers in turn and counts only mode 0 as granted; a
 * missing row or any error yields 1. handle opens the permission-manager screen with a toast. When
 * that screen cannot be resolved or started, it launches the security app instead.
 */
package permission3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import app.util6.RomUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ToastUtil;

/**
 * Vivo的快速接入。
 */
public class VivoRomInterpreter extends BaseRomInterpreter {

    public static final String TAG22 = "VivoInterpreter";




    /**
     * Returns the first provider's mode for this package. If that provider gives no cursor or no
     * row, it returns the second provider's result, and any Throwable returns 1. Only a null
     * context throws instead of returning.
     */
    public static int getFloatPermissionStatus(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        try {
            String pkgName = context.getPackageName();
            final Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{pkgName};
            // Filters by this app's package through a bound argument; a null projection asks for
            // every column.
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                cursor.getColumnNames();
                if (cursor.moveToFirst()) {
                    // This provider's column is read as currentlmode, and the cursor is closed
                    // before the value is returned.
                    int currentmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                    cursor.close();
                    return currentmode;
                }
                cursor.close();
                // The provider answered but has no row for this package, so the second provider is
                // tried.
                return getFloatPermissionStatusFallback(context);
            }
            // No cursor from the first provider, so the second is tried.
            return getFloatPermissionStatusFallback(context);
        } catch (Throwable e) {
            Logger.warn(TAG22, "getFloatPermissionStatus error", e);
            // 1 on error, which check reads as not granted.
            return 1;
        }
    }

    /**
     * Runs the same query against the second provider. No cursor, no row or any Throwable all give
     * 1, so a missing record never counts as granted.
     */
    private static int getFloatPermissionStatusFallback(Context context) {
        try {
            String pkgName = context.getPackageName();
            final Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{pkgName};
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    cursor.close();
                    return currentmode;
                }
                cursor.close();
                // A cursor with no row for this package also gives 1.
                return 1;
            }
        } catch (Throwable e) {
            Logger.warn(TAG22, "getFloatPermissionStatus2 error", e);
            return 1;
        }
        // Reached only when the query returned a null cursor.
        return 1;
    }

    @Override
    public boolean isReady() {
        return RomUtil.isVivo();
    }

    @Override
    public boolean check(Context context) {
        // Only mode 0 counts as granted; a row with mode 1, or an error result of 1, makes this
        // false.
        return getFloatPermissionStatus(context) == 0;
    }

    @Override
    public void handle(Object object) {
        // Without an Activity nothing can be launched; the later getActivityFrom calls can rely on
        // a non-null result.
        if (getActivityFrom(object) == null) {
            return;
        }
        Intent intent = new Intent("com.iqoo.secure.PERMISSION_MANAGER");
        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        // The component does not resolve on this device, so the security-app path is used straight
        // away.
        if (!isIntentAvailable(intent, getActivityFrom(object))) {
            openSecureAppFallback(object);
            return;
        }
        try {
            startActivityForResultCompat(object, intent, 1);
            // The toast follows the launch, so it is skipped when the launch throws; the fallback
            // then shows its own toast.
            ToastUtil.show(getActivityFrom(object), "在权限管理中，点击CC语音>打开悬浮窗权限", Toast.LENGTH_LONG);
        } catch (Exception e) {
            openSecureAppFallback(object);
        }
    }

    /**
     * Launches the security app's main screen with FLAG_ACTIVITY_SINGLE_TOP, then toasts manual
     * steps. object must resolve to an Activity, which handle has already ensured.
     */
    public void openSecureAppFallback(Object object) {
        Intent launchIntent = getActivityFrom(object).getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResultCompat(object, launchIntent, 1);
        ToastUtil.show(getActivityFrom(object), "在i管家中，点击软件管理>悬浮窗管理>选中CC语音>打开悬浮窗权限", Toast.LENGTH_LONG);

    }

}
