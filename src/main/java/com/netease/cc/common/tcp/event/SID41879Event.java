package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41879 by TcpEventMap_COMPONENTROOMPLAY; all arguments pass to EventObject.
 */
public class SID41879Event extends EventObject {

    public SID41879Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
