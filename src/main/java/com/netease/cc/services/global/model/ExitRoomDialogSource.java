/*
 * Integer codes for how a room-exit dialog was triggered, with -1 for any other case.
 */
package com.netease.cc.services.global.model;

public class ExitRoomDialogSource {
    //点击关闭按钮关闭
    public static final int TYPE_CLICK_BTN = 0;
    //退出覆盖播的时候左滑
    public static final int TYPE_SLIDE_LEFT = 1;
    //退出覆盖播的时候右滑
    public static final int TYPE_SLIDE_RIGHT = 2;
    //其它情况
    public static final int TYPE_OTHER = -1;
}
