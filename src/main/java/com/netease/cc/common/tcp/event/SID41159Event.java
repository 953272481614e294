package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41159 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID41159Event extends EventObject {

    public SID41159Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
