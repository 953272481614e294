package com.netease.cc.common.tcp.event;

/**
 * Posted by ChannelDataController: true once the room is entered, false when entering begins.
 */
public class EnterRoomEvent {

    public final boolean enterRoomDone;

    public EnterRoomEvent(boolean enterRoomDone) {
        this.enterRoomDone = enterRoomDone;
    }
}
