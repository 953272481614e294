/*
 * Forwards sid, cid and data to EventObject and declares no fields.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 主题皮肤
 */
public class SID42247Event extends EventObject {

    public SID42247Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
