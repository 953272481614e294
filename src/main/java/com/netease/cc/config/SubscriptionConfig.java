/*
 * Public facade that forwards program-subscription reads and writes to SubscriptionConfigImpl,
 * keyed by reservation type and id.
 */
package com.netease.cc.config;

public class SubscriptionConfig extends SubscriptionConfigImpl {


    public static boolean getProgramSubscription(String reserveType, String reserveId) {
        return SubscriptionConfigImpl.getProgramSubscription(reserveType, reserveId);
    }

    public static void setProgramSubscription(String reserveType, String reserveId, boolean isSubscribe) {
        SubscriptionConfigImpl.setProgramSubscription(reserveType, reserveId, isSubscribe);
    }

    public boolean programSubscription;
    public String programTips;
}
