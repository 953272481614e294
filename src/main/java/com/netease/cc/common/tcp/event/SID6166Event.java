package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 6166 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID6166Event extends EventObject {

    public SID6166Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
