/*
 * Thin wrapper over EventObject that forwards its three constructor arguments unchanged.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 通用事件
 */
public class SID41551Event extends EventObject {

    public SID41551Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
