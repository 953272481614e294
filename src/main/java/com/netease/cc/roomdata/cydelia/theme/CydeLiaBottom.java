/*
 * Stores the colours for the landscape bottom panel, its pop-ups, the gift count tip, and the face
 * and public-chat pickers. dark() and light() each assign all seventeen fields, so a switch leaves
 * nothing over from the other theme. An unknown name changes nothing. All values are ARGB ints
 * with alpha in the top byte.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

public class CydeLiaBottom extends BaseCydeLia<CydeLiaBottom> {

    //横屏通用底板颜色
    @ColorInt
    public int panelBgColor;
    //横屏底板弹窗背景色
    @ColorInt
    public int popWinBgColor;
    //次要文字
    @ColorInt
    public int secondaryTxtColor;
    //次要公告文字
    @ColorInt
    public int secondaryAnnTxtColor;
    //图标颜色
    @ColorInt
    public int iconColor;
    //分割线
    @ColorInt
    public int dividerColor;
    //页面指示器
    @ColorInt
    public int pageIndicatorColor;
    //选中状态主背景
    @ColorInt
    public int selectedItemBgColor;
    //分割块
    @ColorInt
    public int dividerBlockColor;
    //选中分割块
    @ColorInt
    public int selectedDividerBlockColor;
    //礼物数量浮层tip背景
    @ColorInt
    public int giftNumBgColor;
    //选中表情标签背景
    @ColorInt
    public int selectedFaceTagBgColor;
    //表情页码指示器
    @ColorInt
    public int facePageIndicatorColor;
    //公聊背景色
    @ColorInt
    public int shoutFaceBgColor;
    //公聊选中色
    @ColorInt
    public int selectedShoutFaceColor;
    //公聊分割块颜色
    @ColorInt
    public int shoutDividerBlockColor;
    //礼物个数弹窗提示字体
    @ColorInt
    public int bunNumTipsTxtColor;

    /**
     * Applies the theme at once; with an unknown name every colour stays 0.
     */
    public CydeLiaBottom(String theme) {
        colorScheme(theme);
    }

    private void dark() {
        // Example of the ARGB format: 0xfa232323 has alpha 0xfa, just below fully opaque 0xff, so
        // the panel is very slightly see-through.
        panelBgColor = 0xfa232323;
        popWinBgColor = 0xff222222;
        secondaryTxtColor = 0xccffffff;
        secondaryAnnTxtColor = 0xff999999;
        iconColor = 0xffffffff;
        dividerColor = 0x19ffffff;
        pageIndicatorColor = 0xffD8D8D8;
        selectedItemBgColor = 0xff2D2D2D;
        dividerBlockColor = 0x19000000;
        selectedDividerBlockColor = 0x33000000;
        giftNumBgColor = 0x33ffffff;
        selectedFaceTagBgColor = 0xff434343;
        facePageIndicatorColor = 0x19000000;
        shoutFaceBgColor = 0x44ffffff;
        selectedShoutFaceColor = 0xffffffff;
        shoutDividerBlockColor = 0x7f000000;
        bunNumTipsTxtColor = 0xffffffff;
    }

    private void light() {
        panelBgColor = 0xfaF8F8F8;
        popWinBgColor = 0xffffffff;
        secondaryTxtColor = 0xff666666;
        secondaryAnnTxtColor = 0xff666666;
        iconColor = 0xff666666;
        dividerColor = 0x19000000;
        pageIndicatorColor = 0xffCDCDCD;
        selectedItemBgColor = 0xffE5E5E5;
        dividerBlockColor = 0x0a000000;
        // selectedDividerBlockColor is the only value that is identical in both themes.
        selectedDividerBlockColor = 0x33000000;
        giftNumBgColor = 0xffCDCDCD;
        selectedFaceTagBgColor = 0xffffffff;
        facePageIndicatorColor = 0xffD8D8D8;
        shoutFaceBgColor = 0x0a000000;
        selectedShoutFaceColor = 0xff999999;
        shoutDividerBlockColor = 0xffffffff;
        bunNumTipsTxtColor = 0xff2a2a2a;
    }

    @Override
    public CydeLiaBottom colorScheme(String theme) {
        // Needs a non-null theme, since a switch on a null String throws NullPointerException;
        // CydeLia passes its theme string straight through.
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
