package com.netease.cc.common.tcp.event;

/**
 * The room screen was locked (true) or unlocked (false).
 */
public class LockScreenEvent {

    public final boolean isLocked;

    public LockScreenEvent(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
