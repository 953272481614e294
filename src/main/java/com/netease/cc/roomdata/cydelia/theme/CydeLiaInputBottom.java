/*
 * Picks drawable IDs and text colors for the room's chat input bar, gift button and play buttons.
 * The constructor runs colorScheme once, and it calls dark() or light() to overwrite the public
 * fields in place. Room type and the isModeEleven flag are read only while colorScheme runs, so a
 * later change in either shows up only after colorScheme is called again; it returns the same
 * object for chaining.
 */
package com.netease.cc.roomdata.cydelia.theme;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.R;

import room.gametype.GameCategoryUtil;

public class CydeLiaInputBottom extends BaseCydeLia<CydeLiaInputBottom> {
    @DrawableRes
    public int inputBg;
    @ColorInt
    public int inputTextColor;
    @ColorInt
    public int inputHintTextColor;
    @DrawableRes
    public int giftBg;
    @DrawableRes
    public int gamePlayBg;
    @DrawableRes
    public int entPlayBg;

    public CydeLiaInputBottom(String colorScheme) {
        colorScheme(colorScheme);
    }

    private void dark() {
        inputBg = R.drawable.bg_dark_game_room_chat_input;
        inputTextColor = Color.WHITE;
        // An alpha byte of 0xCC over white gives a hint color of about 80% opaque white, and
        // light() applies the same alpha to 0x333333.
        inputHintTextColor = 0xCCFFFFFF;

        // The gift drawable is the only field that depends on channel mode, and both schemes pick
        // team_audio_gift_btn when isModeEleven is true.
        if (ChannelDataController.getInstance().isModeEleven()) {
            giftBg = R.drawable.team_audio_gift_btn;
        } else {
            giftBg = R.drawable.icon_room_gift;
        }
        gamePlayBg = R.drawable.icon_game_dark_more_play;
        entPlayBg = R.drawable.icon_ent_dark_more_bottom;
    }

    private void light() {
        inputBg = R.drawable.bg_light_game_room_chat_input;
        inputTextColor = 0xFF333333;
        inputHintTextColor = 0xCC333333;

        if (ChannelDataController.getInstance().isModeEleven()) {
            giftBg = R.drawable.team_audio_gift_btn;
        } else {
            giftBg = R.drawable.bg_light_game_room_gift;
        }
        gamePlayBg = R.drawable.icon_game_light_more_play;
        entPlayBg = R.drawable.icon_ent_light_more_bottom;
    }

    /**
     * Only rooms matching isCurrentRoomMode or isCurrentGarveVel follow the scheme; every other
     * room is always dark. Unless the scheme is "dark" or "light", those rooms keep the previous
     * values, which are zero on first construction.
     */
    @Override
    public CydeLiaInputBottom colorScheme(String colorScheme) {
        // 仅这两类房间按配色切换，其余固定深色
        boolean isThirdModePlayBg = GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel();
        if (isThirdModePlayBg) {
            // A null scheme throws NullPointerException here, because a String switch calls
            // hashCode on its value.
            switch (colorScheme) {
                case "dark":
                    dark();
                    break;
                case "light":
                    light();
                    break;
            }
        } else {
            dark();
        }

        return this;
    }
}
