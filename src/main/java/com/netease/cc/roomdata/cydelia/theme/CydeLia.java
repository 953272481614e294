/*
 * Groups fourteen section palettes for the room screen under one theme name. The constructor
 * builds every section from the same string. colorScheme applies a new string to all of them and
 * stores it, so getTheme and isDark follow the last full switch. notifyMineScheme changes only
 * roomMine and leaves the stored theme alone.
 */
package com.netease.cc.roomdata.cydelia.theme;

import androidx.annotation.NonNull;

import app.ui.common.StringUtils;

import room.gametype.GameCategoryUtil;

public class CydeLia extends BaseCydeLia<CydeLia> {

    private String theme;

    @NonNull
    public final CydeLiaCommon common;

    @NonNull
    public final CydeLiaNav nav;

    @NonNull
    public final CydeLiaChat chat;

    @NonNull
    public final CydeLiaAnchor anchor;

    @NonNull
    public final CydeLiaRank rank;

    @NonNull
    public final CydeLiaVip vip;

    @NonNull
    public final CydeLiaMatch match;

    @NonNull
    public final CydeLiaBottom bottom;

    @NonNull
    public final CydeLiaTop roomTop;

    @NonNull
    public final CydeLiaMine roomMine;

    @NonNull
    public final CydeLiaSideList sideList;

    @NonNull
    public final CydeLiaInputBottom inputBottom;

    @NonNull
    public final CydeLiaAudio audio;

    @NonNull
    public final CydeLiaGiftNew giftNew;

    public CydeLia(String theme) {
        this.theme = theme;
        common = new CydeLiaCommon(theme);
        nav = new CydeLiaNav(theme);
        chat = new CydeLiaChat(theme);
        anchor = new CydeLiaAnchor(theme);
        rank = new CydeLiaRank(theme);
        vip = new CydeLiaVip(theme);
        match = new CydeLiaMatch(theme);
        bottom = new CydeLiaBottom(theme);
        roomTop = new CydeLiaTop(theme);
        roomMine = new CydeLiaMine(theme);
        sideList = new CydeLiaSideList(theme);
        inputBottom = new CydeLiaInputBottom(theme);
        audio = new CydeLiaAudio(theme);
        giftNew = new CydeLiaGiftNew(theme);
    }

    public String getTheme() {
        return theme;
    }

    /**
     * Outside room mode and isCurrentGarveVel, chat counts as dark whatever the theme. The
     * category checks run on each call, not once at construction.
     */
    public boolean isChatDark() {
        if (GameCategoryUtil.isCurrentRoomMode() || GameCategoryUtil.isCurrentGarveVel()) {
            return this.isDark();
        } else
            return true;
    }

    /**
     * A null or empty theme counts as dark. Any name other than "dark", "light" for example, does
     * not.
     */
    public boolean isDark() {
        if (StringUtils.isEmpty(theme)) {
            return true;
        }
        return theme.equals("dark");
    }

    /**
     * Unlike colorScheme, this keeps the old value of theme, so isDark and getTheme can then
     * differ from what roomMine shows.
     */
    public void notifyMineScheme(String theme) {
        roomMine.colorScheme(theme);
    }

    @Override
    public CydeLia colorScheme(String theme) {
        this.theme = theme;
        common.colorScheme(theme);
        nav.colorScheme(theme);
        chat.colorScheme(theme);
        anchor.colorScheme(theme);
        rank.colorScheme(theme);
        vip.colorScheme(theme);
        match.colorScheme(theme);
        bottom.colorScheme(theme);
        roomTop.colorScheme(theme);
        roomMine.colorScheme(theme);
        sideList.colorScheme(theme);
        inputBottom.colorScheme(theme);
        audio.colorScheme(theme);
        giftNew.colorScheme(theme);
        return this;
    }
}
