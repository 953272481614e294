/*
 * Signal event with no fields; post() sends a new instance on the default EventBus.
 */
package com.netease.cc.model;

import org.greenrobot.eventbus.EventBus;

public class LockGiftChangedEvent {

    public static void post() {
        EventBus.getDefault().post(new LockGiftChangedEvent());
    }
}
