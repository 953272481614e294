package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41253 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID41253Event extends EventObject {

    public SID41253Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
