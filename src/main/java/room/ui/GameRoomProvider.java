/*
 * Gives access to the GameRoomFragment of whatever implements it.
 */
package room.ui;

import com.netease.cc.activity.channel.GameRoomFragment;

public interface GameRoomProvider {
    GameRoomFragment getGameRoomF();
}
