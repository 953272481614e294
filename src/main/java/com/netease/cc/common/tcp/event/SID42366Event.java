/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key
 * 42366 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42366Event extends EventObject {
    public SID42366Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
