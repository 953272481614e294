package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42286 by TcpEventMap_LIBRARYCHANNEL; all arguments pass to EventObject.
 */
public class SID42286Event extends EventObject {

    public SID42286Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
