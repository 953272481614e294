/*
 * Adds no members; parsing and success checks come from EventObject unchanged.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 游戏库登出信息
 */
public class SID41542Event extends EventObject {

    public SID41542Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
