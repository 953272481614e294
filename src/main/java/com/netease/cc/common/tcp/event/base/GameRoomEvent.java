/*
 * Typed event with an optional payload, identified by its int type.
 */
package com.netease.cc.common.tcp.event.base;

import org.greenrobot.eventbus.EventBus;

public class GameRoomEvent {

    public int type;
    public Object object;

    public GameRoomEvent(int type) {
        this.type = type;
    }

    public GameRoomEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    /**
     * Publishes this instance on the default EventBus, so GameRoomEvent subscribers receive it.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }
}
