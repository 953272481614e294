package enterroom.callback;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

/**
 * The one listener that EnterRoomBuilder hands every room entry to (EnterRoomHandler).
 */
public interface EnterRoomCallback {

    void onEnterRoom(EnterRoomBuilder builder);
}
