package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 539 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID539Event extends EventObject {

    public SID539Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
