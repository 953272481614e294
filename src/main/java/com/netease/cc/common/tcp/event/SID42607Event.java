/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTEFFECTS maps key 42607
 * to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42607Event extends EventObject{

    public SID42607Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
