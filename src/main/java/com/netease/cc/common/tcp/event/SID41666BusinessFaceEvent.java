/*
 * EventObject subclass whose data is read through the inherited optData and optSuccData.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 业务ICON表情包
 **/
public class SID41666BusinessFaceEvent extends EventObject {

    public SID41666BusinessFaceEvent(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
