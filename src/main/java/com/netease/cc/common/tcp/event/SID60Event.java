package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 60 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID60Event extends EventObject {

    public SID60Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
