package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41485 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID41485Event extends EventObject {

    public SID41485Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
