package com.netease.cc.zenvario;

import com.netease.cc.zenvario.model.OnlineZenvaRioConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the teen-mode config has been synced, so open screens rebuild their state from
 * ZenvaRioController.
 */
public class AntiAddictionEvent {

    public final OnlineZenvaRioConfig config;

    public AntiAddictionEvent(OnlineZenvaRioConfig config) {
        this.config = config;
    }

    public static void post(OnlineZenvaRioConfig config) {
        EventBus.getDefault().post(new AntiAddictionEvent(config));
    }
}
