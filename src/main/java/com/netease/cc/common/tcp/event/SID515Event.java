package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 515 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID515Event extends EventObject {

    public SID515Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
