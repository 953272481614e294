package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42303 by TcpEventMap_LIBRARYBUSINESSUTIL; all arguments pass to EventObject.
 */
public class SID42303UserGangEvent extends EventObject {

    public SID42303UserGangEvent(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
