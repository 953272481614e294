/*
 * Static helpers that apply device-specific workarounds based on build properties and device
 * checks. They also resolve colours, drawables and backgrounds through the application context, so
 * callers need no Context. The only shared state is the last seen launch flags. isReLaunchCompat
 * reads them and then overwrites them on every non-null call, so its answer depends on the order
 * of calls.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

public class CompatUtils {

    private static final String TAG = "CompatUtils";

    /**
     * Flags of the previous intent seen by isReLaunchCompat; -1 means none yet, so the first call
     * never reports a relaunch.
     */
    private static int lastLaunchFlags = -1;

    private CompatUtils() {
    }

    /**
     * 在 MeituM4 上将控件的 layerType 设置为 LAYER_TYPE_SOFTWARE
     */
    public static void fixLayerType(View v) {
        if (v == null) {
            return;
        }
        // The software layer is applied only when the build product name matches exactly; other
        // devices keep their layer type.
        if ("MeituM4".equals(Build.PRODUCT)) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 部分机型上使用期望的 orientation 代替实际的 orientation
     *
     * @param realOrientation    实际的orientation
     * @param expectedOrientation 期望的orientation
     */
    public static int fixOrientation(int realOrientation, int expectedOrientation) {
        int requestedOrientation = realOrientation;
        // The expected value replaces the real one only on the two device families tested here,
        // and only when the two differ; e.g. real 0 and expected 1 returns 1 there and 0 on other
        // devices.
        if ((DeviceInfo.isOnePlusDevice() || DeviceInfo.isZteDevice())
                && expectedOrientation != realOrientation) {
            Logger.print(
                    "TAG_GAME_ROOM",
                    "fixOrientation orientation");
            requestedOrientation = expectedOrientation;
        }
        return requestedOrientation;
    }

    /**
     * EML-AL00 机型上横屏时改为竖屏
     */
    public static void fixOrientationForEml(Activity a) {
        String model = android.os.Build.MODEL;
        // The model match is exact and case-sensitive; on other models the activity is left
        // untouched.
        boolean isEmlModel = model.equals("EML-AL00");
        if (isEmlModel) {
            if (DeviceInfo.isLandscapeOrientation2(a)) {
                // 在landscape的情况下改为portrait
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * These lookups use the application context, so activity-level theme overrides do not apply.
     */
    public static int getColor(int color) {
        return ContextCompat.getColor(AppContext2.getApplication(), color);
    }

    public static ColorStateList getColorStateList(int color) {
        return ContextCompat.getColorStateList(AppContext2.getApplication(), color);
    }

    public static Drawable getDrawable(int drawable) {
        return ContextCompat.getDrawable(AppContext2.getApplication(), drawable);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(AppContext2.getApplication().getResources(), bitmap);
    }

    /**
     * MI 5X、API 25 上带 RESET_TASK_IF_NEEDED 或 NEW_TASK 的再次启动返回 true
     */
    public static boolean isReLaunchCompat(Intent intent) {
        if (intent == null) {
            return false;
        }
        int flags = intent.getFlags();
        String model = android.os.Build.MODEL;
        // The model is lowercased and compared ignoring case, so any capitalisation matches. A
        // relaunch needs that model, API level 25, a new-task or reset-task flag, and an earlier
        // recorded call. E.g. two successive NEW_TASK intents on that device return false, then
        // true.
        boolean ret = "mi 5x".equalsIgnoreCase(model.toLowerCase())
                && android.os.Build.VERSION.SDK_INT == 25
                && ((flags & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0
                || (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
                && lastLaunchFlags != -1;
        // save currentFlags
        lastLaunchFlags = flags;

        // The flags were recorded above whether or not a relaunch is reported.
        if (ret) {
            Logger.info(TAG, "reLaunchCompat() model:%s, version:%d, flags:%d, FIRST_LAUNCH_FLAGS:%d",
                        model, android.os.Build.VERSION.SDK_INT, flags, lastLaunchFlags, true);
            return true;
        }
        return false;
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        final ViewTreeObserver vto = view.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(listener);
    }

    /**
     * All three background setters end in setBackgroundDrawable, which calls View.setBackground.
     */
    public static void setBackgroundResource(View view, int drawableId) {
        setBackgroundDrawable(view, getDrawable(drawableId));
    }

    public static void setBackgroundBitmap(View view, Bitmap bitmap) {
        setBackgroundDrawable(view, bitmapToDrawable(bitmap));
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
