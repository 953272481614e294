/*
 * Registers two subscribers with EventBus: DeviceSnChangeManager for a key-value change event, and
 * TcpStarter for two TCP events. Entries go into SUBSCRIBER_INDEX during class initialisation and
 * are read back by getSubscriberInfo. A class without an entry yields null.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class CCSTART_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // This subscribes to SpecialKVChangeEvent (its DEVICE_SN key). BACKGROUND runs on the
        // posting thread unless that thread is the main thread.
        putIndex(new SimpleSubscriberInfo(app.config4.DeviceSnChangeManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ixtaria.adapter.SpecialKVChangeEvent.class, ThreadMode.BACKGROUND),
        }));

        // TcpStarter handles SID6144Event and TCPTimeoutEvent through two onEvent overloads, both
        // in BACKGROUND mode, so a main-thread post of either is handed to EventBus's background
        // thread.
        putIndex(new SimpleSubscriberInfo(app.tcp3.TcpStarter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID6144Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.TCPTimeoutEvent.class, ThreadMode.BACKGROUND),
        }));

    }

    /**
     * A later put for a class that is already indexed replaces the earlier entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
