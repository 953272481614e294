package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 2 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID2Event extends EventObject {

    public SID2Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
