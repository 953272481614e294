package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 42462 by TcpEventMap_BASICLIBCOMMON; all arguments pass to EventObject.
 */
public class SID42462VoiceGiftEvent extends EventObject {

    public SID42462VoiceGiftEvent(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
