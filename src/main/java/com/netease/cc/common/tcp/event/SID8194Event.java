package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 8194 by TcpEventMap_COMPONENTMESSAGE; all arguments pass to EventObject.
 */
public class SID8194Event extends EventObject {

    public SID8194Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
