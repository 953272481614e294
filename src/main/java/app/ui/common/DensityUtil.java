/*
 * Converts between dp, sp and pixels, and works out screen-based sizes from the display metrics of
 * a given context or of AppContext2's application context. Most conversions add 0.5 before casting
 * to int, which rounds positive values to the nearest pixel. getDensityScale and getDensityBucket
 * snap densityDpi to the nearest standard bucket using the same thresholds: one returns a scale
 * factor, and the other returns a text key that getScreenSizeKey passes to
 * StringUtils.buildScreenSizeKey. The status bar height is looked up once and cached in a static
 * field.
 */
package app.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.netease.cc.utils.DeviceInfo;

public class DensityUtil {
    private final static String DENSITY_LOG_TAG = "DensityUtil";
    private final static String EMPTY_TEXT_C = "";
    private final static String EMPTY_TEXT_D = "";
    private final static String EMPTY_TEXT_E = "";
    private final static String EMPTY_TEXT_F = "";
    private final static String EMPTY_TEXT_G = "";
    private final static String EMPTY_TEXT_H = "";

    public final static float COVER_HEIGHT_RATIO = 2.555555f;
    public final static float ASPECT_RATIO_16_9 = 1.777777f;
    /**
     * 将dp转换为与之相等的px
     *
     * @param context 执行转换的上下文
     * @param dpValue 要转换的dp值
     * <br>
     * @return 返回大小单位为px的dp值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 and then truncating rounds to the nearest pixel, e.g. 15 dp at density 2.75
        // is 41.25 + 0.5, which becomes 41.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static int dpToPxScreen(float value) {
        return dpToPx(AppContext2.getApplication(), value);
    }

    /**
     * 将dp转换为与之相等的px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpIntToPx(int dpValue) {
        return dpToPx(AppContext2.getApplication(), dpValue);
    }

    public static int dpToPxApp(float dpValue) {
        return dpToPx(AppContext2.getApplication(), dpValue);
    }

    public static int dpIntToPxRes(Resources res, int dp) {
        // The cast truncates instead of rounding, e.g. 1 dp at density 2.75 gives 2 here but 3
        // from dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * 返回屏幕具体的缩放比例
     *
     * @param context 执行转换的上下文
     * <br>
     */
    public static float getDensityScale(Context context) {
        final int density = context.getResources().getDisplayMetrics().densityDpi;
        // Between two bucket edges the nearer edge wins and a tie goes to the higher one. For
        // example, 400 dpi is 80 from both 320 and 480 and gives 3, while 360 gives 2; above 480
        // the result is 4, and 120 or below gives 0.75.
        if (density > 480) {
            return 4f;
        }

        if (density > 320) {
            if (density - 320 < 480 - density) {
                return 2f;
            } else {
                return 3f;
            }
        }

        if (density > 240) {

            if (density - 240 < 320 - density) {
                return 1.5f;
            } else {
                return 2f;
            }

        }

        if (density > 160) {
            if (density - 160 < 240 - density) {
                return 1f;
            } else {
                return 1.5f;
            }
        }

        if (density > 120) {
            if (density - 120 < 160 - density) {
                return 0.75f;
            } else {
                return 1f;
            }
        }

        return 0.75f;
    }

    public static String getScreenSizeKey(Context context) {
        String density = getDensityBucket(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Taking the short and long sides makes the key the same in portrait and landscape.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return StringUtils.buildScreenSizeKey(EMPTY_TEXT_C, width, height, density);
    }

    public static String getDensityBucket(Context context) {
        final int dens = context.getResources().getDisplayMetrics().densityDpi;
        // Uses the same thresholds and tie rule as getDensityScale, with each bucket mapped to one
        // of the text constants.
        if (dens > 480) {
            return EMPTY_TEXT_G;
        }

        if (dens > 320) {
            if (dens - 320 < 480 - dens) {
                return EMPTY_TEXT_F;
            } else {
                return EMPTY_TEXT_G;
            }
        }

        if (dens > 240) {
            if (dens - 240 < 320 - dens) {
                return EMPTY_TEXT_E;
            } else {
                return EMPTY_TEXT_F;
            }
        }

        if (dens > 160) {
            if (dens - 160 < 240 - dens) {
                return EMPTY_TEXT_D;
            } else {
                return EMPTY_TEXT_E;
            }
        }

        if (dens > 120) {
            if (dens - 120 < 160 - dens) {
                return EMPTY_TEXT_C;
            } else {
                return EMPTY_TEXT_D;
            }
        }

        return EMPTY_TEXT_C;
    }

    public static int getScreenShortSideRatio(Context context, double per) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The short side is divided by per and truncated, e.g. 1080 px with per 3.0 gives 360.
        return (int) (width / per);
    }

    public static int getCoverHeight(Context context) {
        // The width from DeviceInfo, minus a 15 dp margin on each side, is divided by
        // COVER_HEIGHT_RATIO and rounded. For example, 1080 px at density 3 gives 990, then about
        // 387.4, then 387.
        int edge = dpToPx(context, 15);
        int height = DeviceInfo.getScreenWidth(context) - edge * 2;
        height = (int) (height / COVER_HEIGHT_RATIO + 0.5f);
        return height;
    }

    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth(context);
    }

    /**
     * 0 means not yet looked up; if the resource is missing the value stays 0, and the lookup
     * repeats on each call.
     */
    private static int statusBarHeight = 0;

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            Resources resources = context.getResources();
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            // An identifier of 0 means the platform has no such dimension.
            if (statusBarHeightId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
            }
        }
        return statusBarHeight;
    }

    public static int getHalfDpToPx(int dp) {
        // dp is halved with integer division before the conversion, so 3 becomes 1.
        return dpIntToPx(dp / 2);
    }

    public static int pxToDpApp(float value) {
        return pxToDp(AppContext2.getContext(), value);
    }
    /**
     * 将px转换为与之相等的dp
     *
     * @param context 执行转换的上下文
     * @param pxValue 要转换的px值
     * <br>
     * @return 返回大小单位为dp的px值
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100 px at density 3 is 33.33 + 0.5, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    // 根据封面的尺寸设置布局
    public static LinearLayout.LayoutParams applyCoverSize(Context context, LinearLayout.LayoutParams params) {
        // Mutates the given params and returns the same object.
        params.height = getCoverHeight(context);
        params.width = getScreenWidth(context);
        return params;
    }

    /**
     * 将sp值转换为px值
     *
     * @param spValue
     * @return px值
     */
    public static int spToPx(float spValue) {
        return spToPxContext(AppContext2.getApplication(), spValue);
    }

    public static int spToPxContext(Context context ,float spValue) {
        // scaledDensity includes the user's font size setting, so the result changes with that
        // setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int roundDouble(double value) {
        // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
        return (int) (value < 0 ? value - 0.5 : value + 0.5);
    }

    public static int roundFloat(float value) {
        return (int) (value < 0 ? value - 0.5f : value + 0.5f);
    }
}
