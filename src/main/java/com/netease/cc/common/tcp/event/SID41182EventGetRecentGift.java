/*
 * Subclass of EventObject with no members of its own; the constructor just delegates upward.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 获取直播间最近礼物
 */
public class SID41182EventGetRecentGift extends EventObject {

    public SID41182EventGetRecentGift(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
