/*
 * Mutable holder of cid, sid and a JsonData payload, with a matcher and a readable toString.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class TCPTimeoutEvent {
    public int cid;
    public int sid;
    public JsonData jsonData;

    /**
     * Takes sid before cid, the reverse of the field order; true only when both values are equal.
     */
    public boolean checkEvent(int sid, int cid) {
        return (this.sid == sid) && (this.cid == cid);
    }

    @Override
    public String toString() {
        // Prints the payload's mJsonData, or the text null when jsonData is null, so a missing
        // payload does not throw.
        return "TCPTimeoutEvent{" +
                "cid=" + cid +
                ", sid=" + sid +
                ", jsonData=" + (jsonData == null ? "null" : jsonData.mJsonData) +
                '}';
    }
}
