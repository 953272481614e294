package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 535 by TcpEventMap_LIBRARYCHANNEL; all arguments pass to EventObject.
 */
public class SID535Event extends EventObject {

    public SID535Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
