package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41120 by TcpEventMap_LIBRARYCHANNEL; all arguments pass to EventObject.
 */
public class SID41120Event extends EventObject {

    public SID41120Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
