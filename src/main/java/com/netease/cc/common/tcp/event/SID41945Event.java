/*
 * Adds nothing to EventObject beyond forwarding sid, cid and data.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 广告banner反馈
 */
public class SID41945Event extends EventObject {

    public SID41945Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
