package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 533 by TcpEventMap_CCVOICE; all arguments pass to EventObject.
 */
public class SID533Event extends EventObject {

    public SID533Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
