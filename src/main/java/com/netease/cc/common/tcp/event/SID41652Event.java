package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41652 by TcpEventMap_COMPONENTROOMPLAY; all arguments pass to EventObject.
 */
public class SID41652Event extends EventObject {

    public SID41652Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
