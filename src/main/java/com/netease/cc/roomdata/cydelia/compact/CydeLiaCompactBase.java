/*
 * Package-private helpers that CydeLiaCompact inherits: compact mode holds when isAudioRoom or
 * isCurrentFunLive is true.
 */
package com.netease.cc.roomdata.cydelia.compact;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import room.gametype.GameCategoryUtil;

class CydeLiaCompactBase {

    public static boolean isCompactEnabled() {
        return GameCategoryUtil.isAudioRoom() || GameCategoryUtil.isCurrentFunLive();
    }

    public static CydeLia createLightTheme() {
        return new CydeLia("light");
    }

}
