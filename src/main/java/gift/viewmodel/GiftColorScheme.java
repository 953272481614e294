/*
 * Turns three colour strings into start, middle and end colour ints, each through
 * StringUtils.parseColorOrDefault with its own default constant. The defaults are parsed once,
 * when the class loads, and each slot falls back on its own.
 */
package gift.viewmodel;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import app.ui.common.StringUtils;

public class GiftColorScheme {
    public static final int DEFAULT_COLOR_1 = Color.parseColor("#99d8517e");
    public static final int DEFAULT_COLOR_2 = Color.parseColor("#ffb5cf");
    public static final int DEFAULT_COLOR_3 = Color.parseColor("#fbe790");
    @ColorInt
    public int startColor;
    @ColorInt
    public int middleColor;
    @ColorInt
    public int endColor;

    public GiftColorScheme(String color1, String color2, String color3) {
        this.startColor = StringUtils.parseColorOrDefault(color1, DEFAULT_COLOR_1);
        this.middleColor = StringUtils.parseColorOrDefault(color2, DEFAULT_COLOR_2);
        this.endColor = StringUtils.parseColorOrDefault(color3, DEFAULT_COLOR_3);
    }
}
