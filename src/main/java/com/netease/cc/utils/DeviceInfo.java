/*
 * Static helpers that read device, display, telephony, process and package state from Android
 * system services. Most identifier and telephony lookups are gated behind the user-consent flag
 * from AppConfig, and telephony reads also pass through the shared permissionChecker predicate.
 * IMEI, Android ID and the unisdk device id are cached through AppConfig, while IMSI and operator
 * type are cached only for the current day, so each lookup checks the cache first and writes back
 * after a fresh read. Operator detection runs getOperatorType, then querySubscriberId, then
 * resolveOperatorType, and getImsi first tries a data subscription id found by three reflective
 * SubscriptionManager calls. The navigation-bar helpers combine resource flags, a system property,
 * global settings and real-versus-usable display sizes; the remaining methods are independent
 * checks on build strings, orientation constants, version strings and files under /proc and /sys.
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;

import app.ui.common.AppContext2;
import app.ui.common.BusyCounter;
import app.ui.common.ContextPredicate;
import app.ui.common.StringUtils;

import app.common.TimeUtils;

import app.util6.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.internal.Version;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Device Information
 */
@SuppressWarnings("PMD.AvoidThrowingRawExceptionTypes")
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    /**
     * Operator codes returned by getOperatorType and cached per day by resolveOperatorType;
     * OPERATOR_UNKNOWN also stands for missing consent, a refused permission check or an unmatched
     * SIM.
     */
    private static final int OPERATOR_MOBILE = 0; // 中国移动
    private static final int OPERATOR_TELECOM = 1;// 中国电信
    private static final int OPERATOR_UNICOM = 2;// 中国联通
    private static final int OPERATOR_UNKNOWN = 3; // 其他
    /**
     * Filled on the first isExternalStorageMounted call and never refreshed, so that method does
     * not see a later mount or unmount.
     */
    private static String externalStorageState;
    /**
     * Gate for the IMEI read, the plain IMSI query, operator lookup and phone-state listening. The
     * default predicate rejects every context, so those paths return empty, stale cached or
     * OPERATOR_UNKNOWN results until setPermissionChecker installs another one. Being static, a
     * replacement applies to every caller in the process.
     */
    private static ContextPredicate permissionChecker = new ContextPredicate() {
                                                            @Override
                                                            public boolean accept(@Nullable Context context) {
                                                                return false;
                                                            }
                                                        };
    /**
     * Within this class it is only stored by setCustomDeviceId and returned by getCustomDeviceId;
     * getUnisdkDeviceId does not consult it.
     */
    private static String customDeviceId = null;

    /**
     * Width in pixels from the default display's getMetrics rather than getRealMetrics, so it is
     * the size reported to apps, not the full panel size that hasNavigationBar compares against.
     */
    public static int getScreenWidth(Context context) {

        // 获得WindowManager对象
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        // 获得DisplayMetrics对象
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // 获取屏幕分辨率到displayMetrics对象中
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Works on the application context, not an activity, and reports a bar when the usable size
     * differs from the real size on either axis. For example, real 1080x2340 against usable
     * 1080x2210 gives true. A missing window service gives false.
     */
    private static boolean hasNavigationBar() {
        WindowManager windowManager = (WindowManager)AppContext2.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display d = windowManager.getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);

        return (realDisplaySize.y != displaySize.y || realDisplaySize.x != displaySize.x);
    }

    /**
     * Consent is read with false as the default, so an unset flag counts as no consent and yields
     * an empty string. An empty IMEI falls back to the Android ID, and getImei returns empty
     * whenever permissionChecker rejects the context.
     */
    private static String getImeiOrAndroidId(Context context) {
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            return "";
        }

        String imei = getImei(context);
        if (StringUtils.isEmpty(imei)) {
            Logger.warn(TAG, "getUnisdkDeviceId imei = null");
            return getAndroidId(context);
        }
        return imei;
    }

    /**
     * 是否为夜间模式
     *
     * @return 0，UI_MODE_NIGHT_UNDEFINED
     *         16，UI_MODE_NIGHT_NO  系统默认模式
     *         32，UI_MODE_NIGHT_YES 系统夜间模式
     */
    public static boolean isNightMode() {
        // Masking uiMode keeps only the night bits, and only UI_MODE_NIGHT_YES gives true, so an
        // undefined mode reads as day.
        Context context = AppContext2.getApplication();
        Configuration mConfiguration = context.getResources().getConfiguration();
        int currentNightMode = mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        Logger.info(TAG, "currentNightMode : " + currentNightMode);
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The cached IMSI is trusted only when the stored keep time falls on today. Otherwise the data
     * subscription's IMSI is tried first and the plain query second, and querySubscriberId repeats
     * the consent and date checks. The result is saved even when it is empty or null, so later
     * calls on the same day skip the lookup.
     */
    public static String getImsi(Context context) {
        if (!AppConfig.getIsUserAgreeAgreementInAppStart()) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策协议，获取imsi为空");
            return "";
        }
        String imsi = AppConfig.getTodayImsi();
        if (TimeUtils.isToday(AppConfig.getKeepImsiLastTime())) {
            return imsi;
        }
        // 先按数据卡的subId获取，取不到再用默认方式获取
        Integer subId = getDefaultSubId(context);
        // -1 is the sentinel getDefaultSubId returns when none of its three reflective lookups
        // produced an id.
        if (subId != -1) {
            imsi = getSubscriberIdBySubId(subId, context);
        }
        if (StringUtils.isEmpty(imsi)) {
            imsi = querySubscriberId(context);
        }
        AppConfig.saveImsi(imsi);
        return imsi;
    }

    public static boolean isTablet(Context context) {
        // Both conditions are needed: a LARGE-or-bigger screen layout and one of four density
        // buckets (HIGH, DEFAULT, TV, XHIGH). A large screen at any other density, such as XXHIGH,
        // is reported as not a tablet.
        boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        if (isTablet) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || displayMetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || displayMetrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || displayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                Log.d(TAG, "IsTabletDevice-True");
                return true;
            }
        }
        Log.d(TAG, "IsTabletDevice-False");
        return false;
    }

    /**
     * 获取当前的流量telephonyId
     */
    private static Integer getDefaultSubId(Context context) {
        // Calls getDefaultDataSubId, then getDefaultDataSubscriptionId, then
        // getDefaultDataPhoneId, each by reflection, and the first result other than -1 wins.
        // Every one of them returns -1 below API 22 or on any reflective failure, so older devices
        // always end with -1.
        Integer subId = getDefaultDataSubIdLegacy(context);
        if (subId == -1) {
            subId = getDefaultDataSubscriptionId(context);
            if (subId == -1) {
                subId = getDefaultDataPhoneId(context);
            }
        }
        if (subId == -1) {
            Logger.info(TAG, "getFlowSubId fail");
        }

        return subId;

    }

    /**
     * Goes through getOperatorType, so the answer follows the daily operator cache and is false
     * whenever consent or the permission check is missing.
     */
    public static boolean isChinaTelecom(Context context) {
        int op = getOperatorType(context);
        return op == OPERATOR_TELECOM;
    }

    /**
     * Returns the system navigation_bar_height only after every check passes: the device is judged
     * to have a soft bar, and the application display shows a size gap. The global
     * navigationbar_is_min setting must not be 1, and an Activity must also show a gap on its own
     * axis. Any failed check or a missing resource gives 0. getLandscapeNavigationBarHeight reads
     * the landscape dimension instead.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasSoftNavigationBar(context)) {
            return 0;
        }
        if (!hasNavigationBar()) {
            return 0;
        }

        //全面屏设备适配
        ContentResolver resolver = AppContext2.getApplication().getContentResolver();
        if (resolver != null) {
            // A value of 1 here is taken as the bar being minimised, so no height is reserved; an
            // absent setting reads as 0.
            if (Settings.Global.getInt(resolver, "navigationbar_is_min", 0) == 1) {
                return 0;
            }
        }

        // Only an Activity can be checked against its own window; other contexts skip this step
        // and rely on the application-level check above.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (!hasActivityNavigationBar(activity)) {
                return 0;
            }
        }

        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework defines no such dimension, hence the > 0 test
        // before reading it.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The subId string is handed to resolveOperatorType as the subscriber id. It is consulted only
     * when today has no cached operator type and the SIM operator name matched no keyword.
     */
    public static boolean isTelecomBySubId(String subId, Context context) {
        int op = resolveOperatorType(subId, context);
        return op == OPERATOR_TELECOM;
    }

    private static List<String> getLauncherPackageNames(Context context) {
        List<String> launcherPackageNames = new ArrayList<>();
        PackageManager pkgManager = context.getPackageManager();
        final Intent launchInt = new Intent(Intent.ACTION_MAIN);
        launchInt.addCategory(Intent.CATEGORY_HOME);

        // Activities for MAIN with the HOME category are launchers, and MATCH_DEFAULT_ONLY keeps
        // only those that also accept the default category. Without consent the package manager is
        // never queried and the list stays empty, which makes isHomeForeground return false.
        List<ResolveInfo> defaultAppList = AppConfig.getIsUserAgreeAgreementInAppStart() ? pkgManager.queryIntentActivities(launchInt, PackageManager.MATCH_DEFAULT_ONLY) : new ArrayList<ResolveInfo>();
        for (ResolveInfo info : defaultAppList) {
            launcherPackageNames.add(info.activityInfo.packageName);
        }
        return launcherPackageNames;
    }

    /**
     * @param context MUST be context instance
     * @return <p> true if operator is China Unicom, otherwise false </p>
     */
    public static boolean isChinaUnicom(Context context) {
        // Shares getOperatorType's daily cache with the other operator checks.
        int op = getOperatorType(context);
        return op == OPERATOR_UNICOM;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // The permission predicate is checked before the cache, so even a stored IMEI is hidden
        // while the predicate rejects the context. A fresh getDeviceId result is stored whatever
        // it is. Any Throwable, such as a SecurityException, returns the empty or null value
        // already read from the cache.
        if (!permissionChecker.accept(context)) {
            return "";
        }
        String imei = "";
        try {
            imei = AppConfig.getImei();

            if (StringUtils.isNotEmpty(imei)) {
                return imei;
            }

            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String deviceId = telephonyManager.getDeviceId();
                AppConfig.setImei(deviceId);
                imei = deviceId;
            }

        } catch (Throwable e) {
            Logger.warn(TAG, "cannot get imei");
        }

        return imei;
    }

    public static boolean isUnicomBySubId(String subId, Context context) {
        int op = resolveOperatorType(subId, context);
        return op == OPERATOR_UNICOM;
    }

    /**
     * @param context MUST be context instance
     * @return <p> IMSI of the default SIM card, cached for the day </p>
     */
    @SuppressLint("MissingPermission")
    public static String querySubscriberId(Context context) {
        // Same consent and today-cache gate as getImsi. When permissionChecker rejects the
        // context, the stale cached IMSI is returned without being refreshed or saved. Otherwise
        // the plain getSubscriberId result is saved, and a Throwable leaves the stale value to be
        // saved again.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart()) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策协议，获取imsi为空");
            return "";
        }
        String imsi = AppConfig.getTodayImsi();
        if (TimeUtils.isToday(AppConfig.getKeepImsiLastTime())) {
            return imsi;
        }

        if (!permissionChecker.accept(context)) {
            return imsi;
        }

        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imsi = manager.getSubscriberId();
        } catch (Throwable e) {
            Logger.warn("Permission", "获取IMSI异常");
        }

        AppConfig.saveImsi(imsi);
        return imsi;
    }

    public static boolean isVivoDevice() {
        try {
            // Case-insensitive substring test on Build.MANUFACTURER, with any exception turned
            // into false; most manufacturer checks below follow the same pattern.
            String modelStr = Build.MANUFACTURER;
            return modelStr.toLowerCase().contains("vivo");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    public static List<PackageInfo> getUserInstalledApps(Context context) {
        List<PackageInfo> appInfos = new ArrayList<>();
        // Three gates must all pass before the package manager is touched: consent (unset counts
        // as no), the personalized-recommendation switch, and the online switch
        // apps_scheme_can_open_check_enable, whose default of 0 means off. Any failed gate returns
        // the empty list.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info(TAG, "用户未同意隐私政策协议，不扫描app");
            return appInfos;
        }
        if (!AppConfig.getOpenPersonalizedRecommendation()) {
            Logger.info(TAG, "用户未打开个性推荐开关，不扫描app");
            return appInfos;
        }
        if (OnlineAppConfig.getIntValue("apps_scheme_can_open_check_enable", 0) == 0) {
            Logger.info(TAG, "apps_scheme_can_open_check_enable 开关未开，不扫描app");
            return appInfos;
        }
        Logger.info(TAG, "getInstalledApps 扫描app");
        try {
            PackageManager packageManager = context.getPackageManager();
            // PackageManager.PERMISSION_GRANTED equals 0, so no extra flags are requested from
            // getInstalledPackages.
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.PERMISSION_GRANTED);
            //取三方应用
            for (PackageInfo info : packageInfos) {
                // Keeps packages whose application lacks FLAG_SYSTEM. An exception part-way
                // through is logged, and the packages collected so far are still returned.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appInfos.add(info);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getInstalledApps err = " + ex.toString());
        }
        return appInfos;
    }

    public static boolean isVivoX21iA() {
        try {
            String deviceModel = Build.MODEL;
            // Case-sensitive prefix match on Build.MODEL, unlike the lower-cased manufacturer
            // checks.
            return deviceModel.startsWith("vivo X21i A");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    /**
     * Returns the landscape bar dimension only when the activity's own display shows a size gap.
     * Unlike getNavigationBarHeight, it skips the soft-bar check, the application-display check
     * and the global-setting check.
     */
    public static int getLandscapeNavigationBarHeight(Activity context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        if (resourceId > 0 && hasActivityNavigationBar(context)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isXiaomiMix() {
        // Requires a model containing "mix" in any letter case together with the manufacturer
        // check; the model test runs first.
        return getModel().toLowerCase().contains("mix") && isXiaomiDevice();
    }

    /**
     * Returns the first non-loopback IPv4 address in the order NetworkInterface lists interfaces
     * and their addresses; nothing checks which network is active. IPv6-only setups and a
     * SocketException both give null.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    public static boolean isXiaomiDevice() {
        try {
            String modelStr = Build.MANUFACTURER;
            return modelStr.toLowerCase().contains("xiaomi");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isMi8() {
        try {
            String model = Build.MODEL;
            // Case-sensitive prefix test, so any longer model name starting with the same text
            // also matches.
            return model.startsWith("MI 8");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    public static int getOperatorType(Context context) {
        // querySubscriberId runs first. A missing daily IMSI cache therefore triggers a telephony
        // query even when resolveOperatorType then answers from its own daily cache.
        return resolveOperatorType(querySubscriberId(context), context);
    }

    public static boolean isZteDevice() {
        try {
            String modelStr = Build.MANUFACTURER;
            return modelStr.toLowerCase().contains("zte");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    private static int resolveOperatorType(String subscriberId, Context context) {
        // Missing consent returns OPERATOR_UNKNOWN without caching, so the real lookup runs once
        // consent exists. A cached type for today (anything but the -1 default) is returned
        // whatever subscriberId was passed. A rejecting permissionChecker also returns
        // OPERATOR_UNKNOWN uncached.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策协议，不获取SIM卡运营商类型");
            return OPERATOR_UNKNOWN;
        }
        int type = AppConfig.getTodayOperatorType(-1);
        if (type != -1) {
            return type;
        }
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!permissionChecker.accept(context)) {
            return OPERATOR_UNKNOWN;
        }
        int operator = OPERATOR_UNKNOWN;
        //MCC是移动国家代码（唯一地识别移动用户所属的国家，共3位，中国为460）；
        //MNC是移动网络号码（用于识别移动用户所归属的移动通信网，共2位，中国移动系统使用00、02，中国联通GSM系统使用01，中国电信CDMA系统使用03）；

        if (manager != null) {
            // The SIM operator name is matched against keywords first, and the IMSI prefix is used
            // only when no keyword matched. For example, an unmatched name with subscriberId
            // "46011..." gives OPERATOR_TELECOM, while a matched name ignores the prefix.
            String simOperatorName = manager.getSimOperatorName();
            if (simOperatorName.contains("移动")) {
                operator = OPERATOR_MOBILE;
            } else if (simOperatorName.contains("电信")) {
                operator = OPERATOR_TELECOM;
            } else if (simOperatorName.contains("联通")) {
                operator = OPERATOR_UNICOM;
            } else {
                operator = OPERATOR_UNKNOWN;
            }

            if (StringUtils.isNotEmpty(subscriberId) && operator == OPERATOR_UNKNOWN) {
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
                    //中国移动
                    operator = OPERATOR_MOBILE;
                } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005") || subscriberId.startsWith("46011")) {
                    //中国电信
                    operator = OPERATOR_TELECOM;
                } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
                    //中国联通
                    operator = OPERATOR_UNICOM;
                } else {
                    //其他未知代码
                    operator = OPERATOR_UNKNOWN;
                }
            }
        }

        // Every result reached past the permission check is stored as today's type, including
        // OPERATOR_UNKNOWN from a null TelephonyManager or an unmatched SIM, so later calls on the
        // same day skip telephony.
        AppConfig.saveTodayOperatorType(operator);
        return operator;
    }

    /**
     * @return <p> if external media mounted, return true, otherwise false </p>
     */
    public static boolean isExternalStorageMounted() {
        if (externalStorageState == null) {
            externalStorageState = Environment.getExternalStorageState();
        }
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    public static String getOperatorName(Context context) {
        // OPERATOR_UNKNOWN, and any value outside the three known codes, maps to an empty string.
        int operatorType = getOperatorType(context);
        switch (operatorType) {
            case OPERATOR_MOBILE:
                return "中国移动";
            case OPERATOR_UNICOM:
                return "中国联通";
            case OPERATOR_TELECOM:
                return "中国电信";
            default:
                return "";

        }
    }

    public static void setCustomDeviceId(String deviceId) {
        customDeviceId = deviceId;
    }

    public static String getCustomDeviceId() {
        return customDeviceId;
    }

    /**
     * Replaces the shared predicate for every later telephony call in the process. The callers
     * invoke accept on it directly, so a null predicate makes them throw.
     */
    public static void setPermissionChecker(ContextPredicate permissionChecker) {
        DeviceInfo.permissionChecker = permissionChecker;
    }

    /**
     * Unlike getNavigationBarHeight, it neither asks whether the device has a soft bar nor
     * compares the application display. Only the manufacturer-specific hide setting and, for an
     * Activity, its own display gap can zero the result. A null context gives 0.
     */
    public static int getNavigationBarHeightForced(Context context) {
        if (context == null) {
            return 0;
        }

        if (isNavBarHiddenSetting(context)) {
            return 0;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (!hasActivityNavigationBar(activity)) {
                return 0;
            }
        }

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isLandscapeRotation(int rotation) {
        // Takes ActivityInfo.SCREEN_ORIENTATION_* values, not display rotation angles. USER,
        // SENSOR, UNSPECIFIED and similar values count as neither landscape nor portrait here or
        // in isPortraitRotation.
        return rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || rotation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * True while the activity shows in a split or other multi-window mode; false before API 24.
     */
    public static boolean isMultiWindowMode(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    public static boolean isPortraitRotation(int rotation) {
        return rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || rotation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    public static void setOrientationSafely(Activity activity, int orientation) {
        // A null activity is ignored, and an exception from setRequestedOrientation is logged
        // rather than rethrown, so callers cannot tell whether the request took effect.
        try {
            if (activity != null)
                activity.setRequestedOrientation(orientation);
        } catch (Exception e) {
            Log.e(TAG, "setRequestedOrientation error : " + e.toString());
        }
    }

    public static int getRequestedOrientation(Activity activity) {
        // A null activity yields -1, the value of SCREEN_ORIENTATION_UNSPECIFIED, so callers
        // cannot tell a null activity from an unspecified request.
        if (activity != null) {
            return activity.getRequestedOrientation();
        }
        return -1;
    }

    public static boolean isLandscapeOrientation2(Context context) {
        // An Activity is judged by its requested orientation, not its current display, so an
        // activity left at UNSPECIFIED or SENSOR reports false even while shown in landscape.
        // Other contexts compare display metrics, where a square display gives false.
        if (context == null) {
            Log.w(TAG, "isLandscapeOrientation(ctx) ctx is null !");
            return false;
        }
        if (context instanceof Activity) {
            int orientation = ((Activity)context).getRequestedOrientation();
            return isLandscapeRotation(orientation);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return displayMetrics.widthPixels > displayMetrics.heightPixels;
        }
    }

    public static boolean isPortraitOrientation2(Context context) {
        // Mirrors isLandscapeOrientation2; hasActivityNavigationBar relies on it to choose which
        // axis to compare.
        if (context == null) {
            Log.w(TAG, "isPortraitOrientation(ctx) ctx is null !");
            return false;
        }
        if (context instanceof Activity) {
            int orientation = ((Activity)context).getRequestedOrientation();
            return isPortraitRotation(orientation);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return displayMetrics.heightPixels > displayMetrics.widthPixels;
        }
    }

    @SuppressWarnings("MissingPermission")
    public static void listenPhoneState(PhoneStateListener listener, int events) {
        // Registers only when consent is given and permissionChecker accepts the application
        // context. A refused permission check is silent, unlike the logged consent refusal.
        // Passing TelephonyManager.LISTEN_NONE as events unregisters the listener through the same
        // path.
        if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            if (permissionChecker.accept(AppContext2.getApplication())) {
                TelephonyManager telephonyManager = (TelephonyManager)AppContext2.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(listener, events);
            }
        } else {
            Logger.info("TAG_NOT_AGREE_USER_SECRET", "TelephonyManager.listen stop 用户未同意隐私政策");
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static boolean isForceFsgNavBar(Context context) {
        // A nonzero global force_fsg_nav_bar value counts as set, and an absent setting reads as
        // 0. isNavBarHiddenSetting reads the same key for the same manufacturer.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    private static String getSubscriberIdBySubId(int subId, Context context) {
        // Only consent and the today cache gate this path; permissionChecker is not consulted
        // here.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart()) {
            Logger.info("TAG_DELAY_INIT_SDK", "用户未同意隐私政策协议，getSubscriberId获取imsi为空");
            return "";
        }
        String imsi = AppConfig.getTodayImsi();
        if (TimeUtils.isToday(AppConfig.getKeepImsiLastTime())) {
            return imsi;
        }
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The getSubscriberId overload taking a subscription id is found by reflection, first
            // with an int parameter and, if absent, with a long one; invoke widens the boxed int.
            // A successful call returns at once without saving, and getImsi saves it afterwards.
            // Any other failure falls through to saving and returning the cached IMSI, which is
            // stale because the today check failed.
            Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", int.class);
            return (String)method.invoke(manager, subId);
        } catch (NoSuchMethodException e) {
            try {
                Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", long.class);
                return (String)method.invoke(manager, subId);
            } catch (Throwable e1) {
                Logger.debug(TAG, "getSubscriberId异常");
            }
        } catch (Throwable e) {
            Logger.debug(TAG, "getSubscriberId异常");
        }
        AppConfig.saveImsi(imsi);
        return imsi;
    }

    /**
     * Get android id.
     */
    public static String getAndroidId(Context context) {
        // The stored value wins when it is non-empty. Otherwise Settings.Secure.ANDROID_ID is read
        // and stored, so a null or empty read is retried on the next call.
        if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            String androidId = AppConfig.getAndroidId();

            if (StringUtils.isNotEmpty(androidId)) {
                return androidId;
            }

            androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            AppConfig.setAndroidId(androidId);
            return androidId;
        } else {
            return "";
        }
    }

    public static String getTopActivityClassName(Context context) {
        // Empty string whenever the top component is unavailable, including without consent.
        String className = "";
        ComponentName info = getTopActivityComponent(context);
        if (info != null) {
            className = info.getClassName();
        }
        return className;
    }

    @SuppressLint("NewApi")
    private static ComponentName getTopActivityComponent(Context context) {
        // Reads the top activity of the first task from getRunningTasks(1). Null is returned
        // without consent (an unset flag counts as no), when no task is listed, or when the call
        // throws, since the exception is swallowed.
        ComponentName info = null;
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            return info;
        }
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            try {
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                if (tasks != null && tasks.size() > 0) {
                    info = tasks.get(0).topActivity;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return info;
    }

    /**
     * @param context MUST be context instance
     * @return <p> return package name of the foreground application </p>
     */
    public static String getForegroundPackageName(Context context) {
        // Packages come from a HashSet, so when several foreground packages exist, which one comes
        // first is not defined; an empty set gives an empty string.
        String[] fg = getForegroundPackages(context);

        if (fg.length > 0) {
            return fg[0];
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUnisdkDeviceId(Context context) {
        // A non-empty stored id short-circuits everything, even a null context. A null context
        // otherwise gets a fixed placeholder string that is not stored.
        if (StringUtils.isNotEmpty(AppConfig.getUnisdkDeviceId())) {
            return AppConfig.getUnisdkDeviceId();
        }
        if (context == null) {
            Logger.warn(TAG, "context is null");
            return "unknown_activity_Notcreate_or_Notset";
        }

        String deviceId = "";

        try {
            // The manufacturer check and an unavailable GMS both lead to IMEI-or-Android-ID.
            // Otherwise GaidUtils.getGaid(null) is tried, and an empty result falls back to the
            // Android ID.
            if (isSamsungDevice()) {
                //三星使用imei或android_id。
                deviceId = getImeiOrAndroidId(context);
            } else if (isGmsUnavailable(context)) {
                deviceId = getImeiOrAndroidId(context);
            } else {
                deviceId = GaidUtils.getGaid(null);
                if (TextUtils.isEmpty(deviceId)) {
                    Logger.warn(TAG, "getUnisdkDeviceId gaid = null");
                    deviceId = getAndroidId(context);
                }
            }
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }

        // Whatever was obtained is stored, including an empty string after a Throwable. Because
        // the cache check above requires a non-empty value, an empty result is recomputed on the
        // next call.
        AppConfig.setUnisdkDeviceId(deviceId);
        return deviceId;
    }

    /**
     * Compares the activity display's usable and real sizes on one axis: height when
     * isPortraitOrientation2 says portrait, width otherwise. Because the requested orientation
     * picks the axis, an activity left unspecified is checked on width. For example, usable
     * 1080x2210 against real 1080x2340 then gives false.
     */
    private static boolean hasActivityNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        if (isPortraitOrientation2(activity)) {
            return realDisplaySize.y != displaySize.y;
        } else {
            return realDisplaySize.x != displaySize.x;
        }
    }

    public static String buildUserAgent(Context context, String deviceSn, String uid) {
        // Produces a space-prefixed token list. For example, deviceSn "abc", version "1.2" and uid
        // "42" give " Platform/Android SN/abc APP_VERSION/1.2 USER_UID/42", followed by the fixed
        // app tag and OkHttp's user-agent string. Null arguments appear as the text "null".
        return " Platform/Android SN/" + deviceSn + " APP_VERSION/" + getVersionName(context) + " USER_UID/" + uid
                + " app/ccvoice OKHTTP/" + Version.userAgent();
    }

    public static boolean hasSoftNavigationBar(@androidx.annotation.Nullable Context context) {
        if (context == null) {
            return false;
        }
        // The framework's config_showNavigationBar flag is only the fallback. The qemu.hw.mainkeys
        // property decides first: "1" means hardware keys and no soft bar, and "0" forces one. If
        // the property is neither, devices passing the manufacturer check use the inverse of
        // isForceFsgNavBar. Reflection failures are logged and fall back to the flag.
        boolean hasConfigNav = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasConfigNav = resources.getBoolean(id);
        }

        //check 'qemu.hw.mainkeys'
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            String hwMainKeys = (String)getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(hwMainKeys)) {
                return false;
            } else if ("0".equals(hwMainKeys)) {
                return true;
            }
            if (isXiaomiDevice()) {
                return !isForceFsgNavBar(context);
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        return hasConfigNav;
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // True only for SIM_STATE_READY; absent, locked or unknown SIM states and a missing
        // telephony service give false. No consent or permission gate applies here.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static boolean isNavBarHiddenSetting(Context context) {
        // The global setting key is chosen by manufacturer, checked in this order, and other
        // manufacturers have no key and always report false. A nonzero value means hidden, so
        // navigationbar_is_min = 1 gives true.
        String settingItem = null;
        if (isHuaweiDevice()) {
            settingItem = "navigationbar_is_min";
        } else if (isXiaomiDevice()) {
            settingItem = "force_fsg_nav_bar";
        }

        if (settingItem == null) {
            return false;
        }

        return Settings.Global.getInt(context.getContentResolver(), settingItem, 0) != 0;
    }

    public static boolean hasStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }

        // The decor view's visible frame starts below 0 only when system UI occupies the top
        // inset; a top of 0 gives false.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top > 0;
    }

    /**
     * 比较两个App版本号，比如 1.0.1,1.0.2
     *
     * @return 如果v1比v2版本高，则返回正数，version1>version2,返回正数
     * 相等则返回0,否则返回负数
     */
    public static int compareVersion(String version1, String version2) {
        // Dot-separated segments are compared pairwise, first by length and then
        // lexicographically, which orders digit strings numerically when none has leading zeros.
        // "1.10" vs "1.9" gives 1 from the length difference. When all shared segments match, the
        // segment count decides, so "1.0" vs "1.0.1" gives -1. Only the sign carries meaning.
        if (version1 == null || version2 == null) {
            throw new RuntimeException("版本号不能为空");
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        while (idx < minLength && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {
            ++idx;
        }
        diff = diff != 0 ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * 检测google service是否安装或被禁用
     */
    public static boolean isGmsUnavailable(Context context) {
        // Plain negation of GaidUtils.isPlayServiceAvailable; getUnisdkDeviceId uses it to pick
        // between the Gaid path and IMEI-or-Android-ID.
        return !GaidUtils.isPlayServiceAvailable(context);
    }

    private static String[] getForegroundPackages(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> set = new HashSet<>();
        // Without consent the process list is not read and an empty array is returned.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            return set.toArray(new String[set.size()]);
        }
        // Collects every package hosted by a process at IMPORTANCE_FOREGROUND; the set keeps
        // packages shared between processes only once.
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                set.addAll(Arrays.asList(processInfo.pkgList));
                Log.d(TAG, "====processInfo.processState " + processInfo.processName);
            }
        }
        return set.toArray(new String[set.size()]);
    }

    public static boolean isAppForeground(Context context) {
        if (context == null) {
            Log.e(TAG, "#isForegroundRunning(context) context can't be null !");
            return false;
        }
        // Without consent no process list is read, and BusyCounter.isBusy() answers instead.
        if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            return BusyCounter.isBusy();
        }
        boolean isForeground = false;
        // Below API 21 the top task's package is compared with this app's package; from API 21 on,
        // the running-process list is scanned instead.
        if (Build.VERSION.SDK_INT < 21) {
            ComponentName topComponent = getTopActivityComponent(context);
            isForeground = topComponent != null && context.getPackageName().equals(topComponent.getPackageName());
        } else {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null && appProcesses.size() > 0) {
                String pkgName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // pkgName.contains(processName) accepts the main process, whose name equals
                    // the package name. It rejects a secondary process such as
                    // "com.example.app:push", whose longer name is not contained in the package
                    // name.
                    if (appProcess != null && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && pkgName.contains(appProcess.processName)) {
                        isForeground = true;
                        break;
                    }
                }
            }
        }
        return isForeground;
    }

    public static String getVersionNameClean(Context context) {
        String versionName = DeviceInfo.getVersionName(context);
        // "3.2.1(4567)" becomes "3.2.1". A name without "(" or one starting with "(" is returned
        // unchanged, because the index must be above 0.
        int index = versionName.indexOf("(");
        if (index > 0) {
            return versionName.substring(0, index);
        }
        return versionName;
    }

    /**
     * check if current top activity is launcher
     */
    public static boolean isHomeForeground(Context context) {
        // Compares the top task's package with the launcher list. An empty list (always the case
        // without consent) or a missing top component gives false.
        List<String> systemLaunchers = DeviceInfo.getLauncherPackageNames(context);

        if (systemLaunchers.size() > 0) {
            ComponentName cn = getTopActivityComponent(context);

            if (cn != null) {
                String packageName = cn.getPackageName();
                return systemLaunchers.contains(packageName);
            }
        }
        return false;
    }

    public static boolean isDumpStateEnabled(Context context) {
        boolean enabled = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The APP_DUMP_STATE meta-data value is turned into text and parsed, so a boolean true
            // or the string "TRUE" enables it. A missing key becomes "null" and gives false. A
            // missing metaData bundle throws, is logged, and also gives false.
            enabled = Boolean.parseBoolean(String.valueOf(ai.metaData.get("APP_DUMP_STATE")));
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return enabled;
    }

    /**
     * 判断是否是华为设备
     */
    public static boolean isHuaweiDevice() {
        try {
            String manufacturer = Build.MANUFACTURER;
            return manufacturer.toLowerCase().contains("huawei");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    /**
     * Finds the running-process entry whose pid equals this process's pid. The result is null when
     * the context is null, consent is missing, the list is empty or no entry matches.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            Logger.warn(TAG, "getAppName() context is null!");
            return null;
        }
        int currentPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
            if (runningApps == null || runningApps.isEmpty()) {
                Logger.warn(TAG, "getAppName() getRunningAppProcesses() is empty!");
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningApps) {
                try {
                    if (runningAppProcessInfo != null && runningAppProcessInfo.pid == currentPid) {
                        return runningAppProcessInfo.processName;
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "getAppName() exception!", e);
                }
            }
        }
        return null;
    }

    public static boolean isActivityDestroyed(Context context) {
        // Anything that is not an Activity, including null, counts as destroyed, so false comes
        // back only for a live, non-finishing activity.
        if ((!(context instanceof Activity)) || ((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
            return true;
        }

        return false;
    }

    public static int getVersionCode(Context context) {
        // Reads the int versionCode field; a missing package gives 0, which getVersionCodeString
        // turns into an empty string.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
        }
        return versionCode;
    }

    public static boolean isNotApplicationContext(Context context) {
        // Null is not an instance of Application, so a null context gives true.
        return !(context instanceof Application);
    }

    public static String getVersionCodeString(Context context) {
        int vc = getVersionCode(context);
        if (vc == 0) {
            return "";
        }
        return String.valueOf(vc);
    }

    public static String getVersionName(Context context) {
        // Any exception and a null versionName both end as an empty string, so getVersionNameClean
        // can call indexOf without a null check.
        String versionName = "";
        try {
            versionName = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        if (versionName == null) {
            versionName = "";
        }
        return versionName;
    }

    private static Integer getDefaultDataPhoneId(Context context) {
        // Reached only when both subscription-id lookups gave -1. From API 22 it invokes
        // getDefaultDataPhoneId by reflection, and any failure, including a missing method or a
        // null result failing to unbox, leaves -1.
        int phoneId = -1;
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager sm = SubscriptionManager.from(context.getApplicationContext());
                Method method = sm.getClass().getMethod("getDefaultDataPhoneId");
                if (null != method) {
                    //noinspection RedundantCast           
                    phoneId = (int)((Integer)method.invoke(sm));
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getDefaultDataPhoneId error");
        }
        return phoneId;
    }

    /**
     * 是否是魅族mx6
     */
    public static boolean isMx6() {
        try {
            String model = Build.MODEL;
            // Lower-cased model substring test, so a model containing those characters in any
            // letter case matches.
            return model.toLowerCase().contains("mx6");
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    private static Integer getDefaultDataSubIdLegacy(Context context) {
        // First of getDefaultSubId's three lookups, using the same reflective pattern and -1
        // fallback as the other two.
        int subId = -1;
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager sm = SubscriptionManager.from(context.getApplicationContext());
                Method method = sm.getClass().getMethod("getDefaultDataSubId");
                if (null != method) {
                    //noinspection RedundantCast           
                    subId = (int)((Integer)method.invoke(sm));
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getDefaultDataSubId error");
        }

        return subId;
    }

    public static boolean isOppoDevice() {
        try {
            return Build.MANUFACTURER.toLowerCase().contains("oppo");
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    private static Integer getDefaultDataSubscriptionId(Context context) {
        // Second lookup in getDefaultSubId, consulted only when getDefaultDataSubIdLegacy gave -1.
        int subId = -1;
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager sm = SubscriptionManager.from(context.getApplicationContext());
                Method method = sm.getClass().getMethod("getDefaultDataSubscriptionId");
                if (null != method) {
                    //noinspection RedundantCast           
                    subId = (int)((Integer)method.invoke(sm));
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getDefaultDataSubscriptionId error");
        }
        return subId;
    }

    /**
     * 是否是 OPPO R9 / OPPO A59（SDK 22）机型
     */
    private static boolean isOppoSpecialModel() {
        try {
            //OPPO R9 sdk22
            boolean specialModel = "OPPO".equals(Build.BRAND) && Build.MODEL.startsWith("OPPO R9") && (Build.VERSION.SDK_INT == 22);
            if (specialModel) return true;
            //OPPO A59 sdk22
            specialModel = "OPPO".equals(Build.BRAND) && Build.MODEL.startsWith("OPPO A59") && (Build.VERSION.SDK_INT == 22);
            return specialModel;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    public static String getUserAgent(Context context) {
        // The device serial and uid are read on every call and nothing is cached here, so a
        // changed uid shows up on the next call.
        return buildUserAgent(context, AppConfig.getDeviceSN(), UserConfigAccessor.getUid());
    }

    public static boolean isOnePlusDevice() {
        try {
            // Accepts both spellings of the manufacturer name, with and without a space.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            return manufacturer.contains("oneplus") || manufacturer.contains("one plus");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    public static String getCpuHardware() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            // Only the first line of /proc/cpuinfo is read and split once on a colon plus the
            // whitespace after it, and the right-hand part is returned. For example, "Processor\t:
            // X" gives "X". IO failures give null, and both readers are closed quietly in finally.
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (FileNotFoundException e) {
            Logger.error(TAG, e);
        } catch (IOException e) {
            Logger.error(TAG, e);
        } finally {
            IOUtils.closeQuietly(fr);
            IOUtils.closeQuietly(br);
        }
        return null;
    }

    public static boolean isPixelDevice() {
        try {
            String deviceModel = Build.MODEL;
            return deviceModel.startsWith("Pixel");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    private static int getCpuCount() {
        try {
            // Counts entries whose whole name is "cpu" plus one digit, so cpu0 to cpu9 are counted
            // and directories such as cpufreq or cpuidle are not. Any exception, such as listFiles
            // returning null for an unreadable directory, gives 1.
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            });
            return files.length;
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return 1;
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppContext2.getApplication());
    }

    public static int getScreenHeight(Context context) {
        // 获得WindowManager对象
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // 获得DisplayMetrics对象
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // 获取屏幕分辨率到displayMetrics对象中
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static boolean isProcessRunning(@NonNull Context context, @NonNull String processName) {
        // Exact match on the process name; a missing ActivityManager or an empty process list
        // gives false.
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null || processes.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (processName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static boolean isRedmi6Pro() {
        try {
            // Needs an exact lower-case Build.BRAND, a model prefix and SDK level exactly 27; it
            // feeds isNeedCompatDevice.
            String brand = Build.BRAND;
            String model = Build.MODEL;
            int sdkVersion = Build.VERSION.SDK_INT;
            return ("xiaomi".equals(brand) && model.startsWith("Redmi 6 Pro") && sdkVersion == 27);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * 获取CPU最大频率
     *
     * @return 返回CPU最大频率
     */
    private static String getCpuMaxFreq() {
        // Runs cat on the cpu0 maximum-frequency file in a child process, reads its output in
        // 24-byte chunks and returns the trimmed text. Only the first core is read, and an
        // IOException yields "N/A". The finally block closes the stream and destroys the process
        // on every path.
        String path = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        String[] cmd = {"/system/bin/cat", path};
        ProcessBuilder pb = null;
        StringBuilder sb = new StringBuilder();
        Process process = null;
        InputStream in = null;
        try {
            pb = new ProcessBuilder(cmd);
            process = pb.start();
            in = process.getInputStream();
            byte[] b = new byte[24];
            int len = -1;
            while ((len = in.read(b)) != -1) {
                sb.append(new String(b));
            }
            in.close();
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
            sb = new StringBuilder("N/A");
        } finally {
            IOUtils.closeQuietly(in);
            if (process != null) {
                process.destroy();
            }
        }
        return sb.toString().trim();
    }

    public static boolean isSamsungN9500() {
        // Exact, case-sensitive comparison with getDeviceModelName's "MANUFACTURER MODEL" form, so
        // manufacturer and model must both match the literal.
        String samsungNote8 = "samsung SM-N9500";
        return samsungNote8.equals(getDeviceModelName());
    }

    /**
     * 获取CPU最小频率
     *
     * @return 返回CPU最小频率
     */
    public static String getCpuMinFreq() {
        // Same cat-based read as getCpuMaxFreq, applied to cpu0's minimum-frequency file, with
        // "N/A" on IOException.
        String path = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
        String[] cmd = {"/system/bin/cat", path};
        ProcessBuilder pb = null;
        StringBuilder sb = new StringBuilder();
        try {
            pb = new ProcessBuilder(cmd);
            Process process = pb.start();
            InputStream in = process.getInputStream();
            byte[] b = new byte[24];
            int len = -1;
            while ((len = in.read(b)) != -1) {
                sb.append(new String(b));
            }
            in.close();
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
            sb = new StringBuilder("N/A");
        }
        return sb.toString().trim();
    }

    public static boolean isSamsungDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("samsung");
    }

    @NotNull
    public static String getDeviceInfoSummary() {
        // Joins manufacturer, model, CPU hardware, core count, cpu0 max frequency and the stored
        // GPU renderer with "#" in that fixed order, for example "M#X#H#8#2400000#R". Filling the
        // CPU fields reads /proc and /sys and spawns a cat process.
        String manufacturer = DeviceInfo.getManufacturer();// 生产商
        String model = DeviceInfo.getModel();// 手机型号
        String cpuHardware = DeviceInfo.getCpuHardware();// CPU 型号
        String cpuCount = String.valueOf(DeviceInfo.getCpuCount());// CPU 核数
        String cpuMaxFreq = DeviceInfo.getCpuMaxFreq();// CPU 最大频率
        String gpuRenderer = AppConfig.getSystemGpuRenderer();// GPU渲染器
        String deviceInfoSummary =
                StringUtils.concat(manufacturer, "#", model, "#", cpuHardware, "#", cpuCount, "#", cpuMaxFreq, "#", gpuRenderer);
        return deviceInfoSummary;
    }

    public static boolean isScreenOn2(Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    public static String getDeviceModelName() {
        // Manufacturer and model separated by one space, the form isSamsungN9500 compares against.
        return StringUtils.format("%s %s", Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * 某个服务是否打开
     *
     * @return 服务是否打开
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 200 running services and compares each component's class name exactly, so
        // serviceName must be the fully qualified class name. A null or empty list gives false.
        List<ActivityManager.RunningServiceInfo> runServices = manager.getRunningServices(200);
        boolean isNullOrEmpty = CollectionUtils.isNullOrEmpty(runServices);
        if (isNullOrEmpty) {
            return false;
        }
        if (runServices.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runServices.size(); i++) {
            if (runServices.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSmartisanDevice() {
        try {
            // Checks Build.BRAND rather than MANUFACTURER, lower-cased before the substring test.
            return Build.BRAND.toLowerCase().contains("smartisan");
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return false;
    }

    public static int getScreenWidth() {
        return getScreenWidth(AppContext2.getApplication());
    }

    public static boolean isNeedCompatDevice() {
        // True when either of the two narrowly matched brand, model and SDK combinations applies
        // to this device.
        return isOppoSpecialModel() || isRedmi6Pro();
    }

    public static String getOsName() {
        return "android";
    }
}
