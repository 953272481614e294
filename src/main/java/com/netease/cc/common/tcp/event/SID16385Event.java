/*
 * Forwards sid, cid and data unchanged to EventObject and adds no members.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 应用运行相关
 **/
public class SID16385Event extends EventObject {

    public SID16385Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
