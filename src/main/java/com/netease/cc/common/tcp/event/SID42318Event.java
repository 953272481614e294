package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42318 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID42318Event extends EventObject {

    public SID42318Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
