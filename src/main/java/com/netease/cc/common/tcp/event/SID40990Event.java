/*
 * Passes its arguments to EventObject, so a null payload yields result -100 here too.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 房间直播间风控相关
 **/
public class SID40990Event extends EventObject {

    public SID40990Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
