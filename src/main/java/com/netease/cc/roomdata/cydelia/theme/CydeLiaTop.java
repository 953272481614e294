/*
 * Chooses the top bar's drawable and color IDs. The color getters pass the stored ID through
 * ResHelper.getColor2 on every call, while the anchor-and-rank background and exit-button getters
 * return the ID unchanged. colorScheme forces dark in landscape; otherwise it takes light only for
 * "light" and dark for any other string, so every field is set. newInstance copies an existing
 * object with Object.clone, and since every field is an int, a later colorScheme on one copy
 * leaves the other unchanged.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

import com.netease.cc.roomdata.R;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import app.util6.ResHelper;

public class CydeLiaTop extends BaseCydeLia<CydeLiaTop> implements Cloneable {

    private int anchorAndRankLayoutBg;
    private int commonTextColor;
    private int peopleNumColor;
    private int peopleNumShapeColor;
    private int noSpeakerColor;
    private int starLayoutShapeColor;
    private int starLooperShapeColor;
    private int gameTypeShapeBg;
    private int exitBtnImage;

    public CydeLiaTop(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        anchorAndRankLayoutBg = R.drawable.bg_game_room_anchor_info;
        commonTextColor = R.color.white;
        peopleNumColor = R.color.color_f8e0ab;
        peopleNumShapeColor = R.color.color_40p_000000;
        noSpeakerColor = R.color.white;
        starLayoutShapeColor = R.color.color_40p_000000;
        starLooperShapeColor = R.color.color_6E26D8;
        gameTypeShapeBg = R.color.color_40p_000000;
        exitBtnImage = R.drawable.btn_ent_room_close;
    }

    private void light() {
        anchorAndRankLayoutBg = R.drawable.bg_game_room_anchor_info_light;
        commonTextColor = R.color.color_666;
        peopleNumColor = R.color.color_ffb000;
        peopleNumShapeColor = R.color.color_90p_FFFFFF;
        noSpeakerColor = R.color.color_333;
        starLayoutShapeColor = R.color.color_60p_FFFFFF;
        starLooperShapeColor = R.color.color_dac2ff;
        gameTypeShapeBg = R.color.color_60p_FFFFFF;
        exitBtnImage = R.drawable.btn_ent_room_close_light;
    }

    /**
     * Object.clone does not throw here, because the class implements Cloneable; a null source
     * throws NullPointerException.
     */
    public static CydeLiaTop newInstance(CydeLiaTop source) throws CloneNotSupportedException {
        return (CydeLiaTop) source.clone();
    }

    @ColorInt
    public int getCommonTextColor() {
        return ResHelper.getColor2(commonTextColor);
    }

    @ColorInt
    public int getPeopleNumColor() {
        return ResHelper.getColor2(peopleNumColor);
    }

    @ColorInt
    public int getPeopleNumBg() {
        return ResHelper.getColor2(peopleNumShapeColor);
    }


    @ColorInt
    public int getNoSpeakerColor() {
        return ResHelper.getColor2(noSpeakerColor);
    }

    @ColorInt
    public int getStarLayoutBg() {
        return ResHelper.getColor2(starLayoutShapeColor);
    }

    @ColorInt
    public int getStarLooperBg() {
        return ResHelper.getColor2(starLooperShapeColor);
    }

    @ColorInt
    public int getGameTypeBg() {
        return ResHelper.getColor2(gameTypeShapeBg);
    }

    /**
     * Unlike the color getters, this method and getExitBtnImage return the stored drawable ID for
     * the caller to load.
     */
    public int getAnchorAndRankLayoutBg(){
        return anchorAndRankLayoutBg;
    }

    public int getExitBtnImage() {
        return exitBtnImage;
    }

    @Override
    public CydeLiaTop colorScheme(String colorScheme){

        // Orientation is sampled from the application context only when colorScheme runs, so after
        // a rotation the values stay as they were until it is called again.
        boolean isLandScape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
        // 横屏强制是深色
        if (isLandScape) {
            dark();
            return this;
        }
        // 正常看当前的值设置
        switch (colorScheme) {
            case "light":
                light();
                break;
            default:
                dark();
                break;
        }


        return this;
    }
}
