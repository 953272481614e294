/*
 * Declares one abstract callback that subclasses implement to receive a RoomComponent.
 */
package app.room.di;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;

public abstract class RoomEventHandler {
    public abstract void onEvent(RoomComponent roomComponent);
}
