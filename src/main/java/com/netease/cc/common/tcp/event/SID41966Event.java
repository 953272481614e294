/*
 * EventObject subclass whose constructor simply forwards sid, cid and data.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 主播投票相关
 */
public class SID41966Event extends EventObject {

    public SID41966Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
