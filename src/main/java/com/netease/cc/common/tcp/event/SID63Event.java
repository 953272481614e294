/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key 63
 * to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID63Event extends EventObject {

    public SID63Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
