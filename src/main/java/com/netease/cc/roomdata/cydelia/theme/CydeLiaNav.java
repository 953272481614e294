/*
 * Holds four ready ARGB colors for the navigation tabs and the VIP count text. colorScheme sets
 * them as a dark or light group and returns the same object.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

public class CydeLiaNav extends BaseCydeLia<CydeLiaNav> {
    @ColorInt
    public int tabBgColor;
    @ColorInt
    public int caredBgColor;
    @ColorInt
    public int vipNumTxtColor;
    @ColorInt
    public int vipNumSelectedTxtColor;

    public CydeLiaNav(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        tabBgColor = 0xFF333333;
        caredBgColor = 0xFF444444;
        vipNumTxtColor = 0xFF666666;
        vipNumSelectedTxtColor = 0xFFFFFFFF;
    }
    private void light() {
        tabBgColor = 0xFFFFFFFF;
        caredBgColor = 0xFFF2F2F2;
        vipNumTxtColor = 0xFF999999;
        vipNumSelectedTxtColor = 0xFF333333;
    }

    @Override
    public CydeLiaNav colorScheme(String colorScheme) {
        // Strings other than "dark" or "light" leave the colors unchanged, which is zero on a new
        // object, and a null string throws NullPointerException.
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
