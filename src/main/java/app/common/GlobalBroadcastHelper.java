/*
 * Builds the IntentFilters the app listens with, and wraps receiver registration on the
 * Application context in two forms. In-process broadcasts go through LocalBroadcastManager, and
 * system-wide broadcasts go through Context.registerReceiver. Each unregister call must match the
 * form used to register, and an IllegalArgumentException raised while unregistering is logged as a
 * warning instead of reaching the caller.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.log.Logger;

import org.jetbrains.annotations.NotNull;

import app.ui.common.AppContext2;

public class GlobalBroadcastHelper {

    private static final String TAG = "GlobalBoradCastHelper";

    /**
     * 创建网络状态过滤器
     */
    public static IntentFilter createNetworkFilter() {
        // Combines Wi-Fi state changes and connectivity changes in one filter, so one receiver
        // hears both.
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    /**
     * 创建通知意图过滤器
     */
    public static IntentFilter createNotificationFilter() {
        return new IntentFilter("com.netease.cc.notification.intent");
    }

    /**
     * 创建电话状态过滤器
     */
    public static IntentFilter createPhoneStateFilter() {
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Sets the priority to IntentFilter.SYSTEM_HIGH_PRIORITY; priority only affects the order
        // in which ordered broadcasts reach receivers.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        return filter;
    }

    /**
     * 注册本地广播（应用内通信）
     */
    public static void registerLocalReceiver(@NotNull BroadcastReceiver receiver,
                                             @NotNull IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(AppContext2.getApplication()).registerReceiver(receiver, intentFilter);
    }

    /**
     * 注册全局广播（系统级通信）
     */
    public static void registerReceiver2(@NotNull BroadcastReceiver receiver, @NotNull IntentFilter intentFilter) {
        // Registers on the Application context, so the registration is not tied to any single
        // activity and lasts until unregisterReceiver2 is called.
        AppContext2.getApplication().registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销本地广播
     */
    public static void unregisterLocalReceiver(@NotNull BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(AppContext2.getApplication()).unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "unRegisterLocalReceiver error", e);
        }
    }

    /**
     * 注销全局广播
     */
    public static void unregisterReceiver2(@NotNull BroadcastReceiver receiver) {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so unregistering twice only logs a warning.
            AppContext2.getApplication().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "unregisterReceiver error", e);
        }
    }


}
