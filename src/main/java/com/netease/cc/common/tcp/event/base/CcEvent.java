/*
 * Generic event carrying an int type code and an optional payload object; the static post helpers
 * build one and post it on the default EventBus, so subscribers tell events apart by type.
 */
package com.netease.cc.common.tcp.event.base;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用{@link EventBus}的通用事件
 */
public class CcEvent {

    public CcEvent(int type) {
        this.type = type;
    }

    public CcEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public final int type;
    public Object object;

    public static void post(int type) {
        EventBus.getDefault().post(new CcEvent(type));
    }

    public static void post(int type, Object object) {
        EventBus.getDefault().post(new CcEvent(type, object));
    }
}
