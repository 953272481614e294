package com.netease.epay.sdk.base.api;

import android.content.Context;

import com.netease.epay.sdk.base.util.Logger;

import epay.sdk.api.VoidCallback;
import epay2.EpayConfig;

/**
 * Collects the device's risk fingerprint again when the network changes, so requests carry the
 * data of the current network.
 */
public class MobsecHandler implements VoidCallback {

    private static MobsecHandler instance;

    private final Context context;

    private MobsecHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MobsecHandler getInstance(Context context) {
        if (instance == null) {
            instance = new MobsecHandler(context);
        }
        return instance;
    }

    @Override
    public void onStart() {
        EpayConfig.getNewFingerprint(context, true);
        onFinish();
    }

    @Override
    public void onFinish() {
        Logger.log("MobsecHandler", "fingerprint refreshed");
    }
}
