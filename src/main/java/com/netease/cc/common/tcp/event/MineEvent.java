package com.netease.cc.common.tcp.event;

/**
 * Events of the in-room "Mine" panel. The type says what happened; object carries the model or
 * value that goes with it.
 */
public class MineEvent {

    public final int type;
    public Object object;

    public MineEvent(int type) {
        this.type = type;
    }

    public MineEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
