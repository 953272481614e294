/*
 * Forwards sid, cid and data to EventObject without adding any fields.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 移动端直播间"买水果"玩法点赞事件
 */
public class SID41864Event extends EventObject {

    public SID41864Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
