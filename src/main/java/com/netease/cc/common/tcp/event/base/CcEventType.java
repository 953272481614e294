/*
 * Integer codes for generic app events such as a user-info refresh, a blacklist change and a main
 * tab switch. The values are listed out of numeric order (21, 16, 6, 61 and so on), so scan the
 * whole list before picking a new value.
 */
package com.netease.cc.common.tcp.event.base;

public class CcEventType {
    public static final int EVENT_USER_INFO_REFRESH = 21;                   //关注主播、创建房间、移动头像等操作成功触发事件
    public static final int EVENT_TYPE_HAS_GET_GPU_MSG = 16;                // 特效加载完成
    public static final int EVENT_BLACK_STATE_CHANGE = 6;                   // 用户拉黑状态改变事件
    public static final int EVENT_FAKE_PUSH_MSG = 61;                       // 假推送 弹出大礼物挂件
    public static final int EVENT_REFRESH_USER_CHECKING_ICON = 27;          // 刷新用户认证资料通知
    public static final int EVENT_GET_IS_ACCOMPANY_USER = 70;               // 获取是否是陪玩用户
    public static final int EVENT_AUDIO_HALL_EXIT_TO_PLAY_HALL = 71;        // 点击退出房间，音频直播间消息中心退回到游戏分区
    public static final int EVENT_SWITCH_MAIN_TAB = 72;                     // 底部导航栏切换tab事件
}
