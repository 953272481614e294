/*
 * Wraps resource and display lookups on the application so that callers get a fallback value
 * instead of an exception. Most getters fetch the application Resources or go through
 * ContextCompat, catch any failure, log it with the id under one tag, and return -1 for numbers,
 * null for objects or an empty string for text. The screen-size helpers read getDisplayMetrics2,
 * which is null when no application is set, and then return -1; with an activity, the max and min
 * sizes use its real display metrics instead.
 */
package app.util6;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.content.ContextCompat;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

/**
 * 主要拷贝 AppContext.getResources() 的方法
 */
public class ResHelper {

    private static final String TAG = "AppResHelper";

    public static final int NO_VALUE = -1;

    public static Bitmap getBitmap2(int resId) {
        try {
            Resources res = AppContext2.getApplication().getResources();
            Bitmap bit = BitmapFactory.decodeResource(res, resId);
            // decodeResource returns null when it cannot decode, so the size report and the
            // getResourceName lookup run only for a decoded bitmap and never for id -1.
            if (resId != NO_VALUE && bit != null) {
                ReportUtil.reportLoadBitmapTooBig(res.getResourceName(resId), null, bit.getByteCount());
            }
            return bit;
        } catch (Exception e) {
            // An exception from decoding, naming or reporting ends here, and the method returns
            // null.
            Logger.error(TAG, StringUtils.format("getBitmap(%d) exception!", resId), e, true);
        }
        return null;
    }

    public static int getColor2(int resId) {
        try {
            return ContextCompat.getColor(AppContext2.getApplication(), resId);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getColor(%d) exception!", resId), e, true);
        }
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, so this fallback has the same value as a
        // real white color.
        return NO_VALUE;
    }

    /**
     * Resolves a color resource and wraps it in a solid ColorDrawable; on failure it returns null
     * rather than -1.
     */
    public static Drawable getColorDrawable(int colorId) {
        Drawable drawable = null;
        try {
            int color = ContextCompat.getColor(AppContext2.getApplication(), colorId);
            drawable = new ColorDrawable(color);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getDrawable(%d) exception!", colorId), e, true);
        }
        return drawable;
    }

    public static ColorStateList getColorStateList2(int resId) {
        try {
            return ContextCompat.getColorStateList(AppContext2.getApplication(), resId);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getColorStateList(%d) exception!", resId), e, true);
        }
        return null;
    }

    public static float getScreenDensity() {
        DisplayMetrics dm = getDisplayMetrics2();
        // When no application Resources are available, -1 is returned as the density.
        return dm == null ? -1 : dm.density;
    }

    public static float getDimension2(int resId) {
        try {
            return AppContext2.getApplication().getResources().getDimension(resId);
        } catch (Resources.NotFoundException e1) {
            Logger.error(TAG, StringUtils.format("getDimension(%d) id not found!", resId), e1, true);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getDimension(%d) exception!", resId), e, true);
        }
        // A missing id and any other failure both return -1; only the log message tells them
        // apart.
        return -1;
    }

    public static int getDimensionPixelOffset2(int resId) {
        try {
            return AppContext2.getApplication().getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e1) {
            // This catch passes false as the logger's last argument, where every other catch in
            // this class passes true.
            Logger.error(TAG, StringUtils.format("getDimensionPixelOffset(%d) id not found!", resId), e1, false);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getDimensionPixelOffset(%d) exception!", resId), e, true);
        }
        return -1;
    }

    /**
     * Has the same fallbacks as getDimensionPixelOffset2, but the platform call rounds the value
     * and keeps a non-zero size at least one pixel, while the offset call truncates.
     */
    public static int getDimensionPixelSize2(int resId) {
        try {
            return AppContext2.getApplication().getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e1) {
            Logger.error(TAG, StringUtils.format("getDimensionPixelSize(%d) id not found!", resId), e1, true);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getDimensionPixelSize(%d) exception!", resId), e, true);
        }
        return -1;
    }

    /**
     * Returns null when the application is not yet set, so callers must handle null metrics.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        Resources res = getResources2();
        if (res != null) {
            return res.getDisplayMetrics();
        }
        return null;
    }

    public static Drawable getDrawable4(int drawRes) {
        try {
            return ContextCompat.getDrawable(AppContext2.getApplication(), drawRes);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getDrawable(%d) exception!", drawRes), e, true);
        }
        return null;
    }

    public static int getScreenLargerSide() {
        DisplayMetrics dm = getDisplayMetrics2();
        if (dm != null) {
            // The larger of width and height gives the same result in either orientation, so 1080
            // by 2340 gives 2340.
            return Math.max(dm.widthPixels, dm.heightPixels);
        }
        return NO_VALUE;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics2();
        if (dm != null) {
            return dm.heightPixels;
        }
        return NO_VALUE;
    }

    public static int getIdentifier2(String identifier, String type) {
        try {
            // Looks a resource up by name and type inside the app's own package. The platform
            // returns 0 for an unknown name, while -1 here means the lookup threw.
            return AppContext2.getApplication().getResources().getIdentifier(identifier, type, AppContext2.getApplication().getPackageName());
        } catch (Exception e) {
            Logger.error(TAG, String.format("getIdentifier(%s, %s) exception!", identifier, type), e, true);
        }
        return -1;
    }

    public static int getInteger2(int integerId) {
        try {
            return AppContext2.getApplication().getResources().getInteger(integerId);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, StringUtils.format("getInteger(%d) id not found!", integerId), e, true);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getInteger(%d) exception!", integerId), e, true);
        }
        return -1;
    }

    public static String firstNonEmpty(String str, String altStr) {
        // Falls back to altStr whenever StringUtils.isNotEmpty rejects str, and altStr itself may
        // be null or empty.
        return StringUtils.isNotEmpty(str) ? str : altStr;
    }


    /**
     * With an activity, this fills the real metrics of its default display; without one, it falls
     * back to the application metrics, which may be null.
     */
    public static DisplayMetrics getRealDisplayMetrics(Activity activity) {
        if (activity == null) {
            return getDisplayMetrics2();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
        return metrics;
    }


    /* 最大屏幕尺寸 */
    public static int getMaxScreenSize(Activity activity) {
        // Same as getScreenLargerSide, except that the size comes from getRealDisplayMetrics when
        // an activity is given.
        DisplayMetrics dm = getRealDisplayMetrics(activity);
        if (dm != null) {
            return Math.max(dm.widthPixels, dm.heightPixels);
        }
        return -1;
    }

    /* 最小屏幕尺寸 */
    public static int getMinScreenSize(Activity activity) {
        DisplayMetrics dm = getRealDisplayMetrics(activity);
        if (dm != null) {
            return Math.min(dm.widthPixels, dm.heightPixels);
        }
        return -1;
    }

    /**
     * Checks for a null application here; the getters that call getApplication directly instead
     * rely on their catch-all blocks when it is null.
     */
    public static Resources getResources2() {
        if (AppContext2.getApplication() != null) {
            return AppContext2.getApplication().getResources();
        }

        return null;
    }

    /**
     * A null or empty argument array takes the plain getString path, which returns the text
     * unformatted with any % sequences left as they are. With arguments, the text is formatted as
     * String.format does. Any failure returns an empty string.
     */
    public static String getString4(int strId, Object... objects) {
        try {
            if (objects == null || objects.length == 0) {
                return AppContext2.getApplication().getResources().getString(strId);
            }
            return AppContext2.getApplication().getResources().getString(strId, objects);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, StringUtils.format("getStr(%d) id not found!", strId), e, true);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getStr(%d) exception!", strId), e, true);
        }
        return "";
    }

    /**
     * On failure this returns null, not an empty array.
     */
    public static String[] getStringArray2(int arrId) {
        try {
            return AppContext2.getApplication().getResources().getStringArray(arrId);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, StringUtils.format("getStrArray(%d) id not found!", arrId), e, true);
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getStrArray(%d) exception!", arrId), e, true);
        }
        return null;
    }

    /**
     * Behaves like getString4, except that each catch returns the empty string directly.
     */
    public static String getFormattedString(int resId, Object... formatObjs) {
        try {
            if (formatObjs == null || formatObjs.length == 0) {
                return AppContext2.getApplication().getResources().getString(resId);
            }
            return AppContext2.getApplication().getResources().getString(resId, formatObjs);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, StringUtils.format("getStr(%d) id not found!", resId), e, true);
            return "";
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getStr(%d) exception!", resId), e, true);
            return "";
        }
    }

    /**
     * 不是抛出异常的系统 API{@link Resources#getText(int)}
     */
    public static CharSequence getText3(int strId) {
        try {
            return AppContext2.getApplication().getResources().getText(strId);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, StringUtils.format("getText(%d) id not found!", strId), e, true);
            return "";
        } catch (Exception e) {
            Logger.error(TAG, StringUtils.format("getText(%d) exception!", strId), e, true);
            return "";
        }
    }

    public static int getScreenSmallerSide() {
        DisplayMetrics dm = getDisplayMetrics2();
        if (dm != null) {
            // The smaller of width and height, so 1080 by 2340 gives 1080 in either orientation.
            return Math.min(dm.widthPixels, dm.heightPixels);
        }
        return NO_VALUE;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics2();
        if (dm != null) {
            return dm.widthPixels;
        }
        return NO_VALUE;
    }

}
