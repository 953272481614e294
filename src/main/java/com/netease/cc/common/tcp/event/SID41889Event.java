/*
 * Delegates to EventObject; a missing result key in the payload gives -1.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 获取主播玩的游戏信息
 */
public class SID41889Event extends EventObject {

    public SID41889Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
