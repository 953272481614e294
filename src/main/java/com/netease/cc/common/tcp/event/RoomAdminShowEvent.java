/*
 * Event wrapping one show flag passed in through its constructor.
 */
package com.netease.cc.common.tcp.event;

public class RoomAdminShowEvent {
    public RoomAdminShowEvent ( boolean show){
        this.show = show;
    }
    public boolean show;
}
