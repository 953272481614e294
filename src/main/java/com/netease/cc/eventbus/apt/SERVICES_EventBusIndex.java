/*
 * Indexes a single subscriber, FirstRechargeViewModel, with its two onEvent overloads for the
 * EventBus. getSubscriberInfo returns its entry at registration and null for every other class.
 */
package com.netease.cc.eventbus.apt;

import com.netease.cc.activity.firstrecharge.FirstRechargeViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SERVICES_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Neither method names a mode, so both use POSTING and are called on the posting thread
        // before post returns.
        putIndex(new SimpleSubscriberInfo(FirstRechargeViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41620Event.class),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginSuccessEvent.class),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. A null result makes the bus fall back to other indexes or
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
