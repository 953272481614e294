package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42022 by TcpEventMap_COMPONENTROOMPLAY; all arguments pass to EventObject.
 */
public class SID42022Event extends EventObject {

    public SID42022Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
