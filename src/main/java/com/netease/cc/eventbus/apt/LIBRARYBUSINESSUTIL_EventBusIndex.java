/*
 * Builds a fixed lookup table for greenrobot EventBus that lists, for each subscriber class, which
 * handler methods it has, which event type each one takes, and on which thread EventBus calls it,
 * so EventBus does not have to scan these classes by reflection. The static block fills one map
 * through putIndex when the class loads, keyed by the exact Class object. After that,
 * getSubscriberInfo only reads the map. When EventBus is built with this index, it asks
 * getSubscriberInfo about each class it registers, and a null answer lets EventBus fall back to
 * its reflection scan for that class.
 */
package com.netease.cc.eventbus.apt;

import app.chat.BlacklistEvent;

import app.audio2.AudioFocusChangedEvent;

import app.telmevia.SolneNiaUserDecorationViewModel;

import app.gift5.GiftLimitManager;

import app.message.jsbridge.TextHolder;

import app.settings.ToggleState;

import com.netease.cc.activity.banner.BannerActivity;
import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.activity.gift.GiftRealNameViewModel;
import com.netease.cc.activity.star7daysclockin.Star7DaysClockInDataController;
import com.netease.cc.activity.voice.AudioSpeakManager;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.common.tcp.event.ActEvent;
import com.netease.cc.common.tcp.event.JsInputCallback;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.SID2Event;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41253Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID42129Event;
import com.netease.cc.common.tcp.event.SID42390Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.floatwindow.AudioFloatWindowSmallView;
import com.netease.cc.floatwindow.BaseFloatWindowSmallView;
import com.netease.cc.floatwindow.VoiceLiveFloatWindowSmallView;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.js.webview.X5WebViewManager;
import com.netease.cc.library.albums.fragment.AlbumPhotoOptionDialogFragment;
import com.netease.cc.message.share.CCShareActivity;
import com.netease.cc.message.share.fragment.AnchorCardDialogFragment;
import com.netease.cc.message.share.fragment.AnchorCardLoadingDialogFragment;
import com.netease.cc.message.share.fragment.LoadingShareDialogFragment;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.service.TCPTaskReconMgr;
import com.netease.cc.share.ShareCallBack;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.userinfo.protocol.MoreOptPopWinHelper;

import event.ActionEvent;
import event.DataEvent;
import event.FlaggedEvent;
import event.IndexedEvent;
import event.IntentEvent;
import event.ItemEvent;
import event.MessageEvent;
import event.ResultEvent;
import event.SimpleEvent;
import event.StateEvent;
import event.StatusEvent;
import event.TaskEvent;
import event.UpdateEvent;
import event.ValueEvent;
import event.ViewEvent;
import event.ViewFlagEvent;
import event.ViewPayloadEvent;

import audioevent.AudioHallGiftEvent;


import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import zalrebex.ui.NamedItem;

import tornenor.FirstPriceViewModel;

import lordenor.gametype.GameTypeEvent;

/** Maps subscriber classes to their event handler methods. */
public class LIBRARYBUSINESSUTIL_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact Class, not by name or supertype, so a lookup with a subclass's Class does not
     * match its parent's entry. It is written only by putIndex during static initialization.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A HashMap keeps no entry order, which does not matter here because every read is a
        // lookup by key.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo holds a method name, the event parameter type and a
        // ThreadMode. EventBus finds the method on the class by that name and parameter type, so
        // renaming a handler or changing its parameter without changing this entry makes
        // registration fail. The true argument is SimpleSubscriberInfo's shouldCheckSuperclass
        // flag.
        putIndex(new SimpleSubscriberInfo(AudioSpeakManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AudioHallGiftEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers are overloads named onEvent, told apart only by event type. A posted
        // SID2Event reaches only the first one.
        putIndex(new SimpleSubscriberInfo(WebBrowserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID2Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
        }));

        // Logout is delivered on the main thread but login success and SID41253Event on a
        // background thread, so these handlers of one object can run on different threads.
        putIndex(new SimpleSubscriberInfo(GiftRealNameViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41253Event.class, ThreadMode.BACKGROUND),
        }));

        // PhoneNetworkStateEvent also goes to BaseFloatWindowSmallView. Each registered subscriber
        // gets its own call.
        putIndex(new SimpleSubscriberInfo(GameClassifyInfoManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhoneNetworkStateEvent.class, ThreadMode.MAIN),
        }));

        // TCPConnectEvent is also delivered, in the background, to Star7DaysClockInDataController.
        putIndex(new SimpleSubscriberInfo(TCPTaskReconMgr.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TCPConnectEvent.class, ThreadMode.BACKGROUND),
        }));

        // TCPTimeoutEvent goes here in the background and to LoadingShareDialogFragment on the
        // main thread, so one post starts work on two threads.
        putIndex(new SimpleSubscriberInfo(SolneNiaUserDecorationViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID42390Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // The login, login failure and enter-room handlers run in the background, but
        // AudioHallGiftEvent comes on the main thread, as it does for AudioSpeakManager.
        putIndex(new SimpleSubscriberInfo(AudioFloatWindowSmallView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", EnterRoomCallBackEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", AudioHallGiftEvent.class, ThreadMode.MAIN),
        }));

        // LoginOutEvent has many subscribers in this table, some on the main thread and some in
        // the background. Code in one handler cannot count on another subscriber having already
        // run.
        putIndex(new SimpleSubscriberInfo(CCShareActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ShareChannelDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Only BlacklistEvent is indexed for this class. Any other handler it declares is not
        // listed here.
        putIndex(new SimpleSubscriberInfo(MoreOptPopWinHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers run on the main thread, so they may touch views directly.
        putIndex(new SimpleSubscriberInfo(WebBrowserDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Same login pair and threads as AudioFloatWindowSmallView, but without the enter-room and
        // gift handlers.
        putIndex(new SimpleSubscriberInfo(VoiceLiveFloatWindowSmallView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.BACKGROUND),
        }));

        // This is the GiftLimitManager imported from the app.gift5 package. Here SID41016Event
        // runs in the background and the login events run on the main thread. The other
        // GiftLimitManager below runs all three in the background.
        putIndex(new SimpleSubscriberInfo(GiftLimitManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The event type is any class of posted object. A posted TextHolder reaches this handler
        // even though its name does not end in Event.
        putIndex(new SimpleSubscriberInfo(X5WebViewManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TextHolder.class, ThreadMode.MAIN),
        }));

        // Seventeen onEvent overloads, one per event type, all on the main thread. Adding a
        // handler to the class means adding its line here too, or the index omits it.
        putIndex(new SimpleSubscriberInfo(RoomControllerManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ViewPayloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ItemEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TaskEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ViewFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IndexedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ValueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IntentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SimpleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FlaggedEvent.class, ThreadMode.MAIN),
        }));

        // Every handler here runs in the background, including LoginOutEvent, which most other
        // classes in this table take on the main thread.
        putIndex(new SimpleSubscriberInfo(Star7DaysClockInDataController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID42129Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPConnectEvent.class, ThreadMode.BACKGROUND),
        }));

        // PermissionResultEvent is also indexed for JsWebChromeClient and
        // AlbumPhotoOptionDialogFragment. One post reaches every registered instance of all three.
        putIndex(new SimpleSubscriberInfo(AnchorCardDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        // SID6144Event is also delivered to BaseFloatWindowSmallView on the main thread.
        putIndex(new SimpleSubscriberInfo(AnchorCardLoadingDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JsWebChromeClient.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        // NamedItem is used as an event type beside the two login events.
        putIndex(new SimpleSubscriberInfo(BannerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NamedItem.class, ThreadMode.MAIN),
        }));

        // SID41927Event has this class as its only indexed subscriber.
        putIndex(new SimpleSubscriberInfo(FirstPriceViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. Because keys are exact classes, this entry describes only
        // this class's own declared methods, and each listed subclass has its own entry.
        putIndex(new SimpleSubscriberInfo(BaseFloatWindowSmallView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhoneNetworkStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AudioFocusChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // This class is named in full so it does not clash with the imported
        // app.gift5.GiftLimitManager. It is a separate key with its own handlers.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.activity.channel.game.manager.GiftLimitManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.BACKGROUND),
        }));

        // SID41016Event comes here on the main thread, while both GiftLimitManager entries take it
        // in the background.
        putIndex(new SimpleSubscriberInfo(GiftTcpManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41016Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AlbumPhotoOptionDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        // The second handler is named onEventTimeout, not onEvent. The string must match that
        // method's real name for EventBus to find it.
        putIndex(new SimpleSubscriberInfo(LoadingShareDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTimeout", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // JsInputCallback runs in the background, so that handler must not touch Android views
        // directly. The other five run on the main thread. Two event types are written with their
        // package names because they are not imported.
        putIndex(new SimpleSubscriberInfo(WebHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ActEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShareCallBack.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", roomevent.RoomPublishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JsInputCallback.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ToggleState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", pagereload.PageReloadEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any earlier entry with the same key. A second putIndex for a class
     * would silently drop the first one's handlers, while the two GiftLimitManager classes are
     * distinct keys.
     */
    private static void putIndex(SubscriberInfo info) {
        // The key comes from the info object itself, so the class passed to SimpleSubscriberInfo
        // must be the one EventBus later looks up.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for a subscriber's class during registration.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact key match. For example, getSubscriberInfo(String.class) finds no entry and gives
        // null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A hit returns the same shared SubscriberInfo instance each time.
        if (info != null) {
            return info;
        } else {
            // Null signals an unindexed class, and EventBus then falls back to its reflection scan
            // for it.
            return null;
        }
    }
}
