/*
 * Plain EventObject subclass; its constructor forwards sid, cid and data unchanged.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID41298Event extends EventObject {

    public SID41298Event(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
