/*
 * Holds the tab and page-indicator colours of the gift panel for each theme. dark() and light()
 * set all four fields, and any other name changes nothing.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

public class CydeLiaGiftNew extends BaseCydeLia<CydeLiaGiftNew> {

    //Tab文字未选中颜色
    @ColorInt
    public int tabNormalColor;
    //Tab文字选中颜色
    @ColorInt
    public int tabChooseColor;
    //页码指示器背景颜色
    @ColorInt
    public int pageIndicatorColor;
    //页码指示器填充颜色
    @ColorInt
    public int fillIndicatorColor;

    public CydeLiaGiftNew(String theme) {
        colorScheme(theme);
    }

    private void dark() {
        tabNormalColor = 0xffCDCDCD;
        tabChooseColor = 0xffffffff;
        pageIndicatorColor = 0x33ffffff;
        fillIndicatorColor = 0xffffffff;
    }

    private void light() {
        // In light() both tab colours are equal, so selected and unselected tabs share one text
        // colour there.
        tabNormalColor = 0xff333333;
        tabChooseColor = 0xff333333;
        pageIndicatorColor = 0xffCDCDCD;
        fillIndicatorColor = 0xff666666;
    }

    @Override
    public CydeLiaGiftNew colorScheme(String theme) {
        switch (theme) {
            case "dark":
                dark();
                break;
            case "light":
                light();
                break;
            default:
        }
        return this;
    }
}
