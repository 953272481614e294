/*
 * Event passing cid, sid and JsonData unchanged to EventObject; TcpEventMap_COMPONENTAUDIOHALL
 * maps key 42365 to it.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42365SolneNiaDateLinkEvent extends EventObject {


    public SID42365SolneNiaDateLinkEvent(int cid, int sid, JsonData jsonData) {
        super(cid, sid, jsonData);
    }
}
