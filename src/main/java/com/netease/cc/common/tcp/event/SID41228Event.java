/*
 * No extra members; sid, cid and data go straight to EventObject.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 飘屏礼物特效
 */
public class SID41228Event extends EventObject {

    public SID41228Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
