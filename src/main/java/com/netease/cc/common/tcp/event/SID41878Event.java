/*
 * Thin wrapper over EventObject with a single forwarding constructor and no state.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 给CC APP发离正式切换消息
 */
public class SID41878Event extends EventObject {

    public SID41878Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
