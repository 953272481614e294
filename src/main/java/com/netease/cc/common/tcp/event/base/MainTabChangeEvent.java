/*
 * Event carrying the int ids of the bottom tab being left and the tab being entered.
 */
package com.netease.cc.common.tcp.event.base;

/**
 * 底部导航栏切换tab事件
 */
public class MainTabChangeEvent {

    public int fromTab;
    public int toTab;

    public MainTabChangeEvent(int fromTab, int toTab) {
        this.fromTab = fromTab;
        this.toTab = toTab;
    }
}
