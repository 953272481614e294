/*
 * Maps each subscriber class to a fixed list of its event-handler methods, so an EventBus given
 * this index can find a class's handlers with a map lookup instead of scanning the class for
 * annotations. The static initializer builds every entry once, when the class is initialized, by
 * passing each SimpleSubscriberInfo to putIndex. Each SubscriberMethodInfo names a handler method,
 * the event type it takes and the thread mode EventBus calls it on. When EventBus uses an entry,
 * it takes the thread mode written here rather than reading it from the handler. After
 * initialization the map is only read, through getSubscriberInfo, which returns the entry for one
 * exact class or null.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the one lookup method EventBus asks of an index. All state is static, so every
 * instance of this class answers from the same shared map.
 */
public class COMPONENTCCVOICE_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are Class objects, which compare by identity. Two classes that share a simple name but
     * sit in different packages are therefore separate keys, such as the two FollowLivesFragment
     * classes here. Each value holds the handler list for exactly that class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // HashMap does no locking. It is filled only inside this static block, which the JVM runs
        // once before any other code can use the class, and it is only read afterwards. Each class
        // literal below loads the named class without initializing it. If a listed subscriber or
        // event type cannot be found at runtime, initializing this index fails with an error and
        // no entry is available.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument lets EventBus also look in superclasses for inherited handlers once
        // this class's own methods are collected. Each SubscriberMethodInfo is resolved with
        // getDeclaredMethod on this exact class. The named method must be declared here, not just
        // inherited, with exactly the listed parameter type. If a handler is renamed, its
        // parameter type changes, or it moves to a parent class without this entry changing,
        // registration throws instead of skipping it.
        // This LiveRecordFragment is a different class from the one in the sidelivelist package
        // further down. Each has its own Class key and its own entry, so editing one does not
        // affect the other.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.plugin.livelist.fragment.LiveRecordFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // BlessDanmuController and BlessMsgController further down both list SID42379Event on
        // MAIN. One post reaches the registered instances of both classes, one after another on
        // the main thread, because every entry here uses the default priority 0.
        putIndex(new SimpleSubscriberInfo(app.bless.BlessDanmuController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42379Event.class, ThreadMode.MAIN),
        }));

        // These two overloads use different thread modes. An SID3Event posted from the main thread
        // is handed to EventBus's background thread, while a TCPTimeoutEvent posted from a worker
        // thread is queued onto the main thread. The two handlers of one instance can therefore
        // run on different threads, so any field they both touch is shared across threads.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.dialog.HorseStealthModeDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // Within one class each event type can appear at most once. All these handlers share the
        // name onEvent, and Java forbids two overloads with the same parameter type. Here
        // SID2Event and GameRoomEvent each select their own overload.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.banner.BannerDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID2Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
        }));

        // FloatWindowController runs three handlers on MAIN and LiveRoomStateEvent on BACKGROUND.
        // With BACKGROUND, a post from the main thread goes onto EventBus's single background
        // queue and runs after earlier queued background deliveries. A post that is already on a
        // worker thread runs at once on that thread, before post returns.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.FloatWindowController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", audioevent.AudioHallGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", liveroom.LiveRoomStateEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ScreenStateEvent.class, ThreadMode.MAIN),
        }));

        // No entry here carries a priority or sticky flag, so these constructors give priority 0
        // and sticky false. This controller therefore never receives the last sticky CounterState
        // on registration and never outranks other CounterState subscribers.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.GameEffectController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.state2.CounterState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40990Event.class, ThreadMode.BACKGROUND),
        }));

        // The event types and thread modes match RoomWebPageController further down, but each
        // class is its own key. Changing one class's handlers means editing only that class's
        // entry.
        putIndex(new SimpleSubscriberInfo(app.audio.AudioCommonLoadWebPageController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41357Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41253Event.class, ThreadMode.MAIN),
        }));

        // FoolsCap21Event comes from a model package rather than the tcp event package. The fully
        // qualified class in the literal is what must match the handler's parameter, not the
        // simple name.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.fools.FoolsCapRoomController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.live.model.FoolsCap21Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42473Event.class, ThreadMode.BACKGROUND),
        }));

        // All six overloads use MAIN, so every delivery to this view runs on the main thread. If
        // the event is posted on the main thread, the handler runs inside the post call; otherwise
        // it is queued and runs later, in posting order among MAIN deliveries.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.plugin.guardian.GuardianRankView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.ProtectorStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument SubscriberMethodInfo constructor uses ThreadMode.POSTING. This handler
        // therefore runs synchronously on whatever thread posts DataEvent, before post returns.
        // EventBus matches posts by event class, so only DataEvent instances, or subclasses of it
        // when event inheritance is on (EventBus's default), reach this handler.
        putIndex(new SimpleSubscriberInfo(gamedata.GameDataStore.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", gamedata.GameDataStore.DataEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.channel.room.GameSlideListController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.state2.SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // cydelia.ThemeEvent is listed by many subscribers in this index, always on MAIN. One post
        // therefore calls each registered subscriber on the main thread in turn, and a slow
        // handler delays the rest.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // UserListManager takes SID6144Event on BACKGROUND, while ClipboardListener further down
        // takes it on MAIN. Trace one post from a worker thread: UserListManager's handler runs
        // right away on that thread, and ClipboardListener's is queued to the main thread. If the
        // event is posted from the main thread instead, ClipboardListener runs inside post and
        // UserListManager is queued to the background thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.controller.UserListManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.entrance.RoomEntranceEffectController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41759Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.SolneNiaPeachBlossomController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.activity.channel.game.model.Game3DEffectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", events.PeachBlossomEvent.class, ThreadMode.MAIN),
        }));

        // GameRoomFragment takes SID6144Event and TCPTimeoutEvent on BACKGROUND but SID41603Event
        // on MAIN. GameChatAndGiftMsgController further down also lists SID41603Event on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.GameRoomFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41603Event.class, ThreadMode.MAIN),
        }));

        // GameRoomPresenter takes SID6144Event on MAIN, whereas GameRoomFragment above takes it on
        // BACKGROUND. One post can therefore reach the two classes on different threads, with no
        // ordering between them.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomPresenter.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.gift.di.GiftShelfEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.state2.SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // Of these eight overloads, the three login events, Token, UserRelationEvent and MineEvent
        // run on MAIN, while SID41324Event and SID41248Event run on BACKGROUND.
        // RoomTipPopupController further down lists SID41248Event on MAIN, so the same post
        // reaches the two classes on different threads.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomMineController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41324Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.event3.Token.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41248Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", events.UserRelationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.MineEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.roommsg.StringBox.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // GameChangeBackgroundEvent has no mode, so its handler runs on the posting thread, while
        // ThemeEvent is moved to the main thread. Work added to the first handler cannot assume it
        // is on the main thread.
        putIndex(new SimpleSubscriberInfo(app.channel.room.GameRoomBackgroundController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.GameChangeBackgroundEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.channel.room.GameRoomDisplayController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.RoomHorizontalEvent.class, ThreadMode.MAIN),
        }));

        // This entry and the livelist LiveRecordFragment entry list the same handler. A change to
        // one class's handler signature must be made in its own entry.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.LiveRecordFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // RoomSendGiftSucceedEvent is handled here on BACKGROUND, as it is in
        // GameChatAndGiftMsgController. ViewFlagEvent goes to the main thread.
        putIndex(new SimpleSubscriberInfo(app.chat2.GiftGuideFollower.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", event.ViewFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent.class, ThreadMode.BACKGROUND),
        }));

        // The sidelivelist package holds a second FollowLivesFragment with the same single
        // LoginSuccessEvent entry. Each class is its own key and needs its own entry.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.plugin.livelist.fragment.FollowLivesFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // ChannelActivity takes TCPConnectEvent on MAIN. VoiceTcpEventHandler further down takes
        // the same event type on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.ChannelActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPConnectEvent.class, ThreadMode.MAIN),
        }));

        // SID41016Event runs here on BACKGROUND. GameChatAndGiftMsgController takes the same type
        // on ASYNC, so the two classes can handle one post at the same time on different threads.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.RoomGiftDiyPlayController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41016Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.NewLuckyGiftController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42099Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", storeevent.StoreEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.activity.channel.event.SoftKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", entranceevent.EntranceThemeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.face.FaceAssociateController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42483Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // This list is the same as AudioCommonLoadWebPageController's. SID41357Event goes to the
        // background path and SID41253Event to the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41357Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41253Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.FollowLivesFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // This is the only handler in the index whose method name is not onEvent. The string
        // onEventCare is what gets looked up together with FollowResult as the parameter type.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.mainfragment.NewSubChannelDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventCare", app.follow.FollowResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // RoomMsgViewModel is the only subscriber listed for RoomAdminShowEvent, and it takes it
        // on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.message.RoomMsgViewModel.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.RoomAdminShowEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(solnenia.protector.SolneNiaProtectorView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.ProtectorStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // ShareCallBack and SID6144Event run on BACKGROUND; the other three handlers run on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameShareController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.share.ShareCallBack.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.InviteFansEvent.class, ThreadMode.MAIN),
        }));

        // The key is the nested class ConfessionViewModel, which is separate from
        // SolneNiaPeachBlossomController. Registering the outer controller does not register this
        // handler.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.SolneNiaPeachBlossomController.ConfessionViewModel.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42452Event.class, ThreadMode.BACKGROUND),
        }));

        // ChatSentEvent, nested in ChatLimitController, has no mode and runs on the posting
        // thread. The other six handlers run on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.mainfragment.RoomMessageDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.activity.channel.roomcontrollers.ChatLimitController.ChatSentEvent.class),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.game.hotword.StateHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", fansclub.FansClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", roomsetting.RoomSettingEvent.class, ThreadMode.MAIN),
        }));

        // ChatLimitController uses BACKGROUND for SID517Event and SID513Event and POSTING for
        // SID515Event and its nested ChatLimitResult. GameChatAndGiftMsgController lists
        // SID515Event on BACKGROUND. A single SID515Event post from the main thread therefore runs
        // this handler inline there and queues the other class's handler.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.ChatLimitController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID515Event.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID513Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.activity.channel.roomcontrollers.ChatLimitController.ChatLimitResult.class),
        }));

        // app.audio.event.ValueHolder here and app.value.ValueHolder in
        // BasePersonalInfoDialogFragment share a simple name but are different event types. A post
        // of one never reaches a handler for the other unless one type extends the other.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomCareController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.follow.FollowResult.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.audio.event.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.CareEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(app.bless.BlessMsgController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42379Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41382Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.event4.IdListEvent.class, ThreadMode.MAIN),
        }));

        // GiftRankEvent has no mode, so this handler runs synchronously on whichever thread posts
        // the event.
        putIndex(new SimpleSubscriberInfo(app.channel.room.BaseFanUpdateController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", rank.GiftRankEvent.class),
        }));

        // FaceRainController takes TCPTimeoutEvent on BACKGROUND but SID42441Event and
        // GameTypeEvent on MAIN.
        putIndex(new SimpleSubscriberInfo(app.channel.room.FaceRainController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42441Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
        }));

        // RoomCareGuideController takes all three of its events, including TCPTimeoutEvent and
        // FollowResult, on MAIN. GameRoomCareController above takes FollowResult and
        // TCPTimeoutEvent on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.follow.FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // SID41889Event runs here on BACKGROUND and SID40971Event on MAIN.
        // UserPrivilegeIconController further down takes both on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.mine.nameplate.NameplateManagerFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41889Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40971Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPConnectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.browser.CommonLoadWebPageManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41146Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.personalinfo.fragment.GamePersonalInfoDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41544Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42290Event.class, ThreadMode.MAIN),
        }));

        // ChannelTcpSender takes both of its events on BACKGROUND, so neither handler runs on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.tcpclient.ChannelTcpSender.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41541Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID530VoiceLinkEvent.class, ThreadMode.BACKGROUND),
        }));

        // BaseRoomFragment has ten overloads. EnterRoomCallBackEvent and ChannelStatusEvent run on
        // BACKGROUND, and the rest, including all three login events, run on MAIN.
        // RoomPasswordController also takes EnterRoomCallBackEvent on BACKGROUND, while
        // RoomPasswordDialogFragment takes it on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.BaseRoomFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", app.gift.di.GiftShelfEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.gift.di.GiftViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", event.ValueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", event.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.channel.ChannelStatusEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // SID40983Event runs here on MAIN and in VoiceTcpEventHandler on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.manager.RoomBubbleManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41646ChatBubbleEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40983Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41889Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40971Event.class, ThreadMode.BACKGROUND),
        }));

        // ExitChannelEvent is taken on MAIN here, in ReportDialogFragment and in
        // AnchorWatchedTimeRecordController.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.service.FloatWindowService.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.PhoneNetworkStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.mainfragment.SytaVexInputDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.audio.event.NickWrapper.class, ThreadMode.MAIN),
        }));

        // os.ChatMessage runs on MAIN both here and in RoomIMDialogFragment further down.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.im.RoomIMEntryFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", os.ChatMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", os.ImMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.browser.dialog.CommonWebPageDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomTipPopupController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41248Event.class, ThreadMode.MAIN),
        }));

        // MineEvent and Token are also listed by RoomMineController, and both classes take them on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.mine.MineDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.MineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.event3.Token.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.mine.MinePlayManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41605Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.im.RoomIMDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", os.ChatMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", pay.common.ChoiceState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41228Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(danmaku.ColorDanmakuManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42371Event.class, ThreadMode.BACKGROUND),
        }));

        // ReportDialogFragment takes all four of its events on MAIN, including TCPTimeoutEvent.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.personalinfo.report.ReportDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.LoginStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.MAIN),
        }));

        // ClipboardListener takes AppBackgroundEvent, SID6144Event and LoginSuccessEvent all on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.clipboard.listener.ClipboardListener.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.AppBackgroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.channel.room.RoomKickoutController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.tab.SytaVexMessageFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.activity.channel.event.SoftKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // CCVoiceComponent takes both of its events on BACKGROUND, so neither runs on the main
        // thread. A post from the main thread goes to the background queue, and a post from any
        // other thread runs on that thread directly.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.CCVoiceComponent.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.PhoneNetworkStateEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.mountstore.MountOnlineController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41590GameEntranceEffectEvent.class, ThreadMode.BACKGROUND),
        }));

        // This is the longest list for one class in the index, with fifteen overloads.
        // OnAnchorFanUpdateEvent has no mode and runs on the posting thread. Token, SID6166Event,
        // SID6144Event, SID40962Event and SID42473Event run on BACKGROUND, and the other nine run
        // on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.personalinfo.fragment.BasePersonalInfoDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.follow.FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.event3.Token.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID517Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6166Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", sharestate.ShareStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.LoginStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID514Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.value.ValueHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.audio.event.EmptyMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.activity.channel.game.model.OnAnchorFanUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42473Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.view.ChatSettingView.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", channel.message.EventWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", roomsetting.RoomSettingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.tab.SevenDayContributionFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        // RoomPasswordController takes GameRoomEvent on BACKGROUND, as RoomShieldController below
        // does. Most other subscribers here take GameRoomEvent on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.tab.ContributeFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", cydelia.ThemeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.base.GameRoomEvent.class, ThreadMode.BACKGROUND),
        }));

        // EnterRoomEvent has no mode and is handled on the posting thread. The other four handlers
        // run on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.AnchorWatchedTimeRecordController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.ExitChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.EnterRoomEvent.class),
        }));

        // Three handlers use ASYNC. Each such delivery runs on a thread from EventBus's executor,
        // never on the posting thread. Two SID533Event posts, or an SID533Event and an
        // SID41016Event, can therefore be handled at the same moment on different threads. The
        // BACKGROUND handlers instead share one queue when the event is posted from the main
        // thread, and FollowBtnEvent and SID41603Event run on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41182EventGiftHistoryMsg.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID533Event.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID535Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID539Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41016Event.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.FollowBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID515Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41159Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41603Event.class, ThreadMode.MAIN),
        }));

        // Of these nine handlers, SID6166Event runs on MAIN and TCPConnectEvent on the posting
        // thread; the other seven run on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.tcpclient.VoiceTcpEventHandler.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.PhoneStateEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40983Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41272Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6166Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID40961Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPConnectEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.fragment.RoomPasswordDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent.class, ThreadMode.MAIN),
        }));

        // FollowResult, LoginOutEvent and CareEvent all run on MAIN here. GameRoomCareController
        // takes CareEvent on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.follow.FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.CareEvent.class, ThreadMode.MAIN),
        }));

        // RoomTypeController takes SID512Event on MAIN, while UserListManager and
        // GameChatAndGiftMsgController take the same type on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(app.audio.RoomTypeController.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID512Event.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class passed to its SimpleSubscriberInfo. A second entry for the same
     * class would replace the first through HashMap.put, leaving only the later handler list.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for each class it is finding handlers for. The lookup matches the exact
     * class only. A subclass of a listed class, or a class not listed at all, gets null here, and
     * EventBus then tries other indexes or scans that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null subscriberClass makes HashMap.get return null rather than throw, since HashMap
        // allows a null key and none is stored.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what get returned: the entry when one is present, otherwise null,
        // which tells EventBus this index has nothing for the class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
