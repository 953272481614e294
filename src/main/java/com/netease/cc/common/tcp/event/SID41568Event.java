/*
 * EventObject subclass with only a forwarding constructor and no extra state.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 手游断线重连
 */
public class SID41568Event extends EventObject {

    public SID41568Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
