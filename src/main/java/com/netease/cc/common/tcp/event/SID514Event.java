package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 514 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID514Event extends EventObject {

    public SID514Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
