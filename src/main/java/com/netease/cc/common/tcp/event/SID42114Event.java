package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42114 by TcpEventMap_LIBRARYBUSINESSUTIL; all arguments pass to EventObject.
 */
public class SID42114Event extends EventObject {

    public SID42114Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
