/*
 * Thin EventObject subclass; success means result is 0 as parsed by the parent.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 房间维护操作站内信（落地页、强提示框中维护按钮一样）弹窗管理（只针对Android）
 */
public class SID41816Event extends EventObject {

    public SID41816Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
