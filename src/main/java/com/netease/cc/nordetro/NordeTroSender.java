/*
 * Initializes the NordeTro library with the app's debug flag, the OkHttpClient held by
 * HttpClient2, and a global send callback. The callback logs each successful event with its extra
 * data at debug level and each failure at error level.
 */
package com.netease.cc.nordetro;

import androidx.annotation.NonNull;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import nordetro.NordeTro;
import nordetro.NordeTroCallback;

import app.log4.Logger2;

public class NordeTroSender {
    public static final String LOG_TAG = "NORDETRO";

    public static void sendNordeTro(){
        NordeTro.initialize(new NordeTroConfig()
                .setDebug(ApiConstants.debugMode)
                .setOkHttpClient(HttpClient2.getInstance().getOkHttpClient())
                .setGlobalSendCallback(new NordeTroCallback() {
                    @Override
                    public void onResult(@NonNull NordeTroEvent logEvent) {
                        Logger2.debug(LOG_TAG, "send dm log success " + logEvent.getExtra() + " --> " +logEvent,false);
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        Logger2.error(LOG_TAG, "send log failure " + error,true);
                    }
                }));
    }
}
