/*
 * Indexes the payment module's subscriber classes for EventBus: a static block fills a class-keyed
 * map through putIndex, and getSubscriberInfo returns the entry for a registering class or null.
 */
package com.netease.cc.eventbus.apt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 存放所有使用EventBus框架@Subscribe注解的类信息，最终用于在EventBus添加到列表中，便于类型分发使用
 */
public class COMPONENTPAY_EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // LoginOutEvent is delivered here on BACKGROUND, whereas UserInfoVController takes the
        // same event on MAIN; each handler keeps the mode given in its own entry.
        putIndex(new SimpleSubscriberInfo(com.netease.cc.pay.rebate.RechargeRebateManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.SID41656Event.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.pay.rebate.CommonRebateVController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", event.RechargeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.netease.cc.pay.UserInfoVController.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.netease.cc.common.tcp.event.login.LoginOutEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Exact Class lookup; null means this index does not list the class, so EventBus tries other
     * indexes and otherwise falls back to reflection.
     */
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
