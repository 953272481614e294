/*
 * Holds the palette shared across the room UI: backgrounds, divider colours, text colours and two
 * drawables. colorScheme runs dark() or light(), which each assign all thirteen fields, and
 * ignores any other name. The landscape text colours are the same in both themes.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.netease.cc.roomdata.R;

import room.gametype.GameCategoryUtil;

public class CydeLiaCommon extends BaseCydeLia<CydeLiaCommon> {

    //聊天背景色
    @ColorInt
    public int chatBgColor;
    //礼物tips背景色
    @ColorInt
    public int giftTipsBgColor;
    //底部推荐位背景图
    @DrawableRes
    public int recommendDrawable;
    //表情删除按钮
    @DrawableRes
    public int faceBtnDeleteDrawable;
    ///遮罩背景
    @ColorInt
    public int pageBgColor;
    //分割块背景色
    @ColorInt
    public int dividerBlockColor;
    //分割线分割色
    @ColorInt
    public int dividerLineColor;
    //全局主文字
    @ColorInt
    public int mainTxtColor;
    //全局次要文字
    @ColorInt
    public int secondaryTxtColor;
    //全局次要文字极小
    @ColorInt
    public int secondaryAnnTxtColor;
    //全局不可用文字
    @ColorInt
    public int disableTxtColor;

    //横屏动态主要文字颜色
    @ColorInt
    public int landMainTxtColor;

    //横屏动态次要文字颜色
    @ColorInt
    public int landSecondaryTxtColor;

    /**
     * Applies the theme in the constructor, so a new object is ready to read. With an unknown name
     * every colour and drawable id stays 0.
     */
    public CydeLiaCommon(String theme) {
        colorScheme(theme);
    }

    private void dark() {
        chatBgColor = 0xff2D2D2D;
        giftTipsBgColor = 0xff2D2D2D;
        recommendDrawable = R.drawable.bg_dark_video;
        faceBtnDeleteDrawable = R.drawable.bg_face_delete_474747;
        pageBgColor = 0xff333333;
        dividerBlockColor = 0xff2D2D2D;
        // Alpha 0x0d makes the dark divider line very faint; light() uses 0x80.
        dividerLineColor = 0x0de5e5e5;
        mainTxtColor = 0xffffffff;
        secondaryTxtColor = 0xffcdcdcd;
        secondaryAnnTxtColor = 0xff777777;
        disableTxtColor = 0xff444444;
        landMainTxtColor = 0xFFFFFFFF;
        landSecondaryTxtColor = 0xFFCDCDCD;
    }

    private void light() {
        // Chat and gift-tip backgrounds stay dark unless the room is room mode or entertainment,
        // matching CydeLiaChat.bgLight.
        chatBgColor = GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel() ? 0xffECECEC : 0xff2D2D2D;
        // The category is checked when light() runs, so changing room category without calling
        // colorScheme again keeps the earlier choice.
        giftTipsBgColor = GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel() ? 0xffECECEC : 0xff2D2D2D;
        faceBtnDeleteDrawable = R.drawable.bg_face_delete_f2f2f2;
        recommendDrawable = R.drawable.bg_light_video;
        pageBgColor = 0xffffffff;
        dividerBlockColor = 0xffF8F8F8;
        dividerLineColor = 0x80e5e5e5;
        mainTxtColor = 0xff333333;
        secondaryTxtColor = 0xff666666;
        secondaryAnnTxtColor = 0xff999999;
        disableTxtColor = 0xffcccccc;
        landMainTxtColor = 0xFFFFFFFF;
        landSecondaryTxtColor = 0xFFCDCDCD;
    }

    @Override
    public CydeLiaCommon colorScheme(String theme) {
        // Needs a non-null theme, since a switch on a null String throws NullPointerException.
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
