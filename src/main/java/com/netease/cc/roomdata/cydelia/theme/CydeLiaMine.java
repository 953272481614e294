/*
 * Keeps IDs for the mine panel's colors and turns each into a color int only when its getter
 * passes it through ResHelper.getColor2, so colorScheme swaps IDs, not colors. Audio rooms,
 * fun-live rooms and special mode always get the light set whatever the scheme. Elsewhere only
 * "light" gives light, and every other string, "dark" included, gives dark, so no field is left at
 * zero.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.R;

import app.util6.ResHelper;

import room.gametype.GameCategoryUtil;

public class CydeLiaMine extends BaseCydeLia<CydeLiaMine> {
    private int mineFragmentShapeColor;
    private int userNameColor;
    private int playNameColor;
    private int playItemShapeColor;

    public CydeLiaMine(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        mineFragmentShapeColor = R.color.color_333;
        userNameColor = R.color.white;
        playNameColor = R.color.color_cccccc;
        playItemShapeColor = R.color.color_10p_000000;
    }

    private void light() {
        mineFragmentShapeColor = R.color.white;
        userNameColor = R.color.color_333;
        playNameColor = R.color.color_333;
        playItemShapeColor = R.color.color_f5f5f5;
    }

    @ColorInt
    public int getMineFragmentBg() {
        return ResHelper.getColor2(mineFragmentShapeColor);
    }

    @ColorInt
    public int getUserNameColor() {
        return ResHelper.getColor2(userNameColor);
    }

    @ColorInt
    public int getPlayNameColor() {
        return ResHelper.getColor2(playNameColor);
    }

    @ColorInt
    public int getPlayItemBg() {
        return ResHelper.getColor2(playItemShapeColor);
    }

    @Override
    public CydeLiaMine colorScheme(String colorScheme) {
        // The three checks are read on each call, so the forced light set follows the room state
        // at the moment colorScheme runs.
        boolean noHandleScheme = (GameCategoryUtil.isAudioRoom() || GameCategoryUtil.isCurrentFunLive() || ChannelDataController.getInstance().isSpecialMode());
        if (noHandleScheme) {
            light();
            return this;
        }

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
