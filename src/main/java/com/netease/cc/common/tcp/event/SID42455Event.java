package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42455 by TcpEventMap_COMPONENTGIFT; all arguments pass to EventObject.
 */
public class SID42455Event extends EventObject {

    public SID42455Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
