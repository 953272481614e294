package org.greenrobot.eventbus;

import com.netease.cc.common.log.Logger;

/**
 * Registers and unregisters subscribers on the default bus. Repeated calls are safe: an object is
 * registered once, and only a registered object is unregistered.
 */
public class EventBusRegisterUtil {

    private static final String TAG = "EventBusRegisterUtil";

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // A class without any @Subscribe method has nothing to register.
            Logger.warn(TAG, "register %s failed: %s", subscriber.getClass().getName(), e.getMessage());
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
