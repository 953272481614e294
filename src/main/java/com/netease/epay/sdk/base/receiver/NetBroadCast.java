/*
 * Keeps one app-wide receiver for connectivity broadcasts. When the Wi-Fi SSID it reads differs
 * from the last one seen, it registers a MobsecHandler as the VoidCallback service and calls
 * onStart on a background executor. register and unregister share the static instance and
 * appContext, so register does nothing while a receiver is held, and unregister acts only after a
 * register. setLastSsid can seed the last SSID, so a network already known does not trigger a
 * restart.
 */
package com.netease.epay.sdk.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.epay.sdk.base.api.MobsecHandler;
import com.netease.epay.sdk.base.api.ServiceRegistry;
import executor.BackgroundExecutor;
import com.netease.epay.sdk.base.util.Logger;

import app.util4.NetworkUtils;

import epay.sdk.api.VoidCallback;

public class NetBroadCast extends BroadcastReceiver {
    private static NetBroadCast instance;
    private static Context appContext;
    private static String lastSsid;

    public static void register(Context context) {
        if (context != null && instance == null) {
            // The application context is kept so that unregister can undo the registration with
            // the same context.
            appContext = context.getApplicationContext();
            instance = new NetBroadCast();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(instance, intentFilter);
        }
    }

    public static void setLastSsid(String lastSsid) {
        NetBroadCast.lastSsid = lastSsid;
    }

    public static void unregister() {
        if (appContext != null && instance != null) {
            appContext.unregisterReceiver(instance);
            instance = null;
            appContext = null;
        }
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            final String ssid = NetworkUtils.getWifiSsid(context);
            // A null SSID leaves lastSsid unchanged, so a later return to the same SSID does not
            // count as a change.
            if (ssid != null && !ssid.equals(lastSsid)) {
                Logger.e("epaysdk ssid changed:" + ssid);
                lastSsid = ssid;
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is registered again on every SSID change, before onStart is
                        // called on the registered VoidCallback service.
                        ServiceRegistry.getInstance().register(VoidCallback.class, MobsecHandler.getInstance(context));
                        ServiceRegistry.getInstance().getService(VoidCallback.class).onStart();
                    }
                });
            }
        }
    }

}
