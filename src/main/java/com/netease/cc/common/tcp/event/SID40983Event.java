package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 40983 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID40983Event extends EventObject {

    public SID40983Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
