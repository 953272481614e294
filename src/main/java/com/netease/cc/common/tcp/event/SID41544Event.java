/*
 * Delegates to EventObject, so a missing payload makes isFailed return true.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 超清500wifi提示协议
 */
public class SID41544Event extends EventObject {

    public SID41544Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
