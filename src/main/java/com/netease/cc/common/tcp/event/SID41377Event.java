/*
 * Adds nothing to EventObject apart from a constructor that forwards its arguments.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 直播间阅读模式
 */
public class SID41377Event extends EventObject {

    public SID41377Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
