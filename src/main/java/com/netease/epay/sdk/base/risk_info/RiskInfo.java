/*
 * Gathers a snapshot of device settings and environment into string fields, then serializes them
 * to a JSONObject. createRiskInfo fills the fields in two try blocks: first the four
 * Settings.System integers, then everything else. An exception in either block is reported and
 * stops the rest of that block, so the remaining fields stay null. The helpers return strings, or
 * lists that createRiskInfo joins with commas. toJson writes every field under its own key, and
 * JSONObject.put leaves out any key whose value is null.
 */
package com.netease.epay.sdk.base.risk_info;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.util4.HexUtils;
import app.util4.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskInfo {
    // 厂商信息
    public String manufacturer;
    // UserAgent信息
    public String userAgent;
    // 时区
    public String timezone;
    // 是否24小时
    public String is24Hour;
    // 日期格式
    public String dateFormat;
    // 定位
    public String locationMethods;
    // 触感反馈
    public String tactileFeedback;
    // 输入法信息
    public String inputMethods;
    // 系统语言
    public String displayLanguage;
    // 字体
    public String fontScale;
    // package信息
    public String userPackages;
    // 铃声名称
    public String ringtone;
    // 音效信息
    public String soundEffects;
    // 自动亮度
    public String autoScreenBrightness;
    //自动旋转屏幕
    public String autoRotation;
    // 壁纸
    public String wallpaper;


    /**
     * Reads the system-wide font scale by reflection, through
     * ActivityManagerNative.getDefault().getConfiguration(). Any reflective failure is reported as
     * EP0166 and 0 is returned, which createRiskInfo stores as "0.0".
     */
    private static float getFontScale() {
        float font = 0;
        try {
            Configuration cfg = new Configuration();
            Class<?> clz = Class.forName("android.app.ActivityManagerNative");
            Object objR = clz.getMethod("getDefault").invoke(clz);
            Object objR2 = objR.getClass().getMethod("getConfiguration").invoke(objR);
            cfg.updateFrom((Configuration) objR2);
            font = cfg.fontScale;
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0166");
        }
        return font;
    }

    /**
     * Lists the package names whose ApplicationInfo lacks FLAG_SYSTEM, separated by commas. With
     * no PackageManager or no such packages, the result is the empty string.
     */
    private static String getUserInstalledPackages(Context context) {
        StringBuilder strBuilder = new StringBuilder();
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> pInfoList = pm.getInstalledPackages(0);
            if (pInfoList != null) {
                if (pInfoList.size() > 0) {
                    for (PackageInfo packageInfo : pInfoList) {
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            strBuilder.append(packageInfo.packageName);
                            strBuilder.append(",");
                        }
                    }
                }
            }
        }
        String pkgListStr = strBuilder.toString();
        if (pkgListStr != null) {
            // Each name was appended with a trailing comma, so for packages a and b the builder
            // holds "a,b," and this trims it to "a,b".
            if (pkgListStr.endsWith(",")) {
                pkgListStr = pkgListStr.substring(0, pkgListStr.length() - 1);
            }
        }
        return pkgListStr;
    }


    /**
     * Compresses the bitmap to JPEG at quality 100 and takes the MD5 of those bytes as hex. The
     * hash therefore depends on the JPEG encoder's output, not on the raw pixels. A null bitmap or
     * any failure gives null.
     */
    private static String getWallpaperMd5(Bitmap bitmap) {
        String md5 = null;
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                result = baos.toByteArray();
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.reset();
                instance.update(result);
                md5 = HexUtils.toHexString(instance.digest());
                // Lowercasing gives the same form whatever letter case HexUtils produces.
                md5 = md5.toLowerCase();
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0167");
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e1) {
                        ErrorReporter.logException(e1, null);
                    }
                }
            }
        }
        return md5;
    }


    /**
     * Never returns null, but any field after a failing step stays null.
     */
    @Keep
    public static RiskInfo createRiskInfo(Context context) {
        RiskInfo riskInfo = new RiskInfo();
        try {
            // getInt without a default throws SettingNotFoundException for a missing setting, and
            // that also skips the later settings reads in this block.
            int tactileFeedback = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
            riskInfo.tactileFeedback = String.valueOf(tactileFeedback);
            int soundEffects = Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED);
            riskInfo.soundEffects = String.valueOf(soundEffects);
            int autoScreenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            riskInfo.autoScreenBrightness = String.valueOf(autoScreenBrightness);
            int autoRotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            riskInfo.autoRotation = String.valueOf(autoRotation);
        } catch (Settings.SettingNotFoundException e) {
            ErrorReporter.report(e, "EP0163");
        }
        try {
            riskInfo.manufacturer = Build.MANUFACTURER;
            riskInfo.userAgent = getUserAgent(context);
            riskInfo.timezone = Calendar.getInstance().getTimeZone().getID();
            riskInfo.is24Hour = String.valueOf(DateFormat.is24HourFormat(context));
            // getDateFormatOrder returns a char array. String.valueOf(char[]) joins its
            // characters, so {'d','M','y'} becomes "dMy".
            riskInfo.dateFormat = String.valueOf(DateFormat.getDateFormatOrder(context));
            // getLocationProviders may return null, and joinWithSeparator turns null or an empty
            // list into "".
            riskInfo.locationMethods = joinWithSeparator(getLocationProviders(context), ",");
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the input method service is unavailable, inputMethods stays null and its key is
            // left out of the JSON.
            if (imm != null) {
                riskInfo.inputMethods = joinWithSeparator(getInputMethodPackages(imm.getEnabledInputMethodList()), ",");
            }
            riskInfo.displayLanguage = Locale.getDefault().getDisplayLanguage();
            riskInfo.fontScale = String.valueOf(getFontScale());
            riskInfo.userPackages = getUserInstalledPackages(context);
            riskInfo.ringtone = getRingtoneTitle(context);
            Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
            // The cast expects a BitmapDrawable. Any other drawable type, or a null one, throws
            // here and is caught below. Because this is the last step, only wallpaper is left
            // null.
            Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            riskInfo.wallpaper = getWallpaperMd5(bitmap);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0165");
        }
        return riskInfo;
    }

    /**
     * Joins in order, with the separator only between items: ["gps","network"] with "," gives
     * "gps,network", and a single item comes back without a separator.
     */
    private static String joinWithSeparator(List<String> stringList, String separator) {
        if (stringList == null || stringList.isEmpty()) {
            return "";
        }
        final StringBuilder result = new StringBuilder();
        result.append(stringList.get(0));
        final int size = stringList.size();
        for (int i = 1; i < size; i++) {
            result.append(separator).append(stringList.get(i));
        }
        return result.toString();
    }

    /**
     * Maps each enabled input method to its package name, keeping order and duplicates. A null
     * list gives an empty list.
     */
    private static List<String> getInputMethodPackages(List<InputMethodInfo> pkgInfoList) {
        List<String> pkgList = new ArrayList<>();
        if (pkgInfoList != null) {
            if (pkgInfoList.size() > 0) {
                for (InputMethodInfo info : pkgInfoList) {
                    pkgList.add(info.getPackageName());
                }
            }
        }
        return pkgList;
    }

    /**
     * Returns only the enabled providers (getProviders(true)), or null when the location service
     * is unavailable.
     */
    private static List<String> getLocationProviders(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = null;
        if (locationManager != null) {
            providers = locationManager.getProviders(true);
        }
        return providers;
    }

    /**
     * Returns the title of the default phone ringtone. Any exception from these calls propagates
     * to createRiskInfo's catch, which then skips the wallpaper step.
     */
    private static String getRingtoneTitle(Context context) {
        Uri notificationUrl = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Ringtone mRingtone = RingtoneManager.getRingtone(context, notificationUrl);
        return mRingtone.getTitle(context);
    }


    /**
     * From API 17 on, asks WebSettings for the default WebView user agent and falls back to the
     * http.agent system property if that throws (reported as EP0164). Older versions use the
     * property directly, which can be null.
     */
    @Nullable
    private static String getUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
                ErrorReporter.report(e, "EP0164");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        return userAgent;
    }


    /**
     * Writes all sixteen fields, but some keys differ from the field names: userAgent becomes
     * "useragent", userPackages "userPackage", ringtone "ring", autoScreenBrightness
     * "autoSrcBrightness" and wallpaper "wallPaper".
     */
    @Keep
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("manufacturer", manufacturer);
            jo.put("useragent", userAgent);
            jo.put("timezone", timezone);
            jo.put("is24h", is24Hour);
            jo.put("dateFormat", dateFormat);
            jo.put("locationMethods", locationMethods);
            jo.put("tactileFeedback", tactileFeedback);
            jo.put("inputMethods", inputMethods);
            jo.put("displayLanguage", displayLanguage);
            jo.put("fontScale", fontScale);
            jo.put("userPackage", userPackages);
            jo.put("ring", ringtone);
            jo.put("soundEffects", soundEffects);
            jo.put("autoSrcBrightness", autoScreenBrightness);
            jo.put("autoRotation", autoRotation);
            jo.put("wallPaper", wallpaper);

        } catch (JSONException e) {
            // A JSONException ends the puts early. The object is still returned, holding the keys
            // written before the failing put.
            ErrorReporter.report(e, "EP0169");
        }
        return jo;
    }
}
