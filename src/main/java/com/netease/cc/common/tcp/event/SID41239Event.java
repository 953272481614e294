package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41239 by TcpEventMap_LIBRARYBUSINESSUTIL; all arguments pass to EventObject.
 */
public class SID41239Event extends EventObject {

    public SID41239Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
