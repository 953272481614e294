/*
 * Gives EventBus a prebuilt handler table for one subscriber class, TinkerPatchManager, so
 * registering that class needs no reflective method scan. The static block fills the map through
 * putIndex, and getSubscriberInfo does an exact-class lookup that returns null for every other
 * class.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import hotfix.TinkerPatchManager;

import app.event6.EventMessage;
import app.event6.ResourcesUpdateEvent;

public class COMPONENTUPDATE_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The ResourcesUpdateEvent entry names no ThreadMode, so it defaults to POSTING. That
        // handler runs synchronously on whatever thread posts the event, while the EventMessage
        // handler always runs on the main thread.
        putIndex(new SimpleSubscriberInfo(TinkerPatchManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResourcesUpdateEvent.class),
        }));

    }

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
