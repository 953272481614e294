/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key
 * 42736 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42736Event extends EventObject {
    public SID42736Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
