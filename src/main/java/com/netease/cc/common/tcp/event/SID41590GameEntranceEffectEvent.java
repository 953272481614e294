/*
 * Bare EventObject subclass whose constructor passes sid, cid and data straight through.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID41590GameEntranceEffectEvent extends EventObject {

    public SID41590GameEntranceEffectEvent(int sid, int cid, JsonData data) {
        super(sid, cid, data);
    }
}
