/*
 * Plain event holding a public type, set by the constructor, and a public int code.
 */
package com.netease.cc.common.tcp.event;

public class Star7DaysClockInEvent {
    public static final int TYPE_FETCH_DATA_SUCCESS = 0;
    public static final int TYPE_REQUEST_SIGN_SUCCESS = 1;

    public Star7DaysClockInEvent(int type) {
        this.type = type;
    }

    /**
     * The constructor never sets this, so it stays 0 until a caller assigns it.
     */
    public int code;
    public int type;
}
