package app.common;

import androidx.annotation.ColorInt;

import app.ui.common.StringUtils;

public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * 解析颜色值
     *
     * @param colorHexString 颜色16进制值
     * @return color
     */
    public static int parseColor(String colorHexString, @ColorInt int defColor) {
        if (StringUtils.isEmpty(colorHexString)) {
            return defColor;
        }
        // A missing "#" is added, so "ff0000" and "#ff0000" parse the same.
        String colorString = colorHexString.startsWith("#") ? colorHexString : "#" + colorHexString;
        return StringUtils.parseColor(colorString, defColor);
    }

    /**
     * 转成十六进制颜色字符
     *
     * @param color    颜色
     * @param hashFlag 是否需要#号
     */
    public static String toHexString(@ColorInt int color, boolean hashFlag) {
        // Alpha is dropped, so 0x80FF0000 gives "#FF0000" or "FF0000".
        return hashFlag ? StringUtils.format("#%06X", (0xFFFFFF & color)) :
                StringUtils.format("%06X", (0xFFFFFF & color));
    }

    /**
     * Return the color between the two colors with alpha channel
     *
     * @param fromColor  The color you want to start.
     * @param toColor    The color you want to end.
     * @param percentage The percentage between the two colors.
     * @return The color between the two colors with the given percentage.
     */
    public static int blendColorArgb(@ColorInt int fromColor, @ColorInt int toColor, float percentage) {
        // Equal inputs are returned as-is, without rounding.
        if (fromColor == toColor) {
            return fromColor;
        }

        // ">>" binds tighter than "&", so each channel is (color >> n) & 0xff. The mask removes
        // sign extension from negative ARGB ints.
        float sa = (fromColor >> 24 & 0xff) / 255.0f;
        float sr = (fromColor >> 16 & 0xff) / 255.0f;
        float sg = (fromColor >> 8 & 0xff) / 255.0f;
        float sb = (fromColor & 0xff) / 255.0f;
        float da = (toColor >> 24 & 0xff) / 255.0f;
        float dr = (toColor >> 16 & 0xff) / 255.0f;
        float dg = (toColor >> 8 & 0xff) / 255.0f;
        float db = (toColor & 0xff) / 255.0f;

        // Linear interpolation rounded to nearest. For example, a channel going from 0 to 255 at
        // 0.5 gives 127.5 + 0.5, which is 128. percentage is not clamped, so keep it within 0..1
        // or a channel can leave 0..255.
        int a = (int) ((sa - (sa - da) * percentage) * 255.0f + 0.5f) << 24;
        int r = (int) ((sr - (sr - dr) * percentage) * 255.0f + 0.5f) << 16;
        int g = (int) ((sg - (sg - dg) * percentage) * 255.0f + 0.5f) << 8;
        int b = (int) ((sb - (sb - db) * percentage) * 255.0f + 0.5f);

        return a | r | g | b;
    }

    /**
     * Return the color between the two colors without alpha channel.
     *
     * @param fromColor  The color you want to start.
     * @param toColor    The color you want to end.
     * @param percentage The percentage between the two colors.
     * @return The color between the two colors with the given percentage.
     */
    public static int blendColorOpaque(@ColorInt int fromColor, @ColorInt int toColor, float percentage) {
        // Equal inputs return fromColor with its own alpha, even if that alpha is not opaque.
        if (fromColor == toColor) {
            return fromColor;
        }

        float sr = (fromColor >> 16 & 0xff) / 255.0f;
        float sg = (fromColor >> 8 & 0xff) / 255.0f;
        float sb = (fromColor & 0xff) / 255.0f;
        float dr = (toColor >> 16 & 0xff) / 255.0f;
        float dg = (toColor >> 8 & 0xff) / 255.0f;
        float db = (toColor & 0xff) / 255.0f;

        // Otherwise alpha is forced to 0xFF, whatever either input's alpha is.
        int a = 0xff << 24;
        int r = (int) ((sr - (sr - dr) * percentage) * 255.0f + 0.5f) << 16;
        int g = (int) ((sg - (sg - dg) * percentage) * 255.0f + 0.5f) << 8;
        int b = (int) ((sb - (sb - db) * percentage) * 255.0f + 0.5f);

        return a | r | g | b;
    }

}
