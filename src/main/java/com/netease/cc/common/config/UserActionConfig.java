/*
 * Public facade that forwards the game-room chat string accessors to the package-private
 * UserActionConfigImpl, with instance fields that mirror the stored values.
 */
package com.netease.cc.common.config;

public class UserActionConfig extends UserActionConfigImpl {

    public static String getGameRoomChat() {
        return UserActionConfigImpl.getGameRoomChat();
    }

    public static void setGameRoomChat(String gameRoomChat) {
        UserActionConfigImpl.setGameRoomChat(gameRoomChat);
    }

    public static void removeGameRoomChat() {
        UserActionConfigImpl.removeGameRoomChat();
    }

    public String gameRoomChat;

    public boolean isShareBoole;

}
