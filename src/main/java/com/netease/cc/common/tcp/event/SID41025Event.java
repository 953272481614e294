package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41025 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID41025Event extends EventObject {

    public SID41025Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
