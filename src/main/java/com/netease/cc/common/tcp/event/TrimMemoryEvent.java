/*
 * Carries an int level given to the constructor in a public, writable field.
 */
package com.netease.cc.common.tcp.event;

public class TrimMemoryEvent {
    public TrimMemoryEvent(int level) {
        this.level = level;
    }
    public int level;
}
