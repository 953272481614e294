/*
 * Works out the chat text, bubble and background colours. colorScheme(String) turns the theme into
 * a key for RoomColorTableConfig. colorScheme(RoomColorTableModel) applies that table only in room
 * mode or isCurrentGarveVel. With no table, no chat section or any other room, def() restores the
 * built-in dark palette. Text colours are strings starting with "#", but the bubble strings have
 * no "#".
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.netease.cc.common.config.RoomColorTableConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.RoomColorTableModel;
import com.netease.cc.roomdata.R;

import app.ui.common.StringUtils;

import room.gametype.GameCategoryUtil;

public class CydeLiaChat extends BaseCydeLia<CydeLiaChat> {

    private static final String TAG = "CydeLiaChat";

    //聊天背景色
    @ColorInt
    public int chatBgColor;

    //聊天背景图
    @DrawableRes
    public int chatBgDrawable;

    //聊天昵称文字颜色
    public String nickTxtColor;

    //聊天正文文字颜色
    public String chatTxtColor;

    //重要文字颜色
    public String importantTxtColor;
    //普通文字颜色
    public String normalTxtColor;
    //礼物文字颜色
    public String giftTxtColor;

    /**
     * Copied from darkChatBubbleBg or lightChatBubbleBg when a scheme is applied, so changing
     * those public fields takes effect only at the next colorScheme call.
     */
    public String chatBubbleBg;

    //暗色模式气泡背景
    public String darkChatBubbleBg = "4c000000";

    //亮色模式气泡背景
    public String lightChatBubbleBg = "B3FFFFFF";

    @ColorInt
    public int landChatBgColor;

    public String matchNickColor;
    public String matchContentColor;

    public CydeLiaChat(String theme) {
        colorScheme(theme);
    }

    private void bgDark() {
        chatBgColor = 0xff2D2D2D;
        chatBgDrawable = R.drawable.bg_dark_room;
        landChatBgColor = 0xff2D2D2D;
        matchNickColor = "#80FFFFFF";
        matchContentColor = "#ffffff";
    }

    private void bgLight() {
        // The room category is read when bgLight runs, so a later category change needs another
        // colorScheme call before the background changes.
        chatBgColor = GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel() ? 0xffECECEC : 0xff2D2D2D;
        chatBgDrawable = GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel() ? R.drawable.bg_light_room : R.drawable.bg_dark_room;
        landChatBgColor = 0xff2D2D2D;
        matchNickColor = "#80000000";
        matchContentColor = "#333333";
    }

    /**
     * Logs, sets the fixed dark text colours and the dark bubble, then calls bgDark. It returns
     * this so that callers can return its result directly.
     */
    private CydeLiaChat def() {
        Logger.info(TAG, "默认配置");
        nickTxtColor = "#80FFFFFF";
        chatTxtColor = "#FFFFFF";
        importantTxtColor = "#F8E0AB";
        normalTxtColor = "#CCFFFFFF";
        giftTxtColor = "#B0CFEA";
        chatBubbleBg = darkChatBubbleBg;
        bgDark();
        return this;
    }
    @Override
    public CydeLiaChat colorScheme(String theme) {
        return colorScheme(getColorTable(theme));
    }

    public CydeLiaChat colorScheme(RoomColorTableModel colorTable) {

        // A missing table and a table without its chat section both fall back to def().
        if (null == colorTable || null == colorTable.chat) {
            return def();
        }

        if (GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel()) {
            if ("dark".equals(colorTable.theme)) {
                chatBubbleBg = darkChatBubbleBg;
                bgDark();
            } else if ("light".equals(colorTable.theme)) {
                chatBubbleBg = lightChatBubbleBg;
                bgLight();
            }

            Logger.debug(TAG, "按颜色配置表设置颜色");
            // Table values get a "#" in front, so a nick value of 80FFFFFF becomes "#80FFFFFF".
            nickTxtColor = "#" + colorTable.chat.nick;
            chatTxtColor = "#" + colorTable.chat.chat;
            importantTxtColor = "#" + colorTable.chat.important;
            normalTxtColor = "#" + colorTable.chat.normal;
            giftTxtColor = "#" + colorTable.chat.gift;
            return this;
        } else
            return def();
    }

    /**
     * Only isCurrentRoomMode picks a _game key; isCurrentGarveVel rooms get the _ent key. Example:
     * "light" in room mode gives "light_game". An empty or unknown theme returns null, which leads
     * to def().
     */
    private RoomColorTableModel getColorTable(String theme) {
        if (StringUtils.isEmpty(theme)) {
            return null;
        }
        String key = "";
        if ("dark".equals(theme)) {
            if (GameCategoryUtil.isCurrentRoomMode()) {
                key = "dark_game";
            } else {
                key = "dark_ent";
            }
        } else if ("light".equals(theme)) {
            if (GameCategoryUtil.isCurrentRoomMode()) {
                key = "light_game";
            } else {
                key = "light_ent";
            }
        }

        if (StringUtils.isEmpty(key)) {
            return null;
        }

        return RoomColorTableConfig.getConfig(key);
    }
}
