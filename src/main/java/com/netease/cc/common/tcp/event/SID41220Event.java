package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41220 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID41220Event extends EventObject {

    public SID41220Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
