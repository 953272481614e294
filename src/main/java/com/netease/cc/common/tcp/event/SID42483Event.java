/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTCCVOICE maps key 42483
 * to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42483Event extends EventObject{

    public SID42483Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
