/*
 * EventObject subclass with a forwarding constructor and no state of its own.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 主播录制
 */
public class SID42271Event extends EventObject {

    public SID42271Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
