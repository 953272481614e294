package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41868 by TcpEventMap_COMPONENTMESSAGE; all arguments pass to EventObject.
 */
public class SID41868NewStarEvent extends EventObject {

    public SID41868NewStarEvent(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
