/*
 * Holds the side list's tab background, collapse-button image and content background IDs, which
 * colorScheme swaps as a group for "dark" or "light" and returns this for chaining.
 */
package com.netease.cc.roomdata.cydelia.theme;

import com.netease.cc.roomdata.R;

public class CydeLiaSideList extends BaseCydeLia<CydeLiaSideList> {

    public int verticalTabBackground;

    public int collapseBtnImgSrc;

    public int contentBackgroundColorResId;

    public CydeLiaSideList(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        collapseBtnImgSrc = R.drawable.ic_classify_back_dark;
        verticalTabBackground = R.drawable.ic_classify_bg_dark;
        contentBackgroundColorResId = R.color.color_ff232323;
    }

    private void light() {
        collapseBtnImgSrc = R.drawable.ic_classify_back_light;
        verticalTabBackground = R.drawable.ic_classify_bg_light;
        contentBackgroundColorResId = R.color.color_ffedf2f5;
    }

    @Override
    public CydeLiaSideList colorScheme(String colorScheme) {
        // Any other string keeps the previous IDs, all zero on a new object, and a null string
        // throws NullPointerException.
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
