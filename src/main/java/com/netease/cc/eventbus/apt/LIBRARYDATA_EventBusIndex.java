/*
 * Maps each data-manager class to its event handler methods and thread modes for the greenrobot
 * EventBus. It is filled once in the static block and served by getSubscriberInfo when a manager
 * registers. Several TCP events here, such as SID512Event, SID517Event and SID6144Event, also
 * reach channel classes in LIBRARYCHANNEL_EventBusIndex. Each subscriber is called in its own
 * mode.
 */
package com.netease.cc.eventbus.apt;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.userlist.RoomUserListManager;

import app.cydelia.CydeLiaManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import user.session.UserDataManager;

import app.chat3.ChatLimitManager;
import beldalin.BeldaLinManager;
import lordenor.gametype.LordeNorDataManager;

public class LIBRARYDATA_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only by putIndex from the static block, one entry per class, and read only through
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(RoomUserListManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID516Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.BACKGROUND),
        }));

        // SID517Event runs on BACKGROUND and SID512Event on MAIN. RoomUserListManager takes
        // SID512Event on BACKGROUND instead.
        putIndex(new SimpleSubscriberInfo(LordeNorDataManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserDataManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
        }));

        // EnterRoomEvent and LeaveRoomEvent use POSTING, so they run synchronously on whichever
        // thread posts them.
        putIndex(new SimpleSubscriberInfo(ChatLimitManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.EnterRoomEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.LeaveRoomEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID515Event.class, ThreadMode.BACKGROUND),
        }));

        // SID512Event has no mode here, so it uses POSTING. One SID512Event post therefore reaches
        // three classes in this table on three modes: RoomUserListManager on BACKGROUND,
        // LordeNorDataManager on MAIN and this controller on POSTING.
        putIndex(new SimpleSubscriberInfo(ChannelDataController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(CydeLiaManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
        }));

        // Seven onEvent overloads, told apart only by parameter type. Room enter/leave and
        // FollowResult use POSTING, and the TCP events use BACKGROUND.
        putIndex(new SimpleSubscriberInfo(BeldaLinManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.EnterRoomEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.LeaveRoomEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID513Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.follow.FollowResult.class),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier entry for the same subscriber class.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for unlisted classes, which sends the bus to other indexes or to
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
