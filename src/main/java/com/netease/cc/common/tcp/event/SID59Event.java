/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key 59
 * to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID59Event extends EventObject {

    public SID59Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
