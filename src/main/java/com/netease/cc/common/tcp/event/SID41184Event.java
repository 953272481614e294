/*
 * EventObject subclass adding no fields or methods beyond a forwarding constructor.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 移动端直播设置
 */
public class SID41184Event extends EventObject {

    public SID41184Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
