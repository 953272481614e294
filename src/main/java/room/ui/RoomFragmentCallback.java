/*
 * Extends the room UI callbacks with access to the hosting BaseRoomFragment.
 */
package room.ui;

import com.netease.cc.activity.channel.BaseRoomFragment;

public interface RoomFragmentCallback extends RoomUiCallback {
    BaseRoomFragment getRoomFragment();
}
