package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 513 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID513Event extends EventObject {

    public SID513Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
