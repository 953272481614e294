package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 3 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID3Event extends EventObject {

    public SID3Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
