package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * Registered under key 41182 by TcpEventMap_CCVOICE; all arguments pass to EventObject.
 */
public class SID41182EventGiftHistoryMsg extends EventObject {

    public SID41182EventGiftHistoryMsg(int sid, int cid, JsonData jsonData) {
        super(sid, cid, jsonData);
    }
}
