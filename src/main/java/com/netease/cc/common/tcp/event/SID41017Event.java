package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41017 by TcpEventMap_COMPONENTGIFT; all arguments pass to EventObject.
 */
public class SID41017Event extends EventObject {

    public SID41017Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
