package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41982 by TcpEventMap_COMPONENTAUDIOHALL; all arguments pass to EventObject.
 */
public class SID41982Event extends EventObject {

    public SID41982Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
