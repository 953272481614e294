package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 530 by TcpEventMap_LIBRARYCHANNEL; all arguments pass to EventObject.
 */
public class SID530VoiceLinkEvent extends EventObject {

    public SID530VoiceLinkEvent(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
