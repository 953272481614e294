package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 6144 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID6144Event extends EventObject {

    public SID6144Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
