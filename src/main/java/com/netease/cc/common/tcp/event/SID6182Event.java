/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTMESSAGE maps key 6182
 * to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID6182Event extends EventObject {

    public SID6182Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
