/*
 * Event that passes its event type, timeout and JSON payload straight to EventObject.
 */
package com.netease.cc.common.tcp.event;

import com.netease.cc.common.tcp.JsonData;

public class SID42203Event extends EventObject {

    public SID42203Event(int eventType, int timeout, JsonData jsonData) {
        super(eventType, timeout, jsonData);
    }
}
