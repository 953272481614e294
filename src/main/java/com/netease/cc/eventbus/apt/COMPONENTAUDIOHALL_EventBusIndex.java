/*
 * Builds a fixed table that tells the EventBus library, for each listed subscriber class, which
 * handler methods take which event types and on which thread each one runs, so registration can
 * skip scanning that class by reflection. The static initializer fills the table once through
 * putIndex, and getSubscriberInfo only reads it afterwards. The table takes effect once an
 * instance of this class is added to an EventBus builder. When an object registers, the library
 * asks the index for its class and resolves each listed method by name and parameter type. A class
 * that is not listed gets null, and the library then tries other indexes or falls back to
 * reflection.
 */
package com.netease.cc.eventbus.apt;

import com.netease.cc.activity.solnenia.FascinateAnimModel;
import com.netease.cc.activity.channel.game.model.Game3DEffectEvent;
import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;
import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.SolneNiaInviteFansController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.audiohall.controller.AudioSpeakRingController;
import com.netease.cc.solnenia.controller.acrosspk.AudioCrossPKController;
import com.netease.cc.solnenia.controller.acrosspk.BaseAudioCrossPKController;
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossHallEvent;
import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;
import com.netease.cc.solnenia.controller.audiohallvoiceface.VoiceFaceController;
import com.netease.cc.solnenia.controller.capture.SolneNiaCaptureController;
import com.netease.cc.audiohall.controller.decoration.AudioHallDecorationController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;
import com.netease.cc.solnenia.controller.foolsclown.SolneNiaFoolsClownController;
import com.netease.cc.audiohall.controller.guestcard.AudioDorviViaController;
import com.netease.cc.audiohall.controller.guestcard.view.AudioDorviViaDialog;
import com.netease.cc.solnenia.controller.guide.SolneNiaDatingNewbieGuideController;
import com.netease.cc.solnenia.controller.longclickguard.AHLongClickSeatGuideController;
import com.netease.cc.solnenia.controller.member.SolneNiaMemberFragment;
import com.netease.cc.audiohall.controller.viproom.AudioVipDorviViaFragment;
import com.netease.cc.audiohall.controller.viproom.AudioVipRoomController;
import com.netease.cc.solnenia.fragment.SolneNiaCareGuideDialogFragment;
import com.netease.cc.solnenia.fragment.SolneNiaInviteFansFragment;
import com.netease.cc.solnenia.fragment.SolneNiaUserManagerFragment;
import com.netease.cc.solnenia.link.SolneNiaGrabSeatFragment;
import com.netease.cc.solnenia.link.SolneNiaLinkGiftController;
import com.netease.cc.solnenia.link.SolneNiaSeatInfoDialogFragment;
import com.netease.cc.solnenia.link.liveseat.controller.SolneNiaDatingLinkController;
import com.netease.cc.solnenia.link.view.ChampagneKingSeatAnimation;
import com.netease.cc.solnenia.manage.SolneNiaManagementAssistant;
import com.netease.cc.solnenia.manage.fragment.SolneNiaCreateDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserButtonController;
import com.netease.cc.solnenia.personalinfo.controller.UserInfoDataController;
import com.netease.cc.solnenia.personalinfo.controller.UserProfileController;
import com.netease.cc.solnenia.personalinfo.controller.UserTagController;
import com.netease.cc.solnenia.plugin.SolneNiaControlPanelDialogFragment;
import com.netease.cc.solnenia.plugin.accompany.AccompanyLinkListFragment;
import com.netease.cc.solnenia.plugin.accompany.WaitingAuditionPlayerListFragment;
import com.netease.cc.solnenia.plugin.accompany.WaitingOrderBossListFragment;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaInvitationFragment;
import com.netease.cc.solnenia.plugin.seat.SolneNiaSeatFragment;
import com.netease.cc.solnenia.plugin.viewer.SolneNiaSearchViewerDialogFragment;
import com.netease.cc.solnenia.plugin.viewer.viewcontroller.SolneNiaViewerSearchViewController;
import com.netease.cc.solnenia.plugin.viewer.viewcontroller.SolneNiaViewerTabViewController;
import com.netease.cc.solnenia.plugin.viewer.viewcontroller.BaseSolneNiaViewerListController;
import com.netease.cc.common.event.UserFollowGuestMsgClickEvent;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.SID40989Event;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41878Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID41982Event;
import com.netease.cc.common.tcp.event.SID42003Event;
import com.netease.cc.common.tcp.event.SID42222Event;
import com.netease.cc.common.tcp.event.SID42223Event;
import com.netease.cc.common.tcp.event.SID42239Event;
import com.netease.cc.common.tcp.event.SID42240Event;
import com.netease.cc.common.tcp.event.SID42271Event;
import com.netease.cc.common.tcp.event.SID42289AudioSpeakRingEvent;
import com.netease.cc.common.tcp.event.SID42318Event;
import com.netease.cc.common.tcp.event.SID42331Event;
import com.netease.cc.common.tcp.event.SID42365SolneNiaDateLinkEvent;
import com.netease.cc.common.tcp.event.SID42366Event;
import com.netease.cc.common.tcp.event.SID42374Event;
import com.netease.cc.common.tcp.event.SID42390Event;
import com.netease.cc.common.tcp.event.SID42478Event;
import com.netease.cc.common.tcp.event.SID42500Event;
import com.netease.cc.common.tcp.event.SID42517Event;
import com.netease.cc.common.tcp.event.SID42537Event;
import com.netease.cc.common.tcp.event.SID42551Event;
import com.netease.cc.common.tcp.event.SID42585Event;
import com.netease.cc.common.tcp.event.SID42698Event;
import com.netease.cc.common.tcp.event.SID42736Event;
import com.netease.cc.common.tcp.event.SID42847Event;
import com.netease.cc.common.tcp.event.SID42883Event;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.SID63Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.js.CoverUploadController;

import accompanyevent.SolneNiaAccompanyEventHandler;
import audioeffect.AudioEffectUtil;
import app.audio.event.AudioCaptureEvent;
import app.audio.event.BooleanEvent;
import app.audio.event.EmptyMarker;
import app.audio.event.ModeEvent;
import app.audio.event.VoiceSeatEmojiEvent;
import app.audio2.AudioFocusChangedEvent;
import channel.message.RoomListItem;
import memberlist.AudioHallDateLinkEventHandler;
import solnenia.SolneNiaDecorationPresenter;
import app.model.flags.IntHolder;
import app.follow.FollowResult;
import lordenor.gametype.GameTypeEvent;
import audioevent.AudioHallGiftEvent;
import app.solnenia.invite.AnnouncementEntryController;
import app.solnenia.invite.SolneNiaGiftLeaderController;
import app.solnenia.invite.SolneNiaNewVersionController;
import app.solnenia.invite.SolneNiaInviteController;
import app.solnenia.invite.AccompanyOrderController;
import app.solnenia.invite.FascinateAnimController;
import app.state2.SolneNiaEvent;
import app.solnenia.heartplay.AudioHeartPlayController;
import brivolia.SolneNiaLinkManager;
import love.rank.LoveRankViewModel;
import event.ValueEvent;
import app.notify.Placeholder;
import app.notify.ToastEvent;
import app.model3.Counter;
import seattips.AudioSeatTipsEvent;
import cydelia.ThemeEvent;
import solnenia.seat.DatingStateChangedEvent;
import app.solnenia.stamp.StampViewModel;
import solnenia.voicegift.VoiceGiftViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Index mapping each subscriber class to its event handler methods and their thread modes.
 */
public class COMPONENTAUDIOHALL_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. It is written only while the class initializes and never changed
     * afterwards. Later reads from the main thread or from EventBus's worker threads therefore see
     * the complete map, because class initialization finishes before any other thread can use the
     * class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only by the putIndex calls below. Keys are matched by exact class, so a subclass
        // of a listed class has no entry of its own. A second entry for the same class would
        // silently replace the first.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry in this table passes true as the shouldCheckSuperclass argument of
        // SimpleSubscriberInfo. Each SubscriberMethodInfo keeps the default priority and is not
        // sticky. Under ThreadMode.BACKGROUND, a post made from the main thread reaches the
        // handler on EventBus's background thread. A post made from a worker thread runs the
        // handler on that same thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaViewerTabViewController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RoomListItem.class, ThreadMode.BACKGROUND),
        }));

        // Two overloads of onEvent with different thread modes. The SID42365SolneNiaDateLinkEvent
        // handler runs off the main thread and the Game3DEffectEvent handler runs on it, so any
        // state they share is reached from two threads.
        putIndex(new SimpleSubscriberInfo(SolneNiaDatingWeddingMomentController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42365SolneNiaDateLinkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", Game3DEffectEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run under BACKGROUND. SID42223Event also reaches
        // SolneNiaGiftNumController, and both classes keep the default priority. The order in
        // which the two receive one post therefore follows the order in which they registered.
        putIndex(new SimpleSubscriberInfo(SolneNiaGiftLeaderController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ModeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID42223Event.class, ThreadMode.BACKGROUND),
        }));

        // The largest entry, with thirteen handlers: eleven run on the main thread and two, for
        // SID41016Event and SID42271Event, under BACKGROUND. All are overloads of onEvent told
        // apart only by parameter type, so each event type can appear once per class. Methods are
        // looked up by name and parameter type when the class registers. Renaming one, or changing
        // its parameter, without updating this list makes registration throw.
        putIndex(new SimpleSubscriberInfo(SolneNiaLiveViewController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Placeholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaLiveViewController.SolneNiaSeatUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaLiveViewController.SolneNiaModeRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42003Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID59Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42517Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AudioSeatTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AudioCrossHallEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42271Event.class, ThreadMode.BACKGROUND),
        }));

        // GameTypeEvent, LoginSuccessEvent and SID63Event arrive under BACKGROUND, while
        // UserFollowGuestMsgClickEvent and LoginOutEvent arrive on the main thread. Other classes
        // here take GameTypeEvent and LoginSuccessEvent on the main thread, so one post reaches
        // this controller and those classes on different threads.
        putIndex(new SimpleSubscriberInfo(AudioVipRoomController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameTypeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", UserFollowGuestMsgClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID63Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // One handler, run under BACKGROUND. When SID42223Event is posted from the main thread it
        // runs off that thread, so any view work the handler does must be handed back to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaGiftNumController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42223Event.class, ThreadMode.BACKGROUND),
        }));

        // SID539Event is taken under BACKGROUND here, as it is in SolneNiaInviteFansController and
        // SolneNiaCareGuideController, the only other classes that list it.
        putIndex(new SimpleSubscriberInfo(SolneNiaInviteFansFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID539Event.class, ThreadMode.BACKGROUND),
        }));

        // SID40989Event runs in the background while TCPTimeoutEvent runs on the main thread, so
        // the two handlers of this class can run at the same time.
        putIndex(new SimpleSubscriberInfo(SolneNiaViewerSearchViewController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID40989Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers run on the main thread. A post made from the main thread calls them
        // directly and blocks the poster until they return. A post from another thread is queued
        // to the main looper.
        putIndex(new SimpleSubscriberInfo(AHLongClickSeatGuideController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DatingStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42847Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // TCPTimeoutEvent is listed by eight classes in this table. Five take it on the main
        // thread. Three take it under BACKGROUND: BaseSolneNiaPKController,
        // AudioHallDecorationController and BaseAudioCrossPKController.
        putIndex(new SimpleSubscriberInfo(SolneNiaSearchViewerDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // LoginSuccessEvent is taken on the main thread here, unlike AudioVipRoomController, which
        // takes it under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(WaitingAuditionPlayerListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The refresh event nested in SolneNiaLiveViewController is also received by
        // SolneNiaDatingNewbieGuideController, so changing that nested class affects both
        // subscribers.
        putIndex(new SimpleSubscriberInfo(SolneNiaDiscoController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42331Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SolneNiaLiveViewController.SolneNiaRefreshEvent.class, ThreadMode.MAIN),
        }));

        // SolneNiaEvent is listed by twenty-two classes in this table, more than any other type,
        // and every one of them takes it on the main thread. One post runs all those handlers one
        // after another on that thread.
        putIndex(new SimpleSubscriberInfo(AccompanyLinkListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers, all on the main thread. FollowResult reaches this class through onEvent
        // but reaches SolneNiaLinkGiftController through onEventCare. The name in each entry must
        // match the declared method exactly.
        putIndex(new SimpleSubscriberInfo(UserButtonController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EmptyMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID517Event.class, ThreadMode.MAIN),
        }));

        // The event type is the CoverUploadEvent class nested in CoverUploadController, so moving
        // or renaming that nested class means changing this entry too.
        putIndex(new SimpleSubscriberInfo(SolneNiaCreateDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CoverUploadController.CoverUploadEvent.class, ThreadMode.MAIN),
        }));

        // ValueEvent is listed only here, with a single main-thread handler.
        putIndex(new SimpleSubscriberInfo(SolneNiaMemberFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ValueEvent.class, ThreadMode.MAIN),
        }));

        // SID42698Event arrives under BACKGROUND, while SID59Event and LoginOutEvent arrive on the
        // main thread. Every class in this table that lists LoginOutEvent takes it on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(AudioDorviViaController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42698Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID59Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // SID59Event runs here under BACKGROUND, as it does in SolneNiaInviteController, while
        // four other classes take it on the main thread. This controller's other four handlers run
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID59Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", AudioHallGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameTypeEvent.class, ThreadMode.MAIN),
        }));

        // AudioFocusChangedEvent is listed only here and in AudioDorviViaDialog, and both take it
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(AudioVipDorviViaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AudioFocusChangedEvent.class, ThreadMode.MAIN),
        }));

        // A single main-thread SolneNiaEvent handler. The index lists no other event type for this
        // class.
        putIndex(new SimpleSubscriberInfo(SolneNiaDecorationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // SID3Event comes in under BACKGROUND and LoginStateChangeEvent on the main thread.
        // LoginStateChangeEvent is listed nowhere else in this table.
        putIndex(new SimpleSubscriberInfo(UserInfoDataController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginStateChangeEvent.class, ThreadMode.MAIN),
        }));

        // RoomListItem is taken here on the main thread, whereas SolneNiaViewerTabViewController
        // takes the same type under BACKGROUND. One post therefore reaches the two classes on
        // different threads.
        putIndex(new SimpleSubscriberInfo(SolneNiaControlPanelDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomListItem.class, ThreadMode.MAIN),
        }));

        // One main-thread handler, matching the entry for AudioVipDorviViaFragment.
        putIndex(new SimpleSubscriberInfo(AudioDorviViaDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AudioFocusChangedEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers run under BACKGROUND, including TCPTimeoutEvent. The entry is keyed by
        // this base class. When a subclass registers, EventBus by default moves up the class chain
        // and asks the index for each superclass, so these handlers are found through this entry.
        putIndex(new SimpleSubscriberInfo(BaseSolneNiaPKController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41878Event.class, ThreadMode.BACKGROUND),
        }));

        // SimpleSubscriberInfo resolves each listed method with getDeclaredMethod, so a listed
        // method must be declared in the keyed class itself. A handler inherited from elsewhere is
        // found only through its own class's entry or by reflection.
        putIndex(new SimpleSubscriberInfo(BaseSolneNiaViewerListController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // Written with its full package name instead of an import; the class object is the same
        // either way. SID42318Event is also taken under BACKGROUND by StampViewModel.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.audiohall.controller.SolneNiaStampDecorationEffectController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42318Event.class, ThreadMode.BACKGROUND),
        }));

        // A single main-thread SolneNiaEvent handler.
        putIndex(new SimpleSubscriberInfo(SolneNiaFoolsClownController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers, all on the main thread. ToastEvent is listed by no other class, and the
        // refresh event is the type nested in SolneNiaLiveViewController.
        putIndex(new SimpleSubscriberInfo(SolneNiaDatingNewbieGuideController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaLiveViewController.SolneNiaRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ToastEvent.class, ThreadMode.MAIN),
        }));

        // SID41927Event is handled here in the background and by SolneNiaLiveViewController on
        // the main thread. One post reaches both on different threads, in no fixed order.
        putIndex(new SimpleSubscriberInfo(AccompanyOrderController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41253Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.BACKGROUND),
        }));

        // A single main-thread SolneNiaEvent handler, the same shape as the entry for
        // AccompanyLinkListFragment.
        putIndex(new SimpleSubscriberInfo(WaitingOrderBossListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // SID42537Event is listed only here and is delivered under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(LoveRankViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42537Event.class, ThreadMode.BACKGROUND),
        }));

        // The FollowResult handler is named onEventCare rather than onEvent, so it is a separate
        // method and not an overload. The entry must carry that exact name for registration to
        // resolve it.
        putIndex(new SimpleSubscriberInfo(SolneNiaLinkGiftController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCare", FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // PermissionResultEvent runs on the main thread, as in SolneNiaManagementAssistant, while
        // SID59Event runs under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(SolneNiaInviteController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID59Event.class, ThreadMode.BACKGROUND),
        }));

        // A single main-thread SolneNiaEvent handler.
        putIndex(new SimpleSubscriberInfo(SolneNiaSeatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // SID6166Event is listed only here and is delivered under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(UserTagController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID6166Event.class, ThreadMode.BACKGROUND),
        }));

        // The second handler is named onCaptureEvent. Both handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaCaptureController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42883Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCaptureEvent", AudioCaptureEvent.class, ThreadMode.MAIN),
        }));

        // Both event types are listed only here and both run under BACKGROUND. When they are
        // posted from the main thread, they queue on EventBus's single background thread and run
        // one after another.
        putIndex(new SimpleSubscriberInfo(AudioHallDateLinkEventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42366Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID42374Event.class, ThreadMode.BACKGROUND),
        }));

        // One handler, delivered under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(StampViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42318Event.class, ThreadMode.BACKGROUND),
        }));

        // SolneNiaEvent runs on the main thread and SID539Event under BACKGROUND, so this
        // controller is called from two threads.
        putIndex(new SimpleSubscriberInfo(SolneNiaInviteFansController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID539Event.class, ThreadMode.BACKGROUND),
        }));

        // A single SID59Event handler on the main thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaGrabSeatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID59Event.class, ThreadMode.MAIN),
        }));

        // Game3DEffectEvent runs on the main thread, as it does in
        // SolneNiaDatingWeddingMomentController. This entry is separate from the entry for
        // BaseAudioCrossPKController below.
        putIndex(new SimpleSubscriberInfo(AudioCrossPKController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Game3DEffectEvent.class, ThreadMode.MAIN),
        }));

        // One BACKGROUND handler. SID42478Event is listed only here.
        putIndex(new SimpleSubscriberInfo(SolneNiaAccompanyEventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42478Event.class, ThreadMode.BACKGROUND),
        }));

        // Three handlers, all on the main thread. None of them uses BACKGROUND.
        putIndex(new SimpleSubscriberInfo(SolneNiaUserManagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID59Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.MAIN),
        }));

        // Three handlers, all on the main thread. BooleanEvent and ThemeEvent are listed only
        // here.
        putIndex(new SimpleSubscriberInfo(SolneNiaSkinController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42239Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BooleanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ThemeEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers, all on the main thread. They include GameTypeEvent and LoginSuccessEvent,
        // which AudioVipRoomController takes under BACKGROUND. SID42736Event and
        // RoomSendGiftSucceedEvent appear nowhere else in this table.
        putIndex(new SimpleSubscriberInfo(AudioHeartPlayController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42736Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RoomSendGiftSucceedEvent.class, ThreadMode.MAIN),
        }));

        // SID512Event and SID514Event, both on the main thread. SID514Event is listed only here.
        putIndex(new SimpleSubscriberInfo(SolneNiaLinkManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID514Event.class, ThreadMode.MAIN),
        }));

        // The event type here is AudioEffectUtil itself. With EventBus's default event
        // inheritance, posts of that class or of any subclass reach this handler.
        putIndex(new SimpleSubscriberInfo(ChampagneKingSeatAnimation.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AudioEffectUtil.class, ThreadMode.MAIN),
        }));

        // FascinateAnimModel is the posted event type, handled once on the main thread.
        putIndex(new SimpleSubscriberInfo(FascinateAnimController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FascinateAnimModel.class, ThreadMode.MAIN),
        }));

        // A single main-thread SolneNiaEvent handler.
        putIndex(new SimpleSubscriberInfo(SolneNiaNewVersionController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // SID42365SolneNiaDateLinkEvent runs under BACKGROUND, as it does in
        // SolneNiaDatingWeddingMomentController. The SolneNiaEvent and TCPTimeoutEvent handlers
        // run on the main thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaDatingLinkController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42365SolneNiaDateLinkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // SolneNiaEvent runs on the main thread and SID42551Event under BACKGROUND, so this view
        // model receives calls from two threads.
        putIndex(new SimpleSubscriberInfo(VoiceGiftViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42551Event.class, ThreadMode.BACKGROUND),
        }));

        // Counter and SolneNiaEvent, both on the main thread. Counter is listed only here.
        putIndex(new SimpleSubscriberInfo(UserProfileController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Counter.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // SID42003Event is handled here in the background but by SolneNiaLiveViewController on
        // the main thread. SID512Event is handled on the main thread here and in the other classes
        // that list it.
        putIndex(new SimpleSubscriberInfo(SolneNiaSeatInfoDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID512Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42003Event.class, ThreadMode.BACKGROUND),
        }));

        // SID42289AudioSpeakRingEvent is listed only here and is delivered under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(AudioSpeakRingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42289AudioSpeakRingEvent.class, ThreadMode.BACKGROUND),
        }));

        // Three handlers, all on the main thread. SID513Event and SID42500Event are listed only
        // here.
        putIndex(new SimpleSubscriberInfo(AnnouncementEntryController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID513Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42500Event.class, ThreadMode.MAIN),
        }));

        // Both handlers run under BACKGROUND, TCPTimeoutEvent included.
        putIndex(new SimpleSubscriberInfo(AudioHallDecorationController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42390Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // SID42222Event runs under BACKGROUND, while SolneNiaEvent and VoiceSeatEmojiEvent run on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(VoiceFaceController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42222Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VoiceSeatEmojiEvent.class, ThreadMode.MAIN),
        }));

        // SID42585Event and TCPTimeoutEvent both run under BACKGROUND. Like
        // BaseSolneNiaPKController, this entry is keyed by the base class.
        putIndex(new SimpleSubscriberInfo(BaseAudioCrossPKController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42585Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // A single main-thread SolneNiaEvent handler.
        putIndex(new SimpleSubscriberInfo(SolneNiaInvitationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

        // A single LoginOutEvent handler on the main thread.
        putIndex(new SimpleSubscriberInfo(SolneNiaCareGuideDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // SolneNiaEvent runs on the main thread. SID539Event and SID41016Event run under
        // BACKGROUND, and SolneNiaLiveViewController also takes SID41016Event under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(SolneNiaCareGuideController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID539Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.BACKGROUND),
        }));

        // Four handlers, all on the main thread. They include LoginSuccessEvent, which
        // AudioVipRoomController takes under BACKGROUND.
        putIndex(new SimpleSubscriberInfo(SolneNiaManagementAssistant.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SolneNiaEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores one entry under the class that the info itself reports. It is called only from the
     * static initializer, so no locking is used.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus's method finder calls this for each class it inspects during register. It returns
     * the prebuilt entry only on an exact class match. For any other class, including a subclass
     * of a listed class, it returns null, and the finder moves on to other indexes or to
     * reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map lookup gave, so an unlisted class always yields null.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
