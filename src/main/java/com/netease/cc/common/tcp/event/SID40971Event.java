/*
 * EventObject subclass with no extra state; all parsing happens in the parent constructor.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 优惠券相关
 **/
public class SID40971Event extends EventObject {

    public SID40971Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
