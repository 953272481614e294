package org.greenrobot.eventbus;

import com.netease.cc.common.log.Logger;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Builds the default bus with the subscriber indexes generated for each module of the app
 * (com.netease.cc.eventbus.apt.MODULE_EventBusIndex; the modules EventAutoRegHelper names). A
 * module without an index is skipped, and its subscribers are then found by reflection.
 */
public class EventBusInitHelper {

    private static final String TAG = "EventBusInitHelper";

    private static final String[] MODULES = {
            "BASICLIBCOMMON", "BASICLIBUIUTIL", "CCSTART", "COMPONENTAUDIOHALL",
            "COMPONENTCCVOICE", "COMPONENTEFFECTS", "COMPONENTFACE", "COMPONENTGAMEGUESS",
            "COMPONENTLOGIN", "COMPONENTMAIN", "COMPONENTMESSAGE", "COMPONENTPAY",
            "COMPONENTTEAMAUDIO", "COMPONENTUPDATE", "COMPONENTUSERINFO", "LIBRARYBUSINESSUTIL",
            "LIBRARYCHANNEL", "LIBRARYDATA", "SERVICES"
    };

    private static volatile boolean sInited = false;

    public static synchronized void init() {
        // The default bus can be installed only once per process.
        if (sInited) {
            return;
        }
        EventBusBuilder builder = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false);
        for (String module : MODULES) {
            String name = "com.netease.cc.eventbus.apt." + module + "_EventBusIndex";
            try {
                builder.addIndex((SubscriberInfoIndex) Class.forName(name).newInstance());
            } catch (Throwable e) {
                Logger.warn(TAG, "no eventbus index %s", name);
            }
        }
        try {
            builder.installDefaultEventBus();
        } catch (EventBusException e) {
            // Something used EventBus.getDefault() before init; that bus stays in use.
            Logger.warn(TAG, "default eventbus already installed");
        }
        sInited = true;
    }
}
