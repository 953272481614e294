/*
 * Gives EventBus a prebuilt table of which subscriber classes handle which event types, and on
 * which thread, so that registering one of these classes needs no reflective scan of its methods.
 * The static block fills one HashMap keyed by subscriber class, with one SimpleSubscriberInfo per
 * class that lists each handler's method name, event parameter type and ThreadMode. putIndex does
 * every insert, and getSubscriberInfo does an exact-class lookup. The map is written only during
 * class initialization and is only read after that. EventBus consults this table only after it is
 * added to the bus with EventBusBuilder.addIndex.
 */
package com.netease.cc.eventbus.apt;

import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.sytavex.personinfo.controller.GameInfoController;
import com.netease.cc.sytavex.personinfo.controller.UserIMFollowController;
import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController;
import com.netease.cc.sytavex.personinfo.fragment.ChangeChannelDialogFragment;
import com.netease.cc.sytavex.roomcontroller.SytaVexController;
import com.netease.cc.sytavex.roomcontroller.exposure.dialog.HallExposureSelectDialogFragment;
import com.netease.cc.sytavex.roomcontroller.gift.SytaVexGiftLinkController;
import com.netease.cc.sytavex.roomcontroller.selrilio.SytaVexSelriLioController;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.ChampagneKingSeatAnimation;
import com.netease.cc.sytavex.roomcontroller.header.SytaVexHeaderViewModel;
import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexViewerListController;
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexInviteMicDialog;
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexViewerControlPanelDialogFragment;
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexViewerFragment;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;

import app.boss.demand.BossDemandViewModel;

import java.util.HashMap;
import java.util.Map;

import experience.SytaVexManagerViewModel;

import sytavex.viewmodel.SytaVexGiftSnapshotViewModel;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import channel.message.RoomListItem;

import app.follow.FollowResult;

import sytavex.invite.GameAudioInviteViewModel;

import audioevent.AudioHallGiftEvent;

import event.ExposureSelectEvent;

import audioeffect.AudioEffectUtil;

public class COMPONENTTEAMAUDIO_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class. Nineteen distinct classes are inserted, so no put
     * replaces another entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough here because every put happens inside this static block, and
        // class initialization finishes before any caller can reach getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is shouldCheckSuperclass, so EventBus goes on to look for subscriber
        // methods in superclasses too. Each SubscriberMethodInfo must match a method declared in
        // this exact class with that name and a single parameter of exactly that type, or EventBus
        // throws when it builds the subscriber's method list.
        putIndex(new SimpleSubscriberInfo(SytaVexGiftSnapshotViewModel.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.MAIN),
        }));

        // RoomListItem is the event type here and in three later entries, because EventBus accepts
        // any object type as an event. On MAIN, each posted instance reaches onEvent on the
        // Android main thread.
        putIndex(new SimpleSubscriberInfo(SytaVexViewerListController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomListItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SytaVexController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppBackgroundEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SytaVexViewerControlPanelDialogFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomListItem.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserIMFollowController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowResult.class, ThreadMode.MAIN),
        }));

        // Both handlers are named onEvent and differ only in parameter type, which is how EventBus
        // picks the method. With BACKGROUND, a post from a background thread runs the handler on
        // that same thread, and a post from the main thread is queued to EventBus's single
        // background thread, so these handlers never run on the main thread.
        putIndex(new SimpleSubscriberInfo(SytaVexManagerViewModel.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
        }));

        // The method name here is onEventCare, not onEvent. This string has to change together
        // with the method if the method is renamed.
        putIndex(new SimpleSubscriberInfo(SytaVexGiftLinkController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCare", FollowResult.class, ThreadMode.MAIN),
        }));

        // This instance's handlers are split across threads: SID60Event and TCPTimeoutEvent arrive
        // off the main thread, while SID512Event and SID517Event arrive on it. Any field the four
        // handlers share can therefore be touched from two threads.
        putIndex(new SimpleSubscriberInfo(GameAudioInviteViewModel.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID517Event.class, ThreadMode.MAIN),
        }));

        // Unlike the other RoomListItem subscribers, this dialog takes RoomListItem in BACKGROUND
        // mode, so the same post reaches it off the main thread.
        putIndex(new SimpleSubscriberInfo(SytaVexInviteMicDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomListItem.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(HallExposureSelectDialogFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ExposureSelectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BossDemandViewModel.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41253Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(ChangeChannelDialogFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.MAIN),
        }));

        // AudioEffectUtil is the event parameter type, so only a posted AudioEffectUtil instance
        // reaches this handler. Under EventBus's default event inheritance, a posted subclass of
        // AudioEffectUtil reaches it too.
        putIndex(new SimpleSubscriberInfo(ChampagneKingSeatAnimation.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AudioEffectUtil.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserNormalInfoController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6166Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // AudioHallGiftEvent is handled on the main thread, while the SID60Event and
        // TCPTimeoutEvent handlers run in the background.
        putIndex(new SimpleSubscriberInfo(SytaVexViewModel.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", AudioHallGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(SytaVexHeaderViewModel.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID513Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID539Event.class, ThreadMode.BACKGROUND),
        }));

        // The second handler listens for SelriLioEvent, a type nested inside
        // SytaVexSelriLioController itself.
        putIndex(new SimpleSubscriberInfo(SytaVexSelriLioController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SytaVexSelriLioController.SelriLioEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SytaVexViewerFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomListItem.class, ThreadMode.MAIN),
        }));

        // Unlike UserNormalInfoController above, this class takes TCPTimeoutEvent on MAIN, so its
        // timeout handler and its SID41927Event handler both run on the main thread and never
        // overlap.
        putIndex(new SimpleSubscriberInfo(GameInfoController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces the value for a key that is already present, so a second entry for the
     * same class would silently drop the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup matches the exact class only. A subclass of a listed class misses here even
        // though its parent is indexed, and EventBus then finds that subclass's own methods
        // another way, through other indexes or reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // EventBus reads null from a SubscriberInfoIndex as "not indexed", not as an error.
            return null;
        }
    }
}
