package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41357 by TcpEventMap_CCVOICE; all arguments pass to EventObject.
 */
public class SID41357Event extends EventObject {

    public SID41357Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
