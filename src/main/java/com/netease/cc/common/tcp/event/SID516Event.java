package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 516 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID516Event extends EventObject {

    public SID516Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
