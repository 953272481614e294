/*
 * Builds a fixed table for greenrobot EventBus that lists, for each subscriber class, which
 * methods handle which event parameter types and on which ThreadMode, so registration can read
 * that list instead of scanning the class by reflection. A static initializer creates one shared
 * HashMap and fills it through putIndex, one SimpleSubscriberInfo per class. Once an instance is
 * added to an EventBus builder, the library calls getSubscriberInfo with a registering object's
 * class, and again with each superclass it walks, and gets that class's entry or null. The map is
 * written only during class initialization.
 */
package com.netease.cc.eventbus.apt;

import appevent.AppEventHandler;

import bless.BlessEvent;

import care.CareEventHolder;

import channelclosing.ChannelClosingController;

import channelui.ChannelUiEvent;

import chatbubble.ChatBubbleController;

import com.netease.cc.CCVoiceComponent;
import com.netease.cc.activity.banner.BannerDialogFragment;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.common.fragment.FullscreenActDialogFragment;
import com.netease.cc.activity.channel.common.fragment.RoomPasswordDialogFragment;
import com.netease.cc.activity.channel.common.mine.MineDialogFragment;
import com.netease.cc.activity.channel.common.mine.nameplate.NameplateManagerFragment;
import com.netease.cc.activity.channel.common.model.ChatSettingEvent;
import com.netease.cc.activity.channel.common.model.GuardianEvent;
import com.netease.cc.activity.channel.common.view.ChatSettingView;
import com.netease.cc.activity.channel.event.ChannelEvent;
import com.netease.cc.activity.channel.event.ChannelStateEvent;
import com.netease.cc.activity.channel.event.SoftKeyboardEvent;
import com.netease.cc.activity.channel.game.dialog.HorseStealthModeDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.NewSubChannelDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.RoomMessageDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.SytaVexInputDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.ContributeFragment;
import com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment;
import com.netease.cc.activity.channel.game.fragment.tab.SevenDayContributionFragment;
import com.netease.cc.activity.channel.game.fragment.tab.SytaVexMessageFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomBeldaLinController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomGiftController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomEventController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameBackgroundController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomCareController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomGiftEffectController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomAnnounceController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomTabController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomMessageController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomShareController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomLiveController;
import com.netease.cc.activity.channel.game.im.RoomIMDialogFragment;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.activity.channel.game.model.OnAnchorFanUpdateEvent;
import com.netease.cc.activity.channel.game.plugin.livelist.fragment.FollowLivesFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.fragment.LiveRecordFragment;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.model.ShoutBannerModel;
import com.netease.cc.activity.channel.game.util.GameRoomUtil;
import com.netease.cc.activity.channel.personalinfo.fragment.BasePersonalInfoDialogFragment;
import com.netease.cc.activity.channel.personalinfo.fragment.GamePersonalInfoDialogFragment;
import com.netease.cc.activity.channel.personalinfo.model.PersonalInfoModel;
import com.netease.cc.activity.channel.personalinfo.report.ReportDialogFragment;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.activity.channel.roomcontrollers.NewLuckyGiftController;
import com.netease.cc.activity.channel.roomcontrollers.RoomAudioController;
import com.netease.cc.activity.channel.roomcontrollers.RoomBarrageController;
import com.netease.cc.activity.channel.roomcontrollers.RoomEffectController;
import com.netease.cc.activity.channel.roomcontrollers.RoomExitController;
import com.netease.cc.activity.channel.roomcontrollers.RoomMessageController;
import com.netease.cc.activity.channel.roomcontrollers.RoomShoutBannerController;
import com.netease.cc.activity.channel.roomcontrollers.RoomGiftBannerController;
import com.netease.cc.activity.channel.roomcontrollers.RoomRankController;
import com.netease.cc.activity.channel.roomcontrollers.entrance.RoomEntranceEffectController;
import com.netease.cc.activity.channel.roomcontrollers.RoomMicController;
import com.netease.cc.activity.channel.roomcontrollers.RoomLuckyGiftController;
import com.netease.cc.activity.channel.roomcontrollers.RoomSeatController;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageModel;
import com.netease.cc.activity.voice.VoiceEvent;
import com.netease.cc.browser.dialog.CommonWebPageDialogFragment;
import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.common.tcp.event.CareEvent;
import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.FollowBtnEvent;
import com.netease.cc.common.tcp.event.GameChangeBackgroundEvent;
import com.netease.cc.common.tcp.event.InviteFansEvent;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.PhoneStateEvent;
import com.netease.cc.common.tcp.event.RoomAdminShowEvent;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.SID40961Event;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID40971Event;
import com.netease.cc.common.tcp.event.SID40983Event;
import com.netease.cc.common.tcp.event.SID40990Event;
import com.netease.cc.common.tcp.event.SID40Event;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41025Event;
import com.netease.cc.common.tcp.event.SID41146Event;
import com.netease.cc.common.tcp.event.SID41159Event;
import com.netease.cc.common.tcp.event.SID41182EventGiftHistoryMsg;
import com.netease.cc.common.tcp.event.SID41228Event;
import com.netease.cc.common.tcp.event.SID41248Event;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41272Event;
import com.netease.cc.common.tcp.event.SID41324Event;
import com.netease.cc.common.tcp.event.SID41357Event;
import com.netease.cc.common.tcp.event.SID41382Event;
import com.netease.cc.common.tcp.event.SID41541Event;
import com.netease.cc.common.tcp.event.SID41544Event;
import com.netease.cc.common.tcp.event.SID41568Event;
import com.netease.cc.common.tcp.event.SID41590GameEntranceEffectEvent;
import com.netease.cc.common.tcp.event.SID41603Event;
import com.netease.cc.common.tcp.event.SID41605Event;
import com.netease.cc.common.tcp.event.SID41646ChatBubbleEvent;
import com.netease.cc.common.tcp.event.SID41698Event;
import com.netease.cc.common.tcp.event.SID41759Event;
import com.netease.cc.common.tcp.event.SID41889Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID42099Event;
import com.netease.cc.common.tcp.event.SID42290Event;
import com.netease.cc.common.tcp.event.SID42318Event;
import com.netease.cc.common.tcp.event.SID42371Event;
import com.netease.cc.common.tcp.event.SID42379Event;
import com.netease.cc.common.tcp.event.SID42441Event;
import com.netease.cc.common.tcp.event.SID42452Event;
import com.netease.cc.common.tcp.event.SID42473Event;
import com.netease.cc.common.tcp.event.SID42483Event;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.common.tcp.event.SID515Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.SID530VoiceLinkEvent;
import com.netease.cc.common.tcp.event.SID533Event;
import com.netease.cc.common.tcp.event.SID535Event;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.ScreenStateEvent;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.base.RoomHorizontalEvent;
import com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.event.GlobalEvent;
import com.netease.cc.event.GlobalStateEvent;
import com.netease.cc.floatwindow.FloatWindowEvent;
import com.netease.cc.gift.GiftEvent;
import com.netease.cc.live.model.FoolsCap21Event;
import com.netease.cc.message.MessageEvent;
import com.netease.cc.message.MessageStateEvent;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.roomdata.beldalin.BeldaLinEvent;
import com.netease.cc.service.FloatWindowService;
import com.netease.cc.services.global.event.GlobalServiceEvent;
import com.netease.cc.share.ShareCallBack;

import entrance.GameEntranceEvent;

import gameroom.GameRoomActionEvent;
import gameroom.GameRoomDataEvent;
import gameroom.GameRoomPlayEvent;

import java.util.HashMap;
import java.util.Map;

import loginroom.LoginRoomEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import events.PeachBlossomEvent;

import roomadmin.RoomAdminEvent;
import roomadmin.ShareEvent;

import roomanchor.RoomAnchorController;
import roomanchor.RoomShareController;

import roomkeyboard.RoomKeyboardEvent;

import roomnotice.RoomNoticeEvent;

import roomoperation.RoomOperationEvent;

import roomstate.RoomStateEvent;

import userinfo.UserInfoEvent;

/**
 * Implements the library's SubscriberInfoIndex contract, whose one method maps a subscriber class
 * to its precomputed handler list. All state is static, so every instance of this index answers
 * from the same map.
 */
public class CCVOICE_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so classes that share a simple name get separate entries,
     * such as the two LiveRecordFragment and the two FollowLivesFragment classes from different
     * packages. A second putIndex for a class already present would silently replace the earlier
     * entry, as HashMap.put does. No class is listed twice in the block below.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Assigned first inside the static block because putIndex writes into this field and
        // static statements run in textual order, so a putIndex call moved above this line would
        // throw a NullPointerException. Java class initialization completes before other threads
        // can use the class, so later unsynchronized reads in getSubscriberInfo see every entry.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry has the same shape: the subscriber class, true for the library's
        // shouldCheckSuperclass argument, and one SubscriberMethodInfo per handler. Both handlers
        // here use BACKGROUND. An event posted from the main thread goes to EventBus's single
        // background thread, which runs such deliveries one after another, while an event posted
        // from any other thread is handled directly on that thread before post returns.
        putIndex(new SimpleSubscriberInfo(RoomAudioController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", EnterRoomCallBackEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.BACKGROUND),
        }));

        // Under MAIN, a RoomStateEvent posted on the Android main thread runs this handler at once
        // and blocks the poster, while a post from a worker thread is queued to the main thread
        // and post returns without waiting. Sixteen subscriber classes in this table list
        // RoomStateEvent, every one on MAIN.
        putIndex(new SimpleSubscriberInfo(ContributeFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument SubscriberMethodInfo constructor defaults to ThreadMode.POSTING,
        // priority 0 and not sticky, so this handler runs synchronously on whichever thread posts
        // the event. The handler's parameter must be exactly the nested
        // SubscriberHandler.SubscriberHandlerEvent for the method lookup to succeed.
        putIndex(new SimpleSubscriberInfo(subscriber.SubscriberHandler.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", subscriber.SubscriberHandler.SubscriberHandlerEvent.class),
        }));

        // All four handlers share the name onEvent and differ only in parameter type. The library
        // resolves each record with getDeclaredMethod(name, eventType) on this exact class and
        // throws an EventBusException at registration when no such method exists. Renaming a
        // handler or changing its parameter type therefore needs the matching edit here.
        putIndex(new SimpleSubscriberInfo(NameplateManagerFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41889Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40971Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPConnectEvent.class, ThreadMode.MAIN),
        }));

        // TCPTimeoutEvent is BACKGROUND here but MAIN in NameplateManagerFragment. The thread mode
        // belongs to each subscriber method, not to the event, so one post of TCPTimeoutEvent can
        // reach different registered subscribers on different threads. Fourteen classes in this
        // table subscribe to it.
        putIndex(new SimpleSubscriberInfo(GameRoomGiftController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID42441Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
        }));

        // Worked case: an SID512Event is posted from a worker thread. This class and
        // RoomGiftBannerController, both MAIN, receive it through the main-thread queue.
        // GameRoomMessageController and LoginUiController, both BACKGROUND, run directly on that
        // worker thread. Each delivery happens only if an instance of that class is registered.
        putIndex(new SimpleSubscriberInfo(GameRoomGiftEffectController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.MAIN),
        }));

        // EnterRoomCallBackEvent is MAIN here, while RoomAudioController and BaseRoomFragment take
        // the same event on BACKGROUND. Of those three, only this dialog's handler is guaranteed
        // to run on the Android UI thread.
        putIndex(new SimpleSubscriberInfo(RoomPasswordDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", EnterRoomCallBackEvent.class, ThreadMode.MAIN),
        }));

        // An entry takes effect only when an object of this class, or of a subclass whose
        // superclass walk reaches it, is passed to register. Listing a class here subscribes
        // nothing by itself. RoomSendGiftSucceedEvent is BACKGROUND both here and in
        // GameRoomMessageController.
        putIndex(new SimpleSubscriberInfo(GameRoomUtil.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", GameRoomActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomSendGiftSucceedEvent.class, ThreadMode.BACKGROUND),
        }));

        // FloatWindowEvent uses BACKGROUND while the login, voice and screen events use MAIN. If
        // FloatWindowEvent is posted from a worker thread, it runs on that thread while the other
        // three run on the main thread, so state shared by these handlers can be reached from two
        // threads.
        putIndex(new SimpleSubscriberInfo(RoomLuckyGiftController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VoiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FloatWindowEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ScreenStateEvent.class, ThreadMode.MAIN),
        }));

        // Each of the three ASYNC handlers runs on a pool thread separate from both the poster and
        // the main thread, and two ASYNC events can run here at the same time. BACKGROUND
        // deliveries are serialized on one thread only when posted from the main thread. With
        // thirteen records this is the second-largest entry, and any removed or retyped handler in
        // the class needs its record removed or retyped here.
        putIndex(new SimpleSubscriberInfo(GameRoomMessageController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41182EventGiftHistoryMsg.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", SID533Event.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", SID535Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID539Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", FollowBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID515Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41159Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", RoomSendGiftSucceedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41603Event.class, ThreadMode.MAIN),
        }));

        // SoftKeyboardEvent here and SoftKeyBoardStateEvent in RoomMessageDialogFragment are
        // different imported classes. Lookup matches the exact parameter class, so swapping one
        // for the other in a handler signature without editing this record makes registration
        // fail.
        putIndex(new SimpleSubscriberInfo(RoomMessageFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SoftKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // SID41016Event is ASYNC in GameRoomMessageController but BACKGROUND here. When it is
        // posted from the main thread, the two handlers run on different non-main threads and the
        // poster does not wait for either.
        putIndex(new SimpleSubscriberInfo(GameRoomAnnounceController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.BACKGROUND),
        }));

        // The first record has no mode, so RoomMessageController.RoomMessageEvent runs on the
        // posting thread, and the other five records are MAIN. RoleBarrageModel is a plain model
        // class used as an event. EventBus matches on the posted object's class and, with its
        // default event inheritance, also on that class's supertypes.
        putIndex(new SimpleSubscriberInfo(RoomMessageDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomMessageController.RoomMessageEvent.class),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SoftKeyBoardStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomNoticeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoleBarrageModel.class, ThreadMode.MAIN),
        }));

        // FollowUiController is not imported, so it is named with its package. It is the only
        // subscriber of SID42371Event in this table and handles it on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(follow.FollowUiController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42371Event.class, ThreadMode.BACKGROUND),
        }));

        // SID515Event and RoomMessageStateEvent use POSTING here and so run inside the post call,
        // while GameRoomMessageController handles SID515Event on BACKGROUND. With both classes
        // registered, a main-thread post of SID515Event runs this handler before post returns and
        // queues the other.
        putIndex(new SimpleSubscriberInfo(RoomMessageController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID517Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID515Event.class),
            new SubscriberMethodInfo("onEvent", SID513Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", RoomMessageController.RoomMessageStateEvent.class),
        }));

        // CareEventHolder and CareEvent are separate types with separate handlers, both on MAIN.
        // CareEventHolder is also listed for GameRoomCareController on BACKGROUND and for
        // NewSubChannelDialogFragment under a different method name.
        putIndex(new SimpleSubscriberInfo(AlvaDexGuideDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CareEventHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CareEvent.class, ThreadMode.MAIN),
        }));

        // Uses the same keyboard event type and RoomStateEvent as RoomMessageFragment, both on
        // MAIN, but has no RoomKeyboardEvent or LoginRoomEvent handler.
        putIndex(new SimpleSubscriberInfo(SytaVexMessageFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SoftKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // RoomHorizontalEvent has this single subscriber in the table, delivered on MAIN.
        putIndex(new SimpleSubscriberInfo(GameRoomShareController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomHorizontalEvent.class, ThreadMode.MAIN),
        }));

        // SID6144Event is MAIN here and in GameRoomGiftEffectController and GameRoomTabController,
        // but BACKGROUND in LoginUiController, GameNetworkStateController and several fragments. A
        // post from a worker thread therefore reaches the BACKGROUND handlers directly and queues
        // this one to the main thread.
        putIndex(new SimpleSubscriberInfo(AppEventHandler.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", AppBackgroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // SID42099Event is handled only here, on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(NewLuckyGiftController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42099Event.class, ThreadMode.BACKGROUND),
        }));

        // This class's entry lists only the handlers it declares. BasePersonalInfoDialogFragment
        // has its own entry further down, and the library consults that entry only when a
        // superclass walk reaches that class.
        putIndex(new SimpleSubscriberInfo(GamePersonalInfoDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41544Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID42290Event.class, ThreadMode.MAIN),
        }));

        // All four handlers are MAIN. TCPTimeoutEvent, LoginStateChangeEvent and ExitChannelEvent
        // are shared with other subscribers in this table, while SID40Event appears only here.
        putIndex(new SimpleSubscriberInfo(ReportDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID40Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ExitChannelEvent.class, ThreadMode.MAIN),
        }));

        // BrowserEventHandler is named with its full path because it is not imported.
        // SID41146Event also goes to RoomMicController, both on BACKGROUND, so a main-thread post
        // runs the two handlers one after the other on the single background thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.browser.BrowserEventHandler.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41146Event.class, ThreadMode.BACKGROUND),
        }));

        // A view class registered as a subscriber. All three handlers are MAIN, including
        // RoleBarrageModel, which RoomMessageDialogFragment also takes on MAIN.
        putIndex(new SimpleSubscriberInfo(ChatSettingView.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ChatSettingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoleBarrageModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // Full path used because GameRoomTipController is not imported. SID41698Event is handled
        // only here, on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomTipController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41698Event.class, ThreadMode.MAIN),
        }));

        // Login success, login failure and TCPConnectEvent are all delivered on MAIN.
        // GameNetworkStateController takes TCPConnectEvent on the posting thread instead.
        putIndex(new SimpleSubscriberInfo(ChannelActivity.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPConnectEvent.class, ThreadMode.MAIN),
        }));

        // ChannelUiEvent appears here as a subscriber class key, not as an event type. A
        // registered ChannelUiEvent object receives LoginOutEvent on MAIN and GameRoomEvent on
        // BACKGROUND.
        putIndex(new SimpleSubscriberInfo(ChannelUiEvent.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(GameRoomNotchCompatController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // This is the imported livelist.fragment class. The sidelivelist.fragment class with the
        // same simple name has its own entry further down, written with its full path to avoid the
        // name clash.
        putIndex(new SimpleSubscriberInfo(LiveRecordFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // RoomAdminEvent is also a subscriber key here. Its one handler takes RoomAdminShowEvent
        // on MAIN, and no other class in this table subscribes to that type.
        putIndex(new SimpleSubscriberInfo(RoomAdminEvent.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomAdminShowEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers split by thread: the three login outcomes are MAIN, while SID6144Event,
        // SID512Event and TCPTimeoutEvent are BACKGROUND.
        putIndex(new SimpleSubscriberInfo(loginui.LoginUiController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // CareEventHolder, CareEvent and TCPTimeoutEvent are BACKGROUND here, while GlobalEvent
        // and LoginRoomEvent are MAIN. Care updates therefore reach this class off the main thread
        // whenever they are posted from the main thread.
        putIndex(new SimpleSubscriberInfo(GameRoomCareController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CareEventHolder.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GlobalEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CareEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(SevenDayContributionFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // SID41759Event has only this subscriber and is handled on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(RoomEntranceEffectController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41759Event.class, ThreadMode.BACKGROUND),
        }));

        // SID41248Event is MAIN here but BACKGROUND in RoomLoginController.
        putIndex(new SimpleSubscriberInfo(RoomSeatController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41248Event.class, ThreadMode.MAIN),
        }));

        // BlessEffectController and BlessStateController both take SID42379Event on MAIN, so one
        // post reaches both on the main thread when both are registered.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.bless.BlessEffectController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42379Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID41382Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BlessEvent.class, ThreadMode.MAIN),
        }));

        // SID41590GameEntranceEffectEvent is handled only here, on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.mountstore.MountOnlineController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41590GameEntranceEffectEvent.class, ThreadMode.BACKGROUND),
        }));

        // GameChangeBackgroundEvent has no mode, so it runs on the posting thread, which may be a
        // worker thread. RoomStateEvent here always arrives on the main thread.
        putIndex(new SimpleSubscriberInfo(GameBackgroundController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameChangeBackgroundEvent.class),
        }));

        // ChannelStateEvent is MAIN here but BACKGROUND in ChannelClosingController.
        putIndex(new SimpleSubscriberInfo(RoomBarrageController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ChannelStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID40990Event.class, ThreadMode.BACKGROUND),
        }));

        // Nine records: TCPConnectEvent uses POSTING, SID6166Event uses MAIN, and the other seven
        // use BACKGROUND. Worked case: TCPConnectEvent posted from a worker thread runs this
        // handler on that worker inside the post call, while NameplateManagerFragment and
        // ChannelActivity, both MAIN, are queued to the main thread.
        putIndex(new SimpleSubscriberInfo(statecontrollers.GameNetworkStateController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", PhoneStateEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40983Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41272Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6166Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID40961Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPConnectEvent.class),
        }));

        // GameEntranceEvent has this single subscriber in the table, on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomBlessController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", GameEntranceEvent.class, ThreadMode.MAIN),
        }));

        // LoginOutEvent, MessageEvent and MessageStateEvent are all MAIN. RoomIMDialogFragment
        // also takes MessageEvent on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.im.GameRoomImController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageStateEvent.class, ThreadMode.MAIN),
        }));

        // onEventCare is the only handler name in this table other than onEvent. The record's name
        // must match the declared method, because the library looks handlers up by both name and
        // parameter type.
        putIndex(new SimpleSubscriberInfo(NewSubChannelDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventCare", CareEventHolder.class, ThreadMode.MAIN),
        }));

        // SID40983Event is MAIN here but BACKGROUND in GameNetworkStateController.
        // SID41646ChatBubbleEvent and TCPTimeoutEvent are BACKGROUND here.
        putIndex(new SimpleSubscriberInfo(ChatBubbleController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41646ChatBubbleEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID40983Event.class, ThreadMode.MAIN),
        }));

        // ShareCallBack is used as an event type and handled on BACKGROUND, while LoginRoomEvent,
        // GameRoomEvent and InviteFansEvent are handled on MAIN.
        putIndex(new SimpleSubscriberInfo(GameRoomLiveController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ShareCallBack.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", InviteFansEvent.class, ThreadMode.MAIN),
        }));

        // All six handlers are MAIN, so every delivery to this class, including the three login
        // outcomes, runs on the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.plugin.guardian.GuardianPanelController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", GuardianEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BeldaLinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // SID41146Event and SID41025Event are both BACKGROUND. This class shares SID41146Event
        // with BrowserEventHandler.
        putIndex(new SimpleSubscriberInfo(RoomMicController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41146Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41025Event.class, ThreadMode.BACKGROUND),
        }));

        // PersonalInfoModel is listed without a mode, so it runs synchronously on the posting
        // thread. It is the only subscriber of that type in the table.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomPersonalInfoController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", PersonalInfoModel.class),
        }));

        // Registering SolneNiaPeachBlossomController does not register its nested
        // ConfessionViewModel. A nested class is not a superclass, so the handler needs its
        // own entry and its own register call.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.SolneNiaPeachBlossomController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", Game3DEffectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PeachBlossomEvent.class, ThreadMode.MAIN),
        }));

        // SID42318Event has this single subscriber, on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.personalinfo.stamp.PersonalStampController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42318Event.class, ThreadMode.BACKGROUND),
        }));

        // ShoutBannerModel, a model type posted as an event, is handled on MAIN. SID41228Event is
        // handled on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(RoomShoutBannerController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ShoutBannerModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID41228Event.class, ThreadMode.BACKGROUND),
        }));

        // SID41568Event has this single subscriber, on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(RoomEffectController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41568Event.class, ThreadMode.BACKGROUND),
        }));

        // Both voice-link events are BACKGROUND, so posts from the main thread run here one after
        // another on the shared background thread.
        putIndex(new SimpleSubscriberInfo(statecontrollers.VoiceLinkStateController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41541Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID530VoiceLinkEvent.class, ThreadMode.BACKGROUND),
        }));

        // All three handlers are MAIN, including SID40962Event, which three other classes in this
        // table take on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(RoomCareGuideController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CareEventHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // SoftKeyBoardStateEvent is also listed for RoomMessageDialogFragment on MAIN.
        putIndex(new SimpleSubscriberInfo(SytaVexInputDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SoftKeyBoardStateEvent.class, ThreadMode.MAIN),
        }));

        // SID2Event has only this subscriber. GameRoomEvent is listed for several classes, on MAIN
        // here.
        putIndex(new SimpleSubscriberInfo(BannerDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID2Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
        }));

        // ChannelEvent and RoomStateEvent are both MAIN. GameRoomBeldaLinController and
        // GameRoomTabController take the same ChannelEvent type, also on MAIN.
        putIndex(new SimpleSubscriberInfo(GameRoomEventController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // GuardianEvent is also handled by GuardianPanelController, both on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.plugin.guardian.GuardianController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", GuardianEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // PhoneNetworkStateEvent is BACKGROUND here but MAIN in FloatWindowService.
        // LoginSuccessEvent is BACKGROUND here, while every other class in this table that lists
        // it uses MAIN.
        putIndex(new SimpleSubscriberInfo(CCVoiceComponent.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", PhoneNetworkStateEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
        }));

        // GameRoomBannerController is named with its full path because it is not imported. Its one
        // handler takes GameRoomEvent on MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomBannerController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
        }));

        // This is the sidelivelist.fragment LiveRecordFragment, a separate key from the imported
        // livelist.fragment class of the same simple name.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.LiveRecordFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Nine records. getDeclaredMethod sees only methods declared in the class itself, so each
        // entry lists only its own class's handlers. When a registered subclass's superclass walk
        // reaches this class, these records are added to the subclass's handlers.
        putIndex(new SimpleSubscriberInfo(BaseRoomFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", EnterRoomCallBackEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomPlayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BeldaLinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomOperationEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // LoginRoomEvent and RoomStateEvent are both MAIN. RoomShareController from the same
        // package lists the same pair.
        putIndex(new SimpleSubscriberInfo(RoomAnchorController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // SID41603Event is MAIN here, in GameRoomMessageController and in
        // ChannelClosingController. SID6144Event and TCPTimeoutEvent are BACKGROUND here.
        putIndex(new SimpleSubscriberInfo(GameRoomFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41603Event.class, ThreadMode.MAIN),
        }));

        // MineEvent and UserInfoEvent are MAIN here, as in RoomLoginController.
        // BasePersonalInfoDialogFragment takes UserInfoEvent on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(MineDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", MineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // A single SID42379Event handler on MAIN, shared in type with BlessEffectController.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.bless.BlessStateController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42379Event.class, ThreadMode.MAIN),
        }));

        // EnterRoomEvent has no mode and runs on the posting thread. It is a different type from
        // EnterRoomCallBackEvent, which this class does not subscribe to.
        putIndex(new SimpleSubscriberInfo(RoomExitController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ExitChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EnterRoomEvent.class),
        }));

        // BeldaLinEvent is MAIN here, in GuardianPanelController and in BaseRoomFragment.
        putIndex(new SimpleSubscriberInfo(GameRoomBeldaLinController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", BeldaLinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // SID42452Event appears only in this nested-class entry, so a post of it reaches no
        // subscriber from this index unless a ConfessionViewModel instance has been registered.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.SolneNiaPeachBlossomController.ConfessionViewModel.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42452Event.class, ThreadMode.BACKGROUND),
        }));

        // This is the imported livelist.fragment FollowLivesFragment, separate from the
        // sidelivelist.fragment class listed with its full path.
        putIndex(new SimpleSubscriberInfo(FollowLivesFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Eight records. SID41324Event and SID41248Event run on BACKGROUND, and the other six run
        // on MAIN. SID41248Event is MAIN in RoomSeatController, so the two classes receive it on
        // different threads.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomLoginController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID41324Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", UserInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID41248Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GlobalServiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MineEvent.class, ThreadMode.MAIN),
        }));

        // SID40962Event is MAIN here, as in RoomCareGuideController, but BACKGROUND in
        // GameRoomMessageController, GameNetworkStateController and
        // BasePersonalInfoDialogFragment.
        putIndex(new SimpleSubscriberInfo(GameRoomTabController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChannelEvent.class, ThreadMode.MAIN),
        }));

        // SID42483Event has this single subscriber. Both handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.face.GameFaceController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID42483Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // MessageEvent is also handled by GameRoomImController, both on MAIN.
        putIndex(new SimpleSubscriberInfo(RoomIMDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        // A single LoginOutEvent handler on MAIN, as FullscreenActDialogFragment also has.
        putIndex(new SimpleSubscriberInfo(CommonWebPageDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // SID512Event is MAIN here, matching GameRoomGiftEffectController and differing from the
        // BACKGROUND handlers in GameRoomMessageController and LoginUiController.
        putIndex(new SimpleSubscriberInfo(RoomGiftBannerController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.MAIN),
        }));

        // FoolsCapEventHandler is named with its package. SID42473Event is BACKGROUND here and in
        // BasePersonalInfoDialogFragment, and FoolsCap21Event is MAIN.
        putIndex(new SimpleSubscriberInfo(foolscap.FoolsCapEventHandler.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", FoolsCap21Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42473Event.class, ThreadMode.BACKGROUND),
        }));

        // SID41605Event has this single subscriber, on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.common.mine.MineStateController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID41605Event.class, ThreadMode.BACKGROUND),
        }));

        // Uses the same two event types as NameplateManagerFragment, but both on BACKGROUND.
        // SID40971Event is MAIN in that fragment.
        putIndex(new SimpleSubscriberInfo(RoomRankController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41889Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40971Event.class, ThreadMode.BACKGROUND),
        }));

        // An Android service registered as a subscriber. Both ExitChannelEvent and
        // PhoneNetworkStateEvent run on MAIN.
        putIndex(new SimpleSubscriberInfo(FloatWindowService.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ExitChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PhoneNetworkStateEvent.class, ThreadMode.MAIN),
        }));

        // This RoomShareController is the roomanchor class, a different key from
        // GameRoomShareController. All three handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(RoomShareController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomStateEvent.class, ThreadMode.MAIN),
        }));

        // SID3Event has this single subscriber, on BACKGROUND, while TCPTimeoutEvent is MAIN here.
        putIndex(new SimpleSubscriberInfo(HorseStealthModeDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // The sidelivelist.fragment FollowLivesFragment, keyed separately from the imported class
        // of the same simple name.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment.FollowLivesFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // A single LoginOutEvent handler on MAIN.
        putIndex(new SimpleSubscriberInfo(FullscreenActDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // With fifteen records this is the largest entry. It mixes MAIN and BACKGROUND and has one
        // POSTING handler, for OnAnchorFanUpdateEvent. GamePersonalInfoDialogFragment keeps its
        // own handlers in a separate entry.
        putIndex(new SimpleSubscriberInfo(BasePersonalInfoDialogFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CareEventHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserInfoEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID517Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6166Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID514Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomNoticeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GlobalStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnAnchorFanUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42473Event.class, ThreadMode.BACKGROUND),
        }));

        // ChannelStateEvent is BACKGROUND here but MAIN in RoomBarrageController. The other three
        // handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(ChannelClosingController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41603Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChannelStateEvent.class, ThreadMode.BACKGROUND),
        }));

        // RoomVoiceLinkController is named with its full path. SID41357Event and SID41253Event
        // each have only this subscriber, both on BACKGROUND.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.roomcontrollers.RoomVoiceLinkController.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SID41357Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41253Event.class, ThreadMode.BACKGROUND),
        }));

    }

    /**
     * Takes the key from info.getSubscriberClass(), so the key and the stored entry always name
     * the same class. The method is private and called only from the static block, so the map's
     * contents are fixed once class initialization ends.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup with no superclass search here. The library does the walking and
        // calls this method again for each superclass.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Returns the stored entry, or null for any class not listed, including subclasses of
        // listed classes. After a null, the library falls back to scanning that one class by
        // reflection.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
