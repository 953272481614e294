package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41247 by TcpEventMap_COMPONENTGAMEGUESS; all arguments pass to EventObject.
 */
public class SID41247Event extends EventObject {

    public SID41247Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
