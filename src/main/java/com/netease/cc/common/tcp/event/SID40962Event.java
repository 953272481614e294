package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 40962 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID40962Event extends EventObject {

    public SID40962Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
