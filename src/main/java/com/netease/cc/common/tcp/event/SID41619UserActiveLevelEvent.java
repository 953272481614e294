package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41619 by TcpEventMap_COMPONENTUSERINFO; all arguments pass to EventObject.
 */
public class SID41619UserActiveLevelEvent extends EventObject {

    public SID41619UserActiveLevelEvent(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
