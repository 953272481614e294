/*
 * Inherits parsing and accessors from EventObject; the constructor only forwards its arguments.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * sid为 41876 房间app基本信息就绪事件
 */
public class SID41876RoomReadyEvent extends EventObject {

    public SID41876RoomReadyEvent(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }

}
