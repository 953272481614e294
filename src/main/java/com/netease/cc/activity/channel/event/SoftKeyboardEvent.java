/*
 * Event object whose only content is the flag show, the soft keyboard's new visibility.
 */
package com.netease.cc.activity.channel.event;

import java.io.Serializable;

/**
 * 键盘事件，显示 or 隐藏
 */
public class SoftKeyboardEvent implements Serializable {
    public boolean show;
}
