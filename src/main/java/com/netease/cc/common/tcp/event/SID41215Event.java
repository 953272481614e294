/*
 * Delegates construction to EventObject, which reads result, reason and serial_number from data.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 抽奖房间相关事件
 */
public class SID41215Event extends EventObject {

    public SID41215Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
