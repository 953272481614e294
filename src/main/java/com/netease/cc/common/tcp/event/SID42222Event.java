/*
 * Adds nothing to EventObject; its constructor forwards all three arguments unchanged.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 拖拽清晰度贴纸事件上传
 */
public class SID42222Event extends EventObject {

    public SID42222Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
