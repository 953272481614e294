/*
 * Supplies the rank page's colors, which are the same for every scheme. colorScheme ignores its
 * argument, and def() resets the popular-rank color and a four-entry seven-day color array.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

import com.netease.cc.roomdata.R;

public class CydeLiaRank extends BaseCydeLia<CydeLiaRank> {
    /**
     * colorScheme never changes these three initial values.
     */
    public int blessBg = R.drawable.bg_bless_page_header;
    public int secondBlessColor = 0xFFF9DCF4;
    public int firstBlessColor = 0xFFFFFFFF;
    @ColorInt
    public int popularRankBgColor;
    @ColorInt
    public int[] sevenDayBgColors;

    public CydeLiaRank(String colorScheme) {
        colorScheme(colorScheme);
    }

    private CydeLiaRank def() {
        // 所有皮肤取值相同
        popularRankBgColor = 0xFFE8653D;
        // Each call makes a new array, so an array reference read earlier keeps its old contents
        // and is not written to.
        sevenDayBgColors = new int[4];
        sevenDayBgColors[0] = 0xFF333333;
        sevenDayBgColors[1] = 0xFF332B33;
        sevenDayBgColors[2] = 0xFF34366F;
        sevenDayBgColors[3] = 0xFF110F0F;
        return this;
    }

    @Override
    public CydeLiaRank colorScheme(String colorScheme) {
        return def();
    }
}
