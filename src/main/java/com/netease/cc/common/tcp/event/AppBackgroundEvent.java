/*
 * Holds a single flag set by its constructor; the field stays public and writable.
 */
package com.netease.cc.common.tcp.event;

/**
 * App是否退到后台的事件
 */
public class AppBackgroundEvent {
    public boolean isBackground;

    public AppBackgroundEvent(boolean background) {
        isBackground = background;
    }
}
