package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 8193 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID8193Event extends EventObject {

    public SID8193Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
