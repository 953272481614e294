/*
 * Static checks on the kind of the current room, built on ChannelDataController and the
 * per-game-type config. isSpecialRoom combines three current-room checks, and isPlainGameRoom is
 * true for rooms with a positive game id that are not special.
 */
package room.gametype;

import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.roomdata.ChannelDataController;

public class GameCategoryUtil {

    public static boolean isCurrentAudioGame() {
        // A negative id falls back to the most recent live game type; for example, -1 with a
        // recent type of 12 looks up the config for "12".
        int gameType = ChannelDataController.getGameId();
        if (gameType < 0) {
            gameType = ChannelDataController.getInstance().getRoomStateMachine().getRecentLiveGameType();
        }
        return isAudioGameType(gameType);
    }

    public static boolean isAudioGameType(int gameType) {

        // Zero and negative types return false before the config is read, so a fallback that
        // yields 0 also gives false.
        return gameType > 0 && GameTypeListConfig.getConfig(String.valueOf(gameType)).isAudioCategory();
    }

    public static boolean isAudioRoom() {
        return ChannelDataController.isAudioLiveRoom();
    }

    public static boolean isSpecialRoom() {
        // Evaluation stops at the first true, so later checks run only when the earlier ones are
        // false.
        return isCurrentGarveVel() || isCurrentFunLive() || isCurrentAudioGame();
    }

    public static boolean isEntGameType(int gameType) {
        return gameType > 0 && GameTypeListConfig.getConfig(String.valueOf(gameType)).isEntCategory();
    }

    public static boolean isCurrentGarveVel() {
        return ChannelDataController.isEntCategoryRoom();
    }

    public static boolean isCurrentFunLive() {
        int gameType = ChannelDataController.getGameId();
        if (gameType < 0) {
            gameType = ChannelDataController.getInstance().getRoomStateMachine().getRecentLiveGameType();
        }
        return gameType > 0 && GameTypeListConfig.getConfig(String.valueOf(gameType)).isFunLive();
    }

    public static boolean isCurrentRoomMode() {
        return ChannelDataController.isCurrentGameRoom();
    }

    public static boolean isRoomModeOf(final int mode) {
        return ChannelDataController.isRoomMode(mode);
    }

    public static boolean isPlainGameRoom() {
        // Uses the raw game id without the recent-live fallback, so a negative id never counts as
        // a plain game room.
        return ChannelDataController.getGameId() > 0 && !isSpecialRoom();
    }

}
