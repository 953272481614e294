package com.netease.cc.common.tcp.event.base;

/**
 * The room layout's horizontal mode changed, e.g. 2 for the live layout, 3 for radio and 4 for
 * dating. subId names the sub-room it came from, 0 when none.
 */
public class RoomHorizontalEvent {

    public final int horizontal;
    public int subId;

    public RoomHorizontalEvent(int horizontal) {
        this.horizontal = horizontal;
    }
}
