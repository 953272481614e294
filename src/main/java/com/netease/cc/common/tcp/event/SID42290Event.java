/*
 * Event carrying cid, sid and JsonData through EventObject; TcpEventMap_BASICLIBCOMMON maps key
 * 42290 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42290Event extends EventObject {

    public SID42290Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
