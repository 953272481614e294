package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 551 by TcpEventMap_CCVOICE; all arguments pass to EventObject.
 */
public class SID551Event extends EventObject {

    public SID551Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
