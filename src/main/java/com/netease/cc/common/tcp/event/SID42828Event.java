/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTGIFT maps key 42828 to
 * it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42828Event extends EventObject {

    public SID42828Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
