/*
 * Holds three ready ARGB colors for the VIP and fan-badge views. colorScheme sets them as a dark
 * or light group and returns this for chaining.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

public class CydeLiaVip extends BaseCydeLia<CydeLiaVip> {
    @ColorInt
    public int popularStarTxtColor;
    @ColorInt
    public int fansExpProgressBgColor;
    @ColorInt
    public int noFansBadgeBgColor;

    public CydeLiaVip(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        popularStarTxtColor = 0xFFFFFFFF;
        fansExpProgressBgColor = 0xFF222222;
        noFansBadgeBgColor = 0xFF222222;
    }

    private void light() {
        popularStarTxtColor = 0xFF666666;
        fansExpProgressBgColor = 0xFFCAECFF;
        noFansBadgeBgColor = 0xFFECF8FF;
    }

    @Override
    public CydeLiaVip colorScheme(String colorScheme) {
        // Other strings leave the fields as they were, zero on first construction, and a null
        // string throws NullPointerException.
        switch (colorScheme) {
            case "dark":
                dark();
                break;
            case "light":
                light();
                break;
        }

        return this;
    }
}
