package com.netease.cc.common.tcp.event;

/**
 * A gift was sent in the room. The type tells the path: 1 for a gift, 2 for a package item.
 */
public class RoomSendGiftSucceedEvent {

    public final int type;
    public int giftId;

    public RoomSendGiftSucceedEvent(int type) {
        this.type = type;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }
}
