package com.netease.cc.common.tcp.event;

/**
 * The screen went on (1) or off (0) while in a room.
 */
public class ScreenStateEvent {

    public final int state;

    public ScreenStateEvent(int state) {
        this.state = state;
    }
}
