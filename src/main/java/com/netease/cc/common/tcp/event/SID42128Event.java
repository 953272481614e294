/*
 * Passes sid, cid and data straight to EventObject; adds no members.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 邀请连麦进度
 */
public class SID42128Event extends EventObject {

    public SID42128Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
