/*
 * EventObject subclass; isSuccessful and success both test result against 0.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 移动端连麦StatusChangeSlience
 */
public class SID42129Event extends EventObject {

    public SID42129Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
