package com.netease.cc.model;

/**
 * Event that carries whether dark mode is on, set through the constructor.
 */
public class DarkModeEvent {

    public boolean isDark;

    public DarkModeEvent(boolean isDark) {
        this.isDark = isDark;
    }
}
