package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 40 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID40Event extends EventObject {

    public SID40Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
