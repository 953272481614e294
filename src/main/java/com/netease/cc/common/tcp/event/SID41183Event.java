/*
 * Forwards everything to EventObject; success checks and data access are inherited unchanged.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 个人名片为在线主播
 */
public class SID41183Event extends EventObject {

    public SID41183Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
