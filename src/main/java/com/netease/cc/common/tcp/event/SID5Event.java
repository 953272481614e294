/*
 * Event passing cid, sid and JsonData to EventObject; TcpEventMap_BASICLIBCOMMON maps key 5 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID5Event extends EventObject {

    public SID5Event(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
