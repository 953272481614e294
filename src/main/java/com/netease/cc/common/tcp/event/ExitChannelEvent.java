/*
 * Event holding two flags for leaving a channel; the no-argument constructor leaves both false,
 * and the other sets them explicitly.
 */
package com.netease.cc.common.tcp.event;

/**
 * 用户请求离开频道事件.
 */
public class ExitChannelEvent {
    /**
     * 是否已经彻底离开频道.
     */
    public boolean leaveCompletely = false;

    /**
     * 用户离开前是否在麦上.
     */
    public boolean hasOnMic = false;

    public ExitChannelEvent() {

    }

    public ExitChannelEvent(boolean leaveCompletely, boolean hasOnMic) {
        this.leaveCompletely = leaveCompletely;
        this.hasOnMic = hasOnMic;
    }
}
