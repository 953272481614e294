package com.netease.cc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui.common.Callback2;

/**
 * Network state read from ConnectivityManager, plus the cached name of the last network type.
 */
public class NetworkUtil {

    private static volatile String networkName = "";

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isAnyNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The ConnectivityManager type of the connected network (1 Wi-Fi, 0 mobile), or -1 when none
     * is connected.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * "wifi", the mobile subtype name such as "LTE", or "" when nothing is connected.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.isEmpty() ? info.getTypeName() : subtype;
    }

    public static void setNetworkName(String name) {
        networkName = name == null ? "" : name;
    }

    public static String getNetworkName() {
        return networkName;
    }

    /**
     * WIFI or MOBILE for a connected network of that type, DISCONNECTED otherwise.
     */
    public static NetworkChangeState getCurrentNetworkState(Context context) {
        if (isWifi(context)) {
            return NetworkChangeState.WIFI;
        }
        return isMobile(context) ? NetworkChangeState.MOBILE : NetworkChangeState.DISCONNECTED;
    }

    /**
     * Registers a receiver that hands the network state to the listener on each connectivity
     * change; the caller unregisters the returned receiver.
     */
    public static BroadcastReceiver registerNetworkListener(Context context, Callback2<NetworkChangeState> listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                listener.call(getCurrentNetworkState(ctx));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }
}
