/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTFACE maps key 69 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID69Event extends EventObject {

    public SID69Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
