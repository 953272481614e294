package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42234 by TcpEventMap_LIBRARYCHANNEL; all arguments pass to EventObject.
 */
public class SID42234Event extends EventObject {

    public SID42234Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
