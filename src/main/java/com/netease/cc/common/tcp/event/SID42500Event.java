/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key
 * 42500 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42500Event extends EventObject {
    public SID42500Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
