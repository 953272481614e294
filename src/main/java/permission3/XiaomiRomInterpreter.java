/*
 * Overlay-permission handler picked when RomUtil.isMiui() is true, branching on the ROM version
 * from RomUtil.getMiuiVersion() and on the API level. check uses an app-op below API 23 on version
 * 8 and up, and the base overlay rule otherwise. handle uses the base overlay screen from API 23
 * on version 9 and up. Otherwise version 5 gets app details, 6 and 7 get an app-permission editor,
 * and 8 and above get a chain of permission-editor intents. The static fallbackUsed flag records
 * that the base path was taken until setFallbackUsed clears it.
 */
package permission3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.util6.RomUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.permission.PermissionUtil;
import permission2.PermissionSettings;
import app.log4.Logger2;

/**
 * 小米Rom的快速接入。
 */

public class XiaomiRomInterpreter extends BaseRomInterpreter {

    public static final String TAG23 = "XiaomiInterpreter";


    /**
     * Static, so it is shared by every instance for the life of the process. Only handle's first
     * branch sets it to true, and only setFallbackUsed clears it.
     */
    private static boolean fallbackUsed;

    @Override
    public boolean isReady() {
        return RomUtil.isMiui();
    }

    @Override
    public boolean check(Context context) {
        int miuiversion = RomUtil.getMiuiVersion();
        // For example, API 22 with version 8 checks app-op 24. API 22 with version 7 goes to the
        // base class, which returns true below API 23; API 23 and up also use the base class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && miuiversion >= 8) {
            return PermissionUtil.isAppOpAllowed(context, 24);
        } else {
            return super.check(context);
        }
    }

    @Override
    public void handle(Object object) {
        int miuiversion = RomUtil.getMiuiVersion();
        // Taken only on API 23 or higher with version 9 or higher. API 23 with version 8 skips it
        // and reaches openPermissionsFallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && miuiversion >= 9) {
            // Set before super.handle, so the flag is true even if the base call throws.
            fallbackUsed = true;
            super.handle(object);

        } else if (miuiversion == 5) {
            // Version 5 goes to the app-details screen.
            openAppDetailsSettings(object);
        } else if (miuiversion == 6) {
            // Version 6 goes to the app-permission editor.
            openAppPermissionEditor(object);
        } else if (miuiversion == 7) {
            openPermissionEditor(object);
        } else if (miuiversion >= 8) {
            // Any version of 8 or more ends here when the first branch did not apply, e.g. version
            // 10 below API 23.
            openPermissionsFallback(object);
        } else {
            // Versions below 5, including negative values, only log; nothing is launched.
            Logger2.log(TAG23, "this is a special MIUI rom version, its version code " + miuiversion,
                    false);
        }
    }

    /**
     * Used for version 5. When no activity handles the intent, the launch is skipped and only a
     * warning is logged.
     */
    private void openAppDetailsSettings(Object object) {
        Context context = getActivityFrom(object);
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        if (!isIntentAvailable(intent, context)) {
            Logger.warn(TAG23, "intent is not available!");
            return;
        }
        startActivityForResultCompat(object, intent, 1);
    }

    /**
     * Used for version 7. It targets the same activity as openAppPermissionEditor, and
     * extra_pkgname opens the editor on this app.
     */
    private void openPermissionEditor(Object object) {
        Context context = getActivityFrom(object);
        if (context == null) {
            return;
        }
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!isIntentAvailable(intent, context)) {
            Logger2.log(TAG23, "Intent is not available!", false);
            return;
        }
        startActivityForResultCompat(object, intent, 1);
    }

    /**
     * Tries up to three intents in order: the explicit PermissionsEditorActivity, then the same
     * action restricted to the security-center package, then PermissionSettings.getDefaultIntent.
     * The first one that resolves is launched; if none resolves, a line is logged.
     */
    private void openPermissionsFallback(Object object) {

        Activity context = getActivityFrom(object);

        if (context == null) {
            return;
        }
        Intent intent;

        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!isIntentAvailable(intent, context)) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setPackage("com.miui.securitycenter");
            intent.putExtra("extra_pkgname", context.getPackageName());
            if (!isIntentAvailable(intent, context)) {
                intent = PermissionSettings.getDefaultIntent(context);
                if (isIntentAvailable(intent, context)) {
                    startActivityForResultCompat(object, intent, 1);
                } else {
                    Logger2.log(TAG23, "Intent is not available!", false);
                }
                return;
            }
        }
        // Reached when the first or the second intent resolved; intent holds whichever one did.
        startActivityForResultCompat(object, intent, 1);
    }

    /**
     * Used for version 6. When the editor does not resolve, the launch is skipped and only a log
     * line is written.
     */
    private void openAppPermissionEditor(Object object) {
        Context context = getActivityFrom(object);
        if (context == null) {
            return;
        }
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!isIntentAvailable(intent, context)) {
            Logger2.log(TAG23, "Intent is not available!", false);

            return;
        }
        startActivityForResultCompat(object, intent, 1);
    }

    /**
     * Tells callers whether the base overlay path was taken since the flag was last cleared.
     */
    public static boolean getFallbackUsed() {
        return fallbackUsed;
    }

    /**
     * Sets the flag to false; only handle's first branch sets it back to true.
     */
    public static void setFallbackUsed() {
        fallbackUsed = false;
    }
}
