/*
 * Inherits all parsing and accessors from EventObject and only forwards constructor arguments.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 主播短视频上下线信息
 */
public class SID41333Event extends EventObject {

    public SID41333Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
