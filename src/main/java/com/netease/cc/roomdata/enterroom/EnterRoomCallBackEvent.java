/*
 * Holds either received JsonData with timeout false, or a timeout flag with data null, depending
 * on the constructor.
 */
package com.netease.cc.roomdata.enterroom;

import com.netease.cc.common.tcp.JsonData;

public class EnterRoomCallBackEvent {
    public boolean timeout = false;
    public JsonData data;

    public EnterRoomCallBackEvent(JsonData data) {
        this.data = data;
    }

    public EnterRoomCallBackEvent(boolean timeout) {
        this.timeout = timeout;
    }
}
