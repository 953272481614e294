/*
 * No fields of its own; EventObject parses the payload during construction.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 公聊气泡相关
 **/
public class SID41646ChatBubbleEvent extends EventObject {

    public SID41646ChatBubbleEvent(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
