/*
 * EventObject subclass; its constructor passes all three arguments unchanged to the parent.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 开播后安全流程相关
 */
public class SID41870Event extends EventObject {

    public SID41870Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
