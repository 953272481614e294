/*
 * Thin EventObject subclass with only a forwarding constructor and no extra state.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 开播点赞功能
 */
public class SID42099Event extends EventObject {

    public SID42099Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
