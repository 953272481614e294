/*
 * Event passing cid, sid and JsonData unchanged to EventObject; TcpEventMap_COMPONENTGIFT maps key
 * 42550 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42550LuxuryCarEvent extends EventObject{

    public SID42550LuxuryCarEvent(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
