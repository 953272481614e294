/*
 * Wraps an Intent in an event posted on EventBus's default bus; the private constructor leaves
 * post as the only way to create one.
 */
package com.netease.cc.roomdata.enterroom;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class RoomExistEvent {
    public Intent intent;
    private RoomExistEvent(Intent intent) {
        this.intent = intent;
    }

    /**
     * post message
     */
    public static void post(Intent intent) {
        EventBus.getDefault().post(new RoomExistEvent(intent));
    }
}
