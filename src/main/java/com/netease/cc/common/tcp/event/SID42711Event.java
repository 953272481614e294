/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTMAIN maps key 42711 to
 * it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42711Event extends EventObject {
    public SID42711Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
