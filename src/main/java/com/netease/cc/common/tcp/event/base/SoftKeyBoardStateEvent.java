/*
 * Reports the soft keyboard height; isShow treats any positive height as shown and zero or less as
 * hidden.
 */
package com.netease.cc.common.tcp.event.base;

/**
 * 键盘状态变化事件
 */
public class SoftKeyBoardStateEvent {

    public int height;  // 高度

    public SoftKeyBoardStateEvent(int height) {
        this.height = height;
    }

    public boolean isShow() {
        return height > 0;
    }
}
