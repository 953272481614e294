/*
 * Maps subscriber classes to prebuilt lists of their onEvent handlers, so EventBus can register
 * those classes without scanning their methods by reflection. The static block fills
 * SUBSCRIBER_INDEX once, through putIndex, while the class is being initialised. After that the
 * map is only read, by getSubscriberInfo, which EventBus calls with a subscriber's class when it
 * registers it. Each entry pairs an event type with the thread mode its handler is delivered on.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class BASICLIBCOMMON_EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, so a lookup with a subclass of a listed class does not
     * match its parent's entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.netease.cc.push.NGPushManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPConnectEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(db.realm.check.DbHighFrequencyChecker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(org.greenrobot.eventbus.util.ErrorDialogManager.HoneycombManagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", org.greenrobot.eventbus.util.ThrowableFailureEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.common.utils.StaticResourceManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class, ThreadMode.BACKGROUND),
        }));

        // JwtHelper uses two modes. SID3Event goes to a pool thread through ASYNC, so the poster
        // never waits for it, while TCPTimeoutEvent is delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.common.jwt.JwtHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID3Event.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.behaviorlog.BehaviorLogInitializer.AppConfigListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.OnAppConfigUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // TCPClient also takes TCPTimeoutEvent, as JwtHelper does, so one posted timeout reaches
        // both, each under its own thread mode.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.common.tcp.TCPClient.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(org.greenrobot.eventbus.util.ErrorDialogManager.SupportManagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", org.greenrobot.eventbus.util.ThrowableFailureEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any earlier entry, so indexing the same subscriber class twice keeps
     * only the last method list.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result means this index does not cover the class, which lets EventBus consult its
        // other indexes or fall back to reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
