/*
 * Indexes the onEvent handlers of the subscriber classes below for EventBus, so each can be
 * registered without reflective method discovery. The static block runs once, at class
 * initialisation, and adds one SimpleSubscriberInfo per class through putIndex. getSubscriberInfo
 * then serves EventBus lookups by exact class. Many classes share EmotionEvent, ExitChannelEvent
 * and LoginOutEvent but give them different thread modes. One post of such an event can therefore
 * run on the main thread for some subscribers and on a background thread for others.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class COMPONENTFACE_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each overload is matched by its parameter type, not by its place in the array.
        // LoginOutEvent and EmotionEvent run on the main thread, while ExitChannelEvent is moved
        // off it when posted from it.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.faceshop.allface.AllFaceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID69Event.class, ThreadMode.BACKGROUND),
        }));

        // Here EmotionEvent is in BACKGROUND mode, unlike AllFaceActivity above, so this handler
        // can run on a worker thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.faceshop.allalbum.AllOfficialAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.chatface.custom.CustomTabPagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.MAIN),
        }));

        // Four overloads with split modes: EmotionEvent and IntHolder are BACKGROUND, while
        // VoiceSeatEmojiEvent and ThemeEvent are MAIN. This one view therefore gets callbacks on
        // two kinds of thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.chatface.FaceGameSmileyView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.model2.IntHolder.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.audio.event.VoiceSeatEmojiEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.faceshop.albumdetail.FaceAlbumDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // FacePreviewPopWin takes only ThemeEvent, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.chatface.FacePreviewPopWin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // The GameRoomEvent entry gives no thread mode, so SubscriberMethodInfo uses
        // ThreadMode.POSTING. That handler runs synchronously on whichever thread posts the event,
        // while EmotionEvent still goes to the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.RoomFaceDataController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class),
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.MAIN),
        }));

        // FaceShopActivity, FaceAlbumDetailActivity and AllFaceAblumActivity repeat
        // AllOfficialAlbumActivity's three event types and modes exactly. Changing one handler's
        // mode for all of them means editing each entry separately.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.faceshop.FaceShopActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // CustomFaceManager pairs SID69Event with TCPTimeoutEvent, both BACKGROUND.
        // BusinessFaceManager below has the same shape with SID41666BusinessFaceEvent.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.manager.CustomFaceManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID69Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // FacePopWindow takes only SID69Event, in BACKGROUND mode.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.view.FacePopWindow.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID69Event.class, ThreadMode.BACKGROUND),
        }));

        // ClipFaceImageActivity takes SID69Event and TCPTimeoutEvent on the main thread, whereas
        // CustomFaceManager and FacePopWindow take SID69Event in BACKGROUND mode. One posted
        // SID69Event reaches every registered one of them, each under its own mode.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.edit.ClipFaceImageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID69Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // CustomEditActivity is the only entry here whose ExitChannelEvent handler is MAIN; every
        // other ExitChannelEvent entry in this index is BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.edit.CustomEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // BaseFacePagerFragment receives ThemeEvent and EmotionEvent, both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.chatface.BaseFacePagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.MAIN),
        }));

        // SearchAlbumActivity has the same three event types and modes as
        // AllOfficialAlbumActivity, listed in a different order.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.faceshop.search.SearchAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.BACKGROUND),
        }));

        // SID41666BusinessFaceEvent and TCPTimeoutEvent both reach BusinessFaceManager in
        // BACKGROUND mode.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.businessface.manager.BusinessFaceManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41666BusinessFaceEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.faceshop.allalbum.AllFaceAblumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // MyFaceActivity differs from the AllOfficialAlbumActivity group only in taking
        // EmotionEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.face.customface.center.myface.MyFaceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", emotion.EmotionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put overwrites an existing key, so a second entry for the same class would drop the
     * first one's handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null tells EventBus this index has no entry for the class, so it tries its other indexes
        // or reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
