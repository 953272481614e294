package com.netease.epay.sdk.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import app.config.DependencyGovernConfig;
import app.util4.ErrorReporter;

/**
 * Checks on the host app and the other apps of the device, and safe starts of their pages.
 */
public class AppUtils {

    public static final String EPAY_APP_PACKAGE = "com.netease.epay";
    /** The Epay app answers the SDK's deep links from this version on. */
    public static final int EPAY_APP_MIN_VERSION = 43;

    private AppUtils() {
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        return isAppInstalled(packageName, context);
    }

    /** -1 when the app is not installed. */
    public static int getAppVersionCode(String packageName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The SDK runs inside the Epay app itself. */
    public static boolean isEpayApp(Context context) {
        return context != null && EPAY_APP_PACKAGE.equals(context.getPackageName());
    }

    /** The Epay app is installed in a version that opens the SDK's deep links. */
    public static boolean isEpayAppAvailable(Context context) {
        return isAppInstalled(EPAY_APP_PACKAGE, context) && getAppVersionCode(EPAY_APP_PACKAGE, context) >= EPAY_APP_MIN_VERSION;
    }

    public static boolean isUtilApp(Context context) {
        return context != null && "com.netease.util".equals(context.getPackageName());
    }

    public static boolean isSdkClientApp(Context context) {
        return context != null && "com.netease.epay.sdk.client".equals(context.getPackageName());
    }

    /** Only the maker's own apps may replace the SDK's network settings. */
    public static boolean isWhitelistedApp(Context context) {
        return context != null && context.getPackageName().startsWith("com.netease.");
    }

    /** The certificate (HKE) check is switched on by the remote dependency config. */
    public static boolean isHkeAvailable(Context context) {
        return context != null && DependencyGovernConfig.getInstance().isHkeVerifyProtected();
    }

    /** A flow started silently shows no loading dialog. */
    public static boolean isSilentMode(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("isSilent", false);
    }

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        startActivitySafely(context, intent);
    }

    /** Opens the scheme URL; with newTask the page opens in a task of its own. */
    public static boolean openScheme(Context context, String url, boolean newTask) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startActivitySafely(context, intent);
    }

    /** False when no app answers the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ErrorReporter.report(e, "EP01E0");
            return false;
        }
    }
}
