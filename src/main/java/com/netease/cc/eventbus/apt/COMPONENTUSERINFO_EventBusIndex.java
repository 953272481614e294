/*
 * Gives EventBus a prebuilt table of subscriber classes and the event types each one handles, so
 * registering them needs no reflective method scan. The static block builds one
 * SimpleSubscriberInfo per class, listing each handler's name, parameter type and ThreadMode, and
 * putIndex stores each one in a HashMap keyed by class. getSubscriberInfo reads that map by exact
 * class. Nothing writes to the map after class initialization. The table only takes effect once it
 * is added to the bus with EventBusBuilder.addIndex.
 */
package com.netease.cc.eventbus.apt;

import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.common.tcp.event.SID3Event;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.SID41619UserActiveLevelEvent;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.userinfo.UserInfoComponent;
import com.netease.cc.userinfo.active.ActiveLevelManager;
import com.netease.cc.userinfo.user.ModifyNoteDialogActivity;
import com.netease.cc.userinfo.user.UserInfoFragment;
import com.netease.cc.userinfo.user.fragment.EditPersonalBaseFragment;
import com.netease.cc.userinfo.user.fragment.EditPersonalInfoFragment;
import com.netease.cc.userinfo.user.fragment.UserIxtaRiaInfoFragment;
import com.netease.cc.userinfo.user.highlight.AudioHighlightPhotoListActivity;
import com.netease.cc.userinfo.user.highlight.HighlightPreviewFragment;
import com.netease.cc.userinfo.user.highlight.UserHighlightPhotoListActivity;
import com.netease.cc.userinfo.user.usergender.CCUserGenderActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.model3.UserDetailHolder;

import userinfo.UserTcpHandler;

import app.userinfo.UserInfoManager;
import app.userinfo.UserInfoViewModel;

import app.follow.FollowResult;

public class COMPONENTUSERINFO_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds fourteen distinct subscriber classes, each put exactly once, so no entry is
     * overwritten.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag makes EventBus also check superclasses for handlers. LoginOutEvent reaches
        // this activity on the main thread.
        putIndex(new SimpleSubscriberInfo(AudioHighlightPhotoListActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers, all named onEvent and told apart only by parameter type. Four run in the
        // background and two, CcEvent and PermissionResultEvent, run on the main thread, so any
        // state they share is reached from more than one thread. Under EventBus's default event
        // inheritance, the CcEvent handler also receives posted subclasses of CcEvent.
        putIndex(new SimpleSubscriberInfo(EditPersonalInfoFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", UserDetailHolder.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6166Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", CcEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserHighlightPhotoListActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        // No ThreadMode is given, so this handler defaults to POSTING: LoginSuccessEvent runs it
        // synchronously on the posting thread, inside the poster's call.
        putIndex(new SimpleSubscriberInfo(UserInfoComponent.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class),
        }));

        // Both handlers run in BACKGROUND mode. A post from the main thread is handed to
        // EventBus's background thread, and a post from any other thread runs the handler in
        // place.
        putIndex(new SimpleSubscriberInfo(ModifyNoteDialogActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID11Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(HighlightPreviewFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserTcpHandler.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.BACKGROUND),
        }));

        // The login events run on MAIN, while the active-level and timeout events run in the
        // background, so this instance's handlers can run on different threads at the same time.
        putIndex(new SimpleSubscriberInfo(ActiveLevelManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41619UserActiveLevelEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        // Eight handlers. TCPTimeoutEvent alone is delivered on the main thread, and the other
        // seven run in the background. Each method must be declared in this exact class with one
        // parameter of the listed type, or building its subscriber methods fails.
        putIndex(new SimpleSubscriberInfo(UserInfoViewModel.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserDetailHolder.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", CcEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID3Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID40962Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SID60Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        // FollowResult and LoginSuccessEvent are both delivered on the main thread, so these two
        // handlers never overlap.
        putIndex(new SimpleSubscriberInfo(UserInfoFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditPersonalBaseFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserIxtaRiaInfoFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SID41927Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CCUserGenderActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserDetailHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SID6144Event.class, ThreadMode.MAIN),
        }));

        // LoginOutEvent, LoginSuccessEvent and LoginFailEvent all arrive on the main thread, so
        // these handlers run one at a time, in posting order.
        putIndex(new SimpleSubscriberInfo(UserInfoManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginFailEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A duplicate key would replace the earlier SubscriberInfo, because HashMap.put overwrites it.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Matches the exact class only. A class that is not listed, including a subclass of a
        // listed class, gets null, and EventBus then finds that class's handlers through other
        // indexes or reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
