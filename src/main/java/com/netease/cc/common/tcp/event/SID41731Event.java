package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41731 by TcpEventMap_LIBRARYBUSINESSUTIL; all arguments pass to EventObject.
 */
public class SID41731Event extends EventObject {

    public SID41731Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
