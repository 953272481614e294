/*
 * Maps subscriber classes to their EventBus handler descriptions so that EventBus can find
 * handlers without scanning each class by reflection at register time. A static initializer fills
 * one shared map with a SimpleSubscriberInfo per class. Each entry lists the handler method name,
 * the event type it takes and the thread it runs on. EventBus then calls getSubscriberInfo with
 * each class it examines during register and uses the returned entry, or falls back to reflection
 * for that class when the result is null. The map is written only during class initialization and
 * only read afterwards.
 */
package com.netease.cc.eventbus.apt;

import app.state.StateHolder;

import com.netease.cc.zenvario.AntiAddictionEvent;

import phonebind.BindPhoneManager;

import app.event.BindPhoneSuccessEvent;

import app.chat.BlacklistEvent;

import broadcast.BroadcastEventSubscriber;


import channel.ChannelSubscriber;

import com.netease.cc.activity.mine.util.EltaTraJwtImpl;
import com.netease.cc.activity.more.blacklist.BlacklistActivity;
import com.netease.cc.activity.more.feedback.FeedBackRecordActivity;
import com.netease.cc.activity.more.feedback.FeedBackUploadActivity;
import com.netease.cc.activity.more.feedback.FeedBackUploadBaseFragment;
import com.netease.cc.activity.more.feedback.FeedBackUploadFragment;
import com.netease.cc.activity.more.feedback.NtGmActivity;
import com.netease.cc.activity.more.mytab.GMallActivity;
import com.netease.cc.activity.more.mytab.QrCaptureActivity;
import com.netease.cc.activity.more.setting.AccountSafetyActivity;
import com.netease.cc.activity.more.setting.ConsumeSettingActivity;
import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.activity.more.setting.PrivacyActivity;
import com.netease.cc.activity.more.setting.SettingActivity;
import com.netease.cc.activity.more.setting.controller.CommonSettingController;
import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.zenvario.activity.ZenvaRioMainActivity;
import com.netease.cc.zenvario.activity.ZenvaRioOfficialMainActivity;
import com.netease.cc.zenvario.fragment.ZenvaRioBaseDialogFragment;
import com.netease.cc.zenvario.fragment.ZenvaRioGuideDialogFragment;
import com.netease.cc.zenvario.fragment.ZenvaRioPasswordDialogFragment;
import com.netease.cc.zenvario.fragment.ZenvaRioSettingDialogFragment;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.appstart.GDPRHelper;
import com.netease.cc.auth.realnameauth.RealNameAuthActivity;
import com.netease.cc.auth.realnameauth.fragment.PhotosAuthFragment;
import com.netease.cc.auth.realnameauth.fragment.VideoAuthFragment;
import com.netease.cc.auth.withdrawauth.WithdrawAuthActivity;
import com.netease.cc.auth.withdrawauth.fragment.UploadPhotoFragment;
import com.netease.cc.auth.withdrawauth.fragment.UploadVideoFragment;
import com.netease.cc.auth.zhimaauth.ZhimaAuthActivity;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.bindphone.BindPhoneActivity;
import com.netease.cc.bindphone.fragment.BindNewPhoneFragment;
import com.netease.cc.bindphone.fragment.ChangeBindPhoneFragment;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.QRLoginErrorEvent;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.SID40Event;
import com.netease.cc.common.tcp.event.SID41220Event;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID42711Event;
import com.netease.cc.common.tcp.event.SID5Event;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.TcpHeartBeatEvent;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.tcp.event.login.ThirdAuthorizeExpiredEvent;
import com.netease.cc.even.TabTapTapEvent;
import com.netease.cc.event.BannerActDestroyEvent;
import com.netease.cc.live.fragment.game.AllSubGameListDialogFragment;
import com.netease.cc.live.torrabex.TorraBexPresenter;
import com.netease.cc.live.torrabex.model.SubscripStatusChangeModel;
import com.netease.cc.main.accompany.core.ListViController;
import com.netease.cc.main.zenrator.ZenraTorActivity;
import com.netease.cc.main.follow.LorleNoFollowRecommendDialogFragment;
import com.netease.cc.main.fragment.CCMainFragment;
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager;
import com.netease.cc.main.funtcion.exposure.game.observer.SimpleExposureObserver;
import com.netease.cc.main.play2021.match.PlayMatchEffectDialog;
import com.netease.cc.main.play2021.room.controller.PlayRoomFollowRoomViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomHistoryRoomViController;
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;
import com.netease.cc.main.util.AppUpdateChecker;
import com.netease.cc.main.util.OrderNotificationManager;
import com.netease.cc.model.DarkModeEvent;
import com.netease.cc.ixtaria.fragment.AccompanyConfirmOrderDialogFragment;
import com.netease.cc.ixtaria.fragment.AccompanyInfoFragment;

import app.model3.TimedLabel;

import app.gift.di.GiftShelfEvent;

import app.pair.IntPair;

import app.follow.FollowResult;


import im.RefreshImMessageEvent;

import java.util.HashMap;
import java.util.Map;

import lorleno.follow.LorleNoFollowManager;

import event.AccompanyOrderEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import ixtaria.IxtaRiaInfoViewModel;

import realname.RealNameInfoUploader;

import app.audio.event.EmptyEvent;
import app.audio.event.PositionEvent;

/**
 * EventBus only consults this index if an instance of it is added to the EventBus builder before
 * the bus is built. Registering a class listed here then skips the annotation scan for that class.
 * Handler methods are still located by reflection on the exact name and parameter type, so these
 * entries must stay in step with the subscriber classes.
 */
public class COMPONENTMAIN_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a subclass finds no entry under its own key. Two classes
     * with the same simple name in different packages, such as the two ListViController types and
     * the two IntPair types, are separate keys.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every put happens inside this static block. The JVM
        // completes class initialization before any thread can call getSubscriberInfo, and that
        // makes the filled map visible to all threads.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument in each SimpleSubscriberInfo asks EventBus to keep walking up the
        // superclass chain after this class. When a registered object's parent class also has an
        // entry here, the parent's handlers are collected too.
        putIndex(new SimpleSubscriberInfo(ConsumeSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EmptyEvent.class, ThreadMode.MAIN),
        }));

        // Kept as its own entry rather than merged into any subclass. If a registered class
        // extends this one, EventBus reaches it only through the superclass walk enabled by the
        // true flag.
        putIndex(new SimpleSubscriberInfo(FeedBackUploadBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(QrCaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZenvaRioBaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means that a post from the main thread calls the handler directly. A
        // post from any other thread is queued onto the Android main looper, so these handlers may
        // touch views.
        putIndex(new SimpleSubscriberInfo(PlayMatchEffectDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.MAIN),
        }));

        // Several handlers in one class share the name onEvent and differ only by parameter type.
        // EventBus resolves each row by name plus event class, so each row here maps to a distinct
        // overload.
        putIndex(new SimpleSubscriberInfo(PhotosAuthFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NtGmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID40Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZenvaRioSettingDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID5Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AntiAddictionEvent.class, ThreadMode.MAIN),
        }));

        // The event type does not have to be named as an event. Any class, such as this model, can
        // be posted and delivered as long as the subscriber has an onEvent overload taking it.
        putIndex(new SimpleSubscriberInfo(TorraBexPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SubscripStatusChangeModel.class, ThreadMode.MAIN),
        }));

        // Thread modes are per handler, not per class. Here PermissionResultEvent runs on the main
        // thread while SID40Event and TCPTimeoutEvent use BACKGROUND. BACKGROUND means a post from
        // the main thread is handed to EventBus's background executor one at a time, while a post
        // from another thread runs the handler on that posting thread.
        putIndex(new SimpleSubscriberInfo(FeedBackUploadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID40Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // The same event type can be routed differently by each subscriber. TCPTimeoutEvent is
        // MAIN here but BACKGROUND in FeedBackUploadFragment, so one post may run handlers on
        // different threads.
        putIndex(new SimpleSubscriberInfo(ChangeBindPhoneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BindPhoneSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SimpleExposureObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GiftShelfEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UploadPhotoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZenvaRioGuideDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PlayRoomHistoryRoomViController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Because every listed handler for this class is MAIN, a PhoneNetworkStateEvent posted
        // from a worker thread still reaches it later through the main looper, not immediately
        // inside post.
        putIndex(new SimpleSubscriberInfo(CCMain.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhoneNetworkStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedBackUploadActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // The entries for ZenvaRioMainActivity and ZenvaRioOfficialMainActivity are identical but
        // independent. Changing one handler signature means updating only the row for that class.
        putIndex(new SimpleSubscriberInfo(ZenvaRioMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GDPRHelper.AgreementEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EltaTraJwtImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BannerActDestroyEvent.class, ThreadMode.BACKGROUND),
        }));

        // The five-argument form sets priority 0 and sticky true for TabIndexEvent. On register,
        // EventBus immediately delivers the latest TabIndexEvent stored by postSticky, if there is
        // one. The DismissEvent row uses the defaults, priority 0 and not sticky, so it only
        // receives posts made after registration.
        putIndex(new SimpleSubscriberInfo(PlayPageSubTabStripView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AllSubGameListDialogFragment.DismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PlayPageSubTabStripView.TabIndexEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // This class mixes modes. The heartbeat and LoginOutEvent run on the main thread, while
        // SID5Event and TCPTimeoutEvent are BACKGROUND. A main-thread post of those two therefore
        // runs on the background executor, at the same time as later main-thread handlers on the
        // same instance.
        putIndex(new SimpleSubscriberInfo(ZenvaRioController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TcpHeartBeatEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID5Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RealNameInfoUploader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41220Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(AccountSafetyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BindPhoneSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZenvaRioOfficialMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GDPRHelper.AgreementEvent.class, ThreadMode.MAIN),
        }));

        // With EventBus's default event inheritance, posting any event whose class extends or
        // implements CcEvent also reaches the CcEvent handler. That handler then runs in
        // BACKGROUND mode alongside any more specific handler for the same post.
        putIndex(new SimpleSubscriberInfo(OrderNotificationManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AccompanyOrderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CcEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(AppUpdateChecker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ListViController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", StateHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TabTapTapEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZhimaAuthActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PhoneNetworkStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindPhoneManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // The method name does not have to be onEvent. Here the TCPTimeoutEvent handler is looked
        // up as onEventTimeout, and renaming that method without changing this string makes
        // registration of this class fail.
        putIndex(new SimpleSubscriberInfo(RealNameAuthActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41220Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTimeout", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ZenvaRioPasswordDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID5Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UploadVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GMallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LorleNoFollowRecommendDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowResult.class, ThreadMode.MAIN),
        }));

        // Fully qualified because ListViController from the accompany package is already imported.
        // The two classes are separate keys with different handler lists.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.main.play2021.core.ListViController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TabTapTapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DarkModeEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers registered in one entry. Only the CcEvent one is BACKGROUND, so a single
        // post that matches both CcEvent and one of the login types can run one handler off the
        // main thread and one on it.
        putIndex(new SimpleSubscriberInfo(CCMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CcEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", QRLoginErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ThirdAuthorizeExpiredEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GDPRHelper.AgreementEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshImMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChannelSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LorleNoFollowManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ExitChannelEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedBackRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindNewPhoneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // IntPair here is the imported app.pair type, which is distinct from app.exposure.IntPair
        // used by GameExposureManager. Posting one of them never reaches a handler declared for
        // the other.
        putIndex(new SimpleSubscriberInfo(ZenraTorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID11Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IntPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WithdrawAuthActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PrivacyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID42711Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindBigGodActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
        }));

        // The only handler here is BACKGROUND, so when a BlacklistEvent is posted from the main
        // thread its handler runs on EventBus's background executor.
        putIndex(new SimpleSubscriberInfo(BlacklistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(AccompanyConfirmOrderDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Written fully qualified because the simple name IntPair already refers to
        // app.pair.IntPair in this file. An app.pair.IntPair post does not match this row.
        putIndex(new SimpleSubscriberInfo(GameExposureManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.exposure.IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PlayRoomFollowRoomViController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccompanyInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
        }));

        // TimedLabel is posted and received like any other event. Its handler shares the main
        // thread with the login handlers, so all three run in the order their posts reach the main
        // looper.
        putIndex(new SimpleSubscriberInfo(CommonSettingController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TimedLabel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MoreDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DarkModeEvent.class, ThreadMode.MAIN),
        }));

        // FollowBtnEvent is written fully qualified without an import. SID41927Event is BACKGROUND
        // here but MAIN in OrderNotificationManager, AccompanyConfirmOrderDialogFragment and
        // AccompanyInfoFragment.
        putIndex(new SimpleSubscriberInfo(IxtaRiaInfoViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.FollowBtnEvent.class, ThreadMode.MAIN),
        }));

        // A single BACKGROUND handler for SID41253Event. Posts from worker threads call it
        // directly on the posting thread, and main-thread posts go to the background executor.
        putIndex(new SimpleSubscriberInfo(BroadcastEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41253Event.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(VideoAuthFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Uses the subscriber class from the info as the key, so a second put for the same class would
     * replace the earlier entry rather than merge the handler lists.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus for each class it checks while finding handlers for a registered object,
     * including superclasses reached because of the true flag.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup is an exact class match. For example, if an anonymous subclass of
        // SettingActivity were registered, its own class would miss here, and only the superclass
        // walk would reach the SettingActivity entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // A null result makes EventBus fall back to scanning this class's annotated methods by
            // reflection. Classes missing from this map still work, only more slowly.
            return null;
        }
    }
}
