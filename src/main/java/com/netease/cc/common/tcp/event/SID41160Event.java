/*
 * Thin EventObject subclass whose constructor only forwards sid, cid and data.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 主播域名交互相关
 **/
public class SID41160Event extends EventObject {

    public SID41160Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
