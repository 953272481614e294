/*
 * EventObject subclass with a forwarding constructor; optSuccArray reads a data array on success.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * id 41739 通联支付相关
 */
public class SID41739UnionPayEvent extends EventObject {

    public SID41739UnionPayEvent(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
