/*
 * Tells the greenrobot EventBus which methods of each listed channel-screen class handle which
 * event types, and on which thread, so the bus can read them from a table instead of scanning each
 * class by reflection. The static block builds one SimpleSubscriberInfo per subscriber class and
 * stores it through putIndex in a map keyed by that class. getSubscriberInfo is the only read
 * path, and the bus calls it when an object registers. The map is filled once during class
 * initialization and only read after that.
 */
package com.netease.cc.eventbus.apt;

import app.audio.RoomAnywhereBrowserController;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;
import com.netease.cc.activity.channel.entertain.manager.GarveVelUserListManager;
import com.netease.cc.activity.channel.game.fragment.tab.RankListFragment;
import com.netease.cc.activity.channel.game.fragment.tab.sevendayrank.viewmodel.SevenDayRankViewModel;
import com.netease.cc.activity.channel.game.gameroomcontrollers.BaseQuavoNoController;
import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;
import com.netease.cc.activity.channel.game.plugin.bunshout.fragment.GameBunShoutDialogFragment;
import com.netease.cc.activity.channel.game.plugin.bunshout.fragment.ShoutInputDialogFragment;
import com.netease.cc.activity.channel.mlive.fragment.RoomUserListDialogFragment;
import com.netease.cc.activity.channel.mlive.fragment.SearchViewerDialogFragment;
import com.netease.cc.activity.channel.mlive.fragment.SpeakerMgrFragment;
import com.netease.cc.activity.channel.mlive.fragment.ViewerListFragment;
import com.netease.cc.activity.channel.mlive.fragment.VoiceLiveSkinDialogFragment;
import com.netease.cc.activity.channel.mlive.view.SpeakerMgrToolBar;
import com.netease.cc.activity.channel.plugin.aggregatepage.AggregateActivityPageFragment;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl;
import com.netease.cc.activity.channel.roomcontrollers.RoomNobleController;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.mobilelive.mlive.fragment.NobleListFragment;

import solnenia.sevendayrank.SolneNiaSevenDayRankViewModel;
import app.gift.banner.GiftBannerController;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The bus reads this table only when an instance is passed to EventBusBuilder.addIndex. Without
 * that, these entries have no effect and every class is scanned by reflection.
 */
public class LIBRARYCHANNEL_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds one entry per subscriber class. A second putIndex for the same class would replace the
     * first entry, because HashMap.put overwrites on a duplicate key.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo names a method and its single parameter type. At registration
        // the method is looked up with getDeclaredMethod on this exact class. Renaming the
        // handler, changing its parameter type or moving it to a superclass makes registration
        // throw an EventBusException. The parameter type selects the overload: a posted
        // MessageEvent runs only the MessageEvent onEvent. MAIN runs the handler directly if the
        // post happens on the main thread, and otherwise queues it to the main looper.
        putIndex(new SimpleSubscriberInfo(ShoutInputDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", event.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // With the default priority 0, subscribers of one event run in registration order.
        // SID514Event also reaches RoomRoleController, on MAIN.
        putIndex(new SimpleSubscriberInfo(RoomAdminController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID514Event.class, ThreadMode.MAIN),
        }));

        // The only subscriber in this table for SID41120Event.
        putIndex(new SimpleSubscriberInfo(VoiceLiveSkinDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41120Event.class, ThreadMode.MAIN),
        }));

        // The stored name can be anything, here onNobleFansEvent, because the bus calls the method
        // by the name given. RoomListItem arrives here on MAIN but on BACKGROUND in
        // ViewerListFragment, so one post reaches different subscribers on different threads.
        putIndex(new SimpleSubscriberInfo(RankListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNobleFansEvent", channel.message.RoomListItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // Two onEvent overloads, both MAIN. Only the overload whose parameter matches the posted
        // event type is called.
        putIndex(new SimpleSubscriberInfo(RoomAnywhereBrowserController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.WebBrowserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
        }));

        // Entries without a ThreadMode default to POSTING: those handlers run synchronously on
        // whatever thread posted the event and must not assume the main thread. SID40983Event also
        // reaches RoomNobleController on POSTING. Each subscriber gets its own call in its own
        // mode.
        putIndex(new SimpleSubscriberInfo(ProtectorRankController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40983Event.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42284Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onNobleFansEvent", channel.message.RoomListItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", channel.message.ProtectorStateEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // RoomListItem runs on BACKGROUND here, so this handler is off the main thread and must
        // hand view updates back. RoomUserListDialogFragment and NobleListFragment take the same
        // event on MAIN.
        putIndex(new SimpleSubscriberInfo(ViewerListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.RoomListItem.class, ThreadMode.BACKGROUND),
        }));

        // BACKGROUND handlers run on EventBus's single background thread when the event is posted
        // from the main thread, and otherwise on the posting thread. They never run on the main
        // thread, so UI work has to be handed back. GiftBannerController receives SID41298Event
        // the same way.
        putIndex(new SimpleSubscriberInfo(EntGiftNotifyBannerController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41298Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", roomevent.ClickAction.class, ThreadMode.BACKGROUND),
        }));

        // BACKGROUND handlers that are queued run one after another, so a slow handler here delays
        // the next queued one, for example GiftBannerController's.
        putIndex(new SimpleSubscriberInfo(SevenDayRankViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41485Event.class, ThreadMode.BACKGROUND),
        }));

        // SID517Event is also delivered to SpeakerMgrFragment on MAIN. In
        // LIBRARYDATA_EventBusIndex, several managers take it on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(RoomUserListDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.RoomListItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.MAIN),
        }));

        // SID41160Event runs on BACKGROUND and MessageEvent on MAIN. The two overloads can
        // therefore run at the same time on different threads.
        putIndex(new SimpleSubscriberInfo(GameBunShoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41160Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", event.MessageEvent.class, ThreadMode.MAIN),
        }));

        // EnterRoomEvent and LoginSuccessEvent have no mode, so they use POSTING: they run on the
        // poster's thread before post returns. The other three overloads run on MAIN.
        putIndex(new SimpleSubscriberInfo(RoomRoleController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.EnterRoomEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID514Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.MAIN),
        }));

        // Same shape as the SevenDayRankViewModel entry: a single BACKGROUND handler, here for
        // SID42234Event.
        putIndex(new SimpleSubscriberInfo(SolneNiaSevenDayRankViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42234Event.class, ThreadMode.BACKGROUND),
        }));

        // TCPTimeoutEvent also reaches RoomRoleController and SearchViewerDialogFragment, each on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(SpeakerMgrToolBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.state2.CounterState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // One entry can mix modes: SID40983Event uses POSTING and SID41697Event uses BACKGROUND.
        putIndex(new SimpleSubscriberInfo(RoomNobleController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40983Event.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41697Event.class, ThreadMode.BACKGROUND),
        }));

        // Event types need not be TCP events. Any class, such as FlagHolder, works, because
        // delivery is matched on the posted object's class.
        putIndex(new SimpleSubscriberInfo(AggregateActivityPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.flag.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
        }));

        // The same MessageEvent that ShoutInputDialogFragment and GameBunShoutController take on
        // MAIN reaches this fragment on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(GameBunShoutDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", event.MessageEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // Five classes in this table subscribe to ThemeEvent, each on MAIN, so a single post calls
        // all five on the main thread.
        putIndex(new SimpleSubscriberInfo(BaseQuavoNoController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NobleListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.RoomListItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use BACKGROUND, so posts of the two events go through the same background
        // queue.
        putIndex(new SimpleSubscriberInfo(GiftBannerController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41298Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41146Event.class, ThreadMode.BACKGROUND),
        }));

        // SID40989Event is handled off the main thread, while TCPTimeoutEvent is handled on MAIN.
        putIndex(new SimpleSubscriberInfo(SearchViewerDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40989Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RoomAggregateWebControl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
        }));

        // Same two events and modes as RoomUserListManager in LIBRARYDATA_EventBusIndex. Each
        // class gets its own call for every post.
        putIndex(new SimpleSubscriberInfo(GarveVelUserListManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID516Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.BACKGROUND),
        }));

        // Three MAIN overloads, selected by parameter type.
        putIndex(new SimpleSubscriberInfo(SpeakerMgrFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.state2.CounterState.class, ThreadMode.MAIN),
        }));

        // GameTypeEvent runs on BACKGROUND here, while CydeLiaManager and
        // AggregateActivityPageFragment take it on MAIN.
        putIndex(new SimpleSubscriberInfo(EntAuditoriumController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.BACKGROUND),
        }));
    }

    /**
     * Keys by getSubscriberClass(), the class given as the first constructor argument, so an
     * entry's key and its subject cannot disagree.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact Class. A subclass of a listed class, or any unlisted class, gets
        // null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's value, so an unknown class yields null. The bus treats
        // null as "not indexed", then tries any other added index and then reflection on that
        // class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
