/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_COMPONENTAUDIOHALL maps key
 * 42698 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42698Event extends EventObject{

    public SID42698Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
