package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 512 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID512Event extends EventObject {

    public SID512Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
