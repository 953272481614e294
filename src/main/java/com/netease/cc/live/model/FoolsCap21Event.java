/*
 * Posts a typed event on the default EventBus; the private constructor means instances only come
 * from postEvent.
 */
package com.netease.cc.live.model;

import org.greenrobot.eventbus.EventBus;

public class FoolsCap21Event {

    public static final int SHOW_FOOLS_CAP_TIMER_TIPS = 1;

    public int type;

    private FoolsCap21Event(int type) {
        this.type = type;
    }

    public static void postEvent(int type) {
        EventBus.getDefault().post(new FoolsCap21Event(type));
    }

}
