/*
 * Event whose id is meant to be one of the constants 1 to 3; the constructor stores any int
 * without checking.
 */
package com.netease.cc.common.tcp.event;

/**
 * 邀请粉丝成功上麦事件
 */
public class InviteFansEvent {
    public static final int TIME_OVER = 1;
    public static final int TIME_FRESH = 2;
    public static final int UNDER_SEAT = 3;

    public InviteFansEvent(int id) {
        this.id = id;
    }

    public int id;

}
