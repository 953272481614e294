/*
 * Static helpers that ask the package manager and activity manager which app or activity is in
 * front, plus checks that flag particular devices by brand, model prefix and API level. Launcher
 * detection compares the packages that answer the home intent with the top task's component from
 * getRunningTasks. Foreground detection uses the top activity's class name before API 21 and the
 * running process list from then on. Nothing is cached, so each call queries the system again.
 */
package app.process2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程相关方法工具类
 *
 */
public class AppProcessUtils {
    /**
     * 获取系统的桌面Activity包名
     */
    public static List<String> getHomeLauncherPackages(Context context) {
        // Collects the package of every activity that answers MAIN with the HOME category; a
        // package offering several such activities appears more than once.
        List<String> names = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that also declare the DEFAULT category.
        final List<ResolveInfo> sysApps = packageManager.queryIntentActivities(
                launcher, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : sysApps) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    public static String getTopActivityClassName(Context context) {
        final ComponentName topActivityComponent = getTopActivity(context);
        // Returns an empty string, not null, when no top task can be read.
        String activityName = "";
        if (null != topActivityComponent) {
            activityName = topActivityComponent.getClassName();
        }
        return activityName;
    }

    private static ComponentName getTopActivity(Context context) {
        ComponentName activity = null;
        final ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (null != manager) {
            // Requests at most one task, the most recent; from API 21 the platform may return only
            // the caller's own tasks here.
            final List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            if (null != runningTasks && runningTasks.size() > 0) {
                activity = runningTasks.get(0).topActivity;
            }
        }
        return activity;
    }

    /**
     * 判断当前进程是否在前台运行
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        boolean isAppForeground = false;

        // Before API 21 the result is true only when the package name string equals the top
        // activity's class name string.
        if (Build.VERSION.SDK_INT < 21) {
            final String packageName = context.getPackageName();
            final String topActivityClassName = getTopActivityClassName(context);
            isAppForeground = packageName.equals(topActivityClassName);
        } else {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // A null or empty process list leaves the result false.
            if (appProcesses != null && appProcesses.size() > 0) {
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess != null && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // A process counts when it is IMPORTANCE_FOREGROUND and its name is a
                        // substring of this package name; for package com.x.app, process com.x.app
                        // matches but com.x.app:push does not.
                        if (packageName.contains(appProcess.processName)) {
                            isAppForeground = true;
                            break;
                        }
                    }
                }
            }
        }
        return isAppForeground;
    }

    /**
     * 判断当前桌面是否是launcher应用的activity在最前面
     */
    public static boolean isLauncherOnTop(Context context) {
        List<String> homePackages = getHomeLauncherPackages(context);
        boolean isHomeOnTop = false;
        // With no home packages found, the top task is not queried and the result is false.
        if (null != homePackages && homePackages.size() > 0) {
            final ComponentName activity = AppProcessUtils.getTopActivity(context);
            isHomeOnTop = (null != activity) && homePackages.contains(activity.getPackageName());
        }
        return isHomeOnTop;
    }

    public static boolean isOppoBuggyDevice(){
        boolean result = false;
        // Any exception while reading Build fields is swallowed and reported as false.
        try {
            // Matches only brand OPPO, model prefix OPPO R9 or OPPO A59, and API level exactly 22.
            if (Build.BRAND.equals("OPPO") && Build.MODEL.startsWith("OPPO R9") && Build.VERSION.SDK_INT == 22) {
                result = true;
            } else if (Build.BRAND.equals("OPPO") && Build.MODEL.startsWith("OPPO A59") && Build.VERSION.SDK_INT == 22) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private static boolean isRedmi6ProBuggy() {
        boolean ret = false;
        try {
            if (Build.BRAND.equals("") && Build.MODEL.startsWith("Redmi 6 Pro") && Build.VERSION.SDK_INT == 27) {
                ret = true;
            }
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * 是否是bug设备
     */
    public static boolean isKnownProblemDevice(){
        // Short-circuits, so the second check runs only when the first returns false.
        return isOppoBuggyDevice() || isRedmi6ProBuggy();
    }
}
