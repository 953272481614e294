/*
 * Event object for list refreshes: typeForList selects the list, refreshType the kind of change,
 * and itemid or itemTitle the affected entry. postDeleteMsg builds a message-list delete and posts
 * it on the default EventBus, and isDeleteLastMessage lets a receiver recognise that case.
 */
package com.netease.cc.common.tcp.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表刷新事件管理类
 */
public class ListManager {
    public static final int REFRESH_LIST = 0x00;
    public static final int REFRESH_DEL = 0x02;
    public static final int REFRESH_UPDATE = 0x03;
    public static final int REFRESH_SORT = 0x04;
    public static final int REFRESH_UPDATE_TITLE = 0x06;

    /**
     * 通过typeForList区分列表
     */
    public static final int TYPE_GROUP = 0x01;
    public static final int TYPE_MESSAGELIST = 0x03;

    public int typeForList; // 消息列表:3
    public int refreshType = REFRESH_LIST;

    public String itemid;

    public String itemTitle;


    public boolean isDraftRefresh = false;//是否是草稿状态刷新

    /**
     * 通知界面刷新
     */
    public static void postDeleteMsg(String channelid) {
        ListManager manager = new ListManager();

        manager.typeForList = ListManager.TYPE_MESSAGELIST;
        manager.refreshType = ListManager.REFRESH_DEL;
        manager.itemid = channelid;

        // Every subscriber registered for ListManager on the default bus receives this, so the
        // fields must be set before posting.
        EventBus.getDefault().post(manager);
    }


    public boolean isDeleteLastMessage() {
        // For an event built by postDeleteMsg this is true: type 3, refresh 2, and isDraftRefresh
        // left at its false default. Setting isDraftRefresh to true makes it false.
        return (typeForList == TYPE_MESSAGELIST && refreshType == REFRESH_DEL && !isDraftRefresh);
    }

    @Override
    public String toString() {
        return "ListManager{" +
                "typeForList=" + typeForList +
                ", refreshType=" + refreshType +
                ", itemid='" + itemid + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", isDraftRefresh=" + isDraftRefresh +
                '}';
    }


}
