/*
 * Forwards sid, cid and data to EventObject, which logs any nonzero result.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 俱乐部公告验证协议
 */
public class SID41586Event extends EventObject {

    public SID41586Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
