package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42289 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID42289AudioSpeakRingEvent extends EventObject {

    public SID42289AudioSpeakRingEvent(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
