/*
 * Computes pixel sizes for dialogs and panels from the screen's shorter side, converting dp
 * constants through DensityUtil and applying minimum sizes. Every method except the
 * constant-height one reads the screen size again on each call.
 */
package app.common;

import android.content.Context;

import app.ui.common.DensityUtil;
import app.util6.ResHelper;

public class ScreenSizeUtils {

    /**
     * 宽度的最小值
     */
    private static final int MIN_WIDTH = DensityUtil.dpIntToPx(245);
    /**
     * 高度的最小值
     */
    private static final int MIN_HEIGHT = DensityUtil.dpIntToPx(297);

    // 屏幕短边与宽度的比例
    private static double ASPECT_RATIO = 16f / 9;

    public ScreenSizeUtils() {
    }

    /**
     * 固定高度为369
     */
    public static int getFixedHeight() {
        return DensityUtil.dpIntToPx(369);
    }

    /**
     * 根据屏幕的短边计算宽度，并设置一个最小值
     */
    public static int getPortraitWidth() {
        int smallSide = ResHelper.getScreenSmallerSide();
        // Dividing by about 1.53 keeps roughly 65% of the short side; e.g. 1080 px gives about
        // 706, unless MIN_WIDTH is larger.
        int width = DensityUtil.roundDouble(smallSide / 1.5306122303009033);
        width = Math.max(width, MIN_WIDTH);
        return width;
    }

    /**
     * 根据高宽比计算宽度
     */
    public static int getWidthByAspectRatio(Context ctx) {
        // E.g. a 1080 px short side gives 1080 / (16/9) = 607.5 before rounding.
        return DensityUtil.roundDouble(ResHelper.getScreenSmallerSide() / ASPECT_RATIO);
    }

    /**
     * 根据屏幕的短边计算高度，并设置一个最小值
     */
    public static int getDialogHeight() {
        int smallSide = ResHelper.getScreenSmallerSide();
        // E.g. 1080 / 1.3 ≈ 831 px, raised to MIN_HEIGHT when smaller.
        int height = DensityUtil.roundDouble(smallSide / 1.3f);
        height = Math.max(height, MIN_HEIGHT);
        return height;
    }

}
