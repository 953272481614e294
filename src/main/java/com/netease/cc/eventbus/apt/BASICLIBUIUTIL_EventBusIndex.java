/*
 * Gives EventBus handler lists for two subscribers, built once in the static block and served by
 * getSubscriberInfo, keyed on the exact class. Both handlers use MAIN mode. The logout event and
 * the SignalEvent nested in GameSvgaPlayQueue are therefore delivered on the main thread, and they
 * are queued there when posted from any other thread.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class BASICLIBUIUTIL_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.netease.cc.common.ui.NiftyDialogBuilder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.animation.GameSvgaPlayQueue.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.animation.GameSvgaPlayQueue.SignalEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not listed above yields null, so EventBus looks it up another way.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
