/*
 * Forwards sid, cid and data unchanged; all parsing happens in EventObject.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * id 41732 直播间话题
 */
public class SID41732Event extends EventObject {

    public SID41732Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
