/*
 * Writes debug messages under tag TAG_GAME_ROOM, wrapped in ### markers with the current epoch
 * milliseconds appended.
 */
package com.netease.cc.roomdata.enterroom;

import com.netease.cc.common.log.Logger;

public class RoomLogger {
    public static void log(String message) {
        Logger.debug("TAG_GAME_ROOM", String.format("### %s, %d ###", message, System.currentTimeMillis()));
    }
}
