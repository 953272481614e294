/*
 * Adds nothing to EventObject; every field is set by the parent constructor.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 游戏入场特效
 */
public class SID41589Event extends EventObject {

    public SID41589Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
