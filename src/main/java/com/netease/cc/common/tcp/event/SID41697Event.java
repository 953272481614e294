/*
 * Delegates to EventObject; with null data, result is -100 and reason empty.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 直播间通知云信聊天室切换 - 图片码率(档次)的能力前置
 */
public class SID41697Event extends EventObject {

    public SID41697Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
