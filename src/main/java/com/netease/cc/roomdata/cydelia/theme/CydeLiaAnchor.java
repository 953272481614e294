/*
 * Holds two anchor background colours for each theme. The constructor and colorScheme both go
 * through theme(). An unknown name leaves the colours as they were, which is 0 on a new object.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

public class CydeLiaAnchor extends BaseCydeLia<CydeLiaAnchor> {

    @ColorInt
    public int fansBgColor;

    @ColorInt
    public int entStarBgColor;

    public CydeLiaAnchor(String theme) {
        colorScheme(theme);
    }

    public CydeLiaAnchor theme(String theme) {
        switch (theme) {
            case "dark":
                fansBgColor = 0xff2D2D2D;
                entStarBgColor = 0xff282828;
                break;
            case "light":
                fansBgColor = 0xfff8f8f8;
                entStarBgColor = 0xffffe5e5;
                break;
            default:
                break;
        }

        return this;
    }

    @Override
    public CydeLiaAnchor colorScheme(String theme) {
        return theme(theme);
    }
}
