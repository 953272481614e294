/*
 * Forwards its arguments to EventObject and relies on it for all accessors.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 直播间新增签约主播浮层提示
 */
public class SID41656Event extends EventObject {

    public SID41656Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
