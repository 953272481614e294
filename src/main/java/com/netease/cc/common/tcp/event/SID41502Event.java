/*
 * Forwards to EventObject; a reply without a result key is treated as failed.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 使用Tydt工具赠送礼物的反馈
 */
public class SID41502Event extends EventObject {

    public SID41502Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
