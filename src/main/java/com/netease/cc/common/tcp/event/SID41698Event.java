/*
 * Thin EventObject subclass; the constructor adds no logic of its own.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * id 41698 优财说直播间
 */
public class SID41698Event extends EventObject {

    public SID41698Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
