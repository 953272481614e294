/*
 * Event pairing an integer eventId with an arbitrary data object; the static post helper wraps
 * both and sends them on the default EventBus. The eventId constants are not contiguous: 0, 1, 3,
 * 5, 7 and 8.
 */
package com.netease.cc.common.tcp.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * Java serialization of this event also needs data to be Serializable, otherwise writing it fails.
 */
public class RoomAppDataRcvEvent implements Serializable {

    public int eventId;
    //数据对象，具体协议具体信息
    public Object data;

    public RoomAppDataRcvEvent(int eventId, Object data){
        this.eventId = eventId;
        this.data = data;
    }

    public static final int EVENT_ENTRANCE_CONFIG_READY = 0;

    public static final int EVENT_ENTRANCE_CONFIG_AND_REDPOINT_READY = 1;

    public static final int EVENT_REFRESH_ONE_ENTRANCE = 3;

    //刷新横屏直播间当前lives下scrollview里会用到的，新玩scrollview和上麦scrollview
    public static final int EVENT_REFRESH_MORE_NEWPLAY_IN_LAND = 5;

    //隐藏聊天相关入口插件提示
    public static final int EVENT_HIDE_MESSAGE_PLUGIN = 7;

    //显示入口提示
    public static final int EVENT_PROMPT_PLUGIN_READY = 8;

    /**
     * 通过EventBus发送事件
     */
    public static void post(int eventId, Object data){
        EventBus.getDefault().post(new RoomAppDataRcvEvent(eventId, data));
    }
}
