/*
 * Bare EventObject subclass; optData returns null when no payload was given.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 连麦直播间提示信息文案
 */
public class SID41909Event extends EventObject {

    public SID41909Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
