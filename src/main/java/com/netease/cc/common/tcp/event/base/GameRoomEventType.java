/*
 * Integer codes for game-room events. Some are literals and others are offsets from two base
 * values, and all share one int range, so a new code must be checked against both kinds.
 */
package com.netease.cc.common.tcp.event.base;

public class GameRoomEventType {

    /**
     * Base 20: adding 1 gives 21 for the small-gift event.
     */
    public static final int BASE_EVENT_GAME_MSG_TAB = 20;
    /**
     * Base 30: adding 9 gives 39 for the game-type change, and the password, gift-limit and share
     * events come out as 124, 125 and 126.
     */
    public static final int BASE_EVENT_GAME_PLAY_TAB = 30;
    public static final int EVENT_SMALL_GIFT_SHOW = BASE_EVENT_GAME_MSG_TAB + 1;                // 小礼物显示

    public static final int EVENT_GAMETYPE_CHANGE = BASE_EVENT_GAME_PLAY_TAB + 9;           // 游戏类型变化
    public static final int EVENT_NOTIFY_HIDE_GIFT_FRAGMENT_AND_BROWSER = 83;         // 通知隐藏礼物fragment和游戏浏览器
    public static final int EVENT_NOTIFY_HIDE_PUB_CHAT_DIALOG = 82;                        // 通知隐藏公聊窗口
    public static final int EVENT_NOTIFY_HIDE_GIFT_FRAGMENT = 84;                         // 通知隐藏游戏礼物fragment
    public static final int EVENT_MESSAGE_INSERT_HISTORY_MSG_DONE = 28;                   // 插入历史消息成功
    public static final int EVENT_GAME_DIAMOND_POINT_UPDATE = 113;                        // 游戏过程中更新用户点券信息
    public static final int EVENT_GAME_ROOM_BROWSER_CLOSE = 118;                          // 游戏关闭浏览器
    public static final int EVENT_GAME_ROOM_ACTIVITY_PLUGIN_UPDATE = 119;                 // 插件更新
    public static final int EVENT_NOTIFY_REQUEST_DECREE_SIGN_DATA = 60;                         // 通知请求君令签名
    public static final int EVENT_ENTER_ROOM_NEED_PASSWORD = BASE_EVENT_GAME_PLAY_TAB + 94;  // 进入直播间输入密码
    public static final int EVENT_GIFT_NUM_LIMIT_UPDATE = BASE_EVENT_GAME_PLAY_TAB + 95;      // 同房间用户礼物限制数量更新
    public static final int EVENT_LIVE_SHARE = BASE_EVENT_GAME_PLAY_TAB + 96;             // 直播间分享事件
    public static final int EVENT_OPEN_CONFESSION_GIFT_DIALOG = 131;                      //打开表白用的礼物清单界面，即房间内发文字礼物的界面
    /**
     * Offset values run out of order from here: 136, 137, 142 and 143, with 139 for the skin
     * switch last. They sit near the literal 131, so check both kinds before adding a code.
     */
    public static final int EVENT_SHOW_ROOM_MESSAGE_DIALOG = BASE_EVENT_GAME_PLAY_TAB + 106;  //聊天展示消息的对话框
    public static final int EVENT_SHOW_START_SPEECH_REC = BASE_EVENT_GAME_PLAY_TAB + 107;  //触发开始语音识别的广播
    public static final int EVENT_OPEN_VOICE_GIFT_DIALOG = BASE_EVENT_GAME_PLAY_TAB + 112;  //打开礼物外面包装的语音礼物弹窗
    public static final int EVENT_OPEN_TEXT_CHOOSE_GIFT_DIALOG = BASE_EVENT_GAME_PLAY_TAB + 113;  //打开文字选择礼物弹窗
    public static final int EVENT_GIFT_SKIN_SWITCH = BASE_EVENT_GAME_PLAY_TAB + 109;        //礼物皮肤切换广播
}
