package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42239 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID42239Event extends EventObject {

    public SID42239Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
