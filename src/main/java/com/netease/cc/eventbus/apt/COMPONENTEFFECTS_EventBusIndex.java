/*
 * Gives EventBus precomputed handler lists for three subscribers, so registering them skips a
 * reflective scan of their methods. The static block builds the map once, with each putIndex call
 * keying an entry by its subscriber class. getSubscriberInfo then answers EventBus lookups from
 * that map.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class COMPONENTEFFECTS_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // GameTypeEvent is delivered to BannerGiftController on the main thread, and is queued
        // there if posted from another thread.
        putIndex(new SimpleSubscriberInfo(app.banner2.BannerGiftController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", lordenor.gametype.GameTypeEvent.class, ThreadMode.MAIN),
        }));

        // SID42607Event reaches VelneRoViewModel in BACKGROUND mode, which keeps its handler off
        // the main thread.
        putIndex(new SimpleSubscriberInfo(app.velnero.VelneRoViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42607Event.class, ThreadMode.BACKGROUND),
        }));

        // VoiceGiftViewModel takes SID42462VoiceGiftEvent; each posted event reaches every
        // registered instance.
        putIndex(new SimpleSubscriberInfo(gift2.VoiceGiftViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID42462VoiceGiftEvent.class, ThreadMode.BACKGROUND),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not put above.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
