package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41505 by TcpEventMap_COMPONENTROOMPLAY; all arguments pass to EventObject.
 */
public class SID41505Event extends EventObject {

    public SID41505Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
