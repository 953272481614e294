/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key
 * 42374 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42374Event extends EventObject {

    public SID42374Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
