package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 11 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID11Event extends EventObject {

    /** Set by the blacklist handler when the user concerned is a stranger, not a friend. */
    public boolean isStranger;

    public SID11Event(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
