package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 517 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID517Event extends EventObject {

    public SID517Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
