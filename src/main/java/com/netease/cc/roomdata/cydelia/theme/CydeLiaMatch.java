/*
 * Holds the member background and back-icon colors as ready ARGB ints, which colorScheme
 * overwrites with the dark or light pair before returning this. Any other scheme string changes
 * nothing, so a new object keeps zero, which is fully transparent black.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

public class CydeLiaMatch extends BaseCydeLia<CydeLiaMatch> {
    @ColorInt
    public int memberBgColor;
    @ColorInt
    public int backIconColor;

    public CydeLiaMatch(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        memberBgColor = 0xFF2D2D2D;
        backIconColor = 0xFFFFFFFF;
    }

    private void light() {
        memberBgColor = 0xFFF2F5F5;
        backIconColor = 0xFF666666;
    }

    @Override
    public CydeLiaMatch colorScheme(String colorScheme) {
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
