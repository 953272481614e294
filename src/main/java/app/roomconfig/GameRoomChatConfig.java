/*
 * Static helpers for the game room chat type setting. Each method passes straight through to the
 * matching UserActionConfig call, with no checks or caching.
 */
package app.roomconfig;

import com.netease.cc.common.config.UserActionConfig;

public class GameRoomChatConfig {

    /**
     * 移除游戏聊天类型的配置
     */
    public static void removeGameRoomChat(){
        UserActionConfig.removeGameRoomChat();
    }

    /**
     * 读取游戏聊天类型的配置
     */
    public static String getGameRoomChat() {
        return UserActionConfig.getGameRoomChat();
    }

    /**
     * 保存游戏聊天类型的配置
     */
    public static void setGameRoomChat(String chatType) {
        UserActionConfig.setGameRoomChat(chatType);
    }
}
