package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41248 by TcpEventMap_CCVOICE; all arguments pass to EventObject.
 */
public class SID41248Event extends EventObject {

    public SID41248Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
