package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42240 by TcpEventMap_COMPONENTAUDIOHALL; all arguments pass to EventObject.
 */
public class SID42240Event extends EventObject {

    public SID42240Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
