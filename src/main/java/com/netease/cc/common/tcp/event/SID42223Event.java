/*
 * Bare subclass of EventObject, parsed entirely by the parent constructor.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 清晰度撞车助手事件上传
 */
public class SID42223Event extends EventObject {

    public SID42223Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
