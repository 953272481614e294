/*
 * Adds nothing beyond EventObject; result, reason and serial_number come from the parent.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

/**
 * 入场特效
 **/
public class SID40993Event extends EventObject {

    public SID40993Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
