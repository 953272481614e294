package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 548 by TcpEventMap_LIBRARYCHANNEL; all arguments pass to EventObject.
 */
public class SID548Event extends EventObject {

    public SID548Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
