package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41620 by TcpEventMap_SERVICES; all arguments pass to EventObject.
 */
public class SID41620Event extends EventObject {

    public SID41620Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
