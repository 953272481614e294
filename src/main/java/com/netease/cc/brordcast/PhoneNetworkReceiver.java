/*
 * Turns connectivity broadcasts into app-wide network state: a local broadcast and an EventBus
 * PhoneNetworkStateEvent carrying -2 for no connection or else the ConnectivityManager type. A
 * disconnect is handled inline. A connected state is handed to a NetworkStateTask, and the static
 * flag blocks a second task until the first clears it. Both classes share the static last-state
 * value.
 */
package com.netease.cc.brordcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log4.Logger2;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class PhoneNetworkReceiver extends BroadcastReceiver {

    // 是否正在处理网络状态变化中
    private static boolean handlingChange = false;

    /**
     * -1 before any broadcast is handled, -2 after a disconnect, otherwise the type of the last
     * handled connected network.
     */
    private static int lastNetworkState = -1;

    public static  int getLastNetworkState() {
        return lastNetworkState;
    }

    /**
     * Bound to the main looper so NetworkStateTask can post work back to the main thread from its
     * background run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 以下静态方法供 NetworkStateTask 访问
    public static int setLastNetworkState(int state) {
        lastNetworkState = state;
        return state;
    }

    public static Handler getMainHandler(PhoneNetworkReceiver receiver) {
        return receiver.mainHandler;
    }

    public static void notifyStateChange(PhoneNetworkReceiver receiver, int state) {
        receiver.postNetworkState(state);
    }

    public static boolean setHandlingChange(boolean handling) {
        handlingChange = handling;
        return handling;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // On API 28 and later, a Wi-Fi change from enabled to disabling is dropped here, so it
        // causes neither a disconnect report nor a new task.
        if (intent != null
                && "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            int wifiPreviousState = bundle.getInt(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, -1);
            int wifiStatus = bundle.getInt(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiStatus == WifiManager.WIFI_STATE_DISABLING && wifiPreviousState == WifiManager.WIFI_STATE_ENABLED) {
                Logger.info("TAG_CONNECT", "拦截9.0才有的 WIFI 状态变化 ,WifiStatus %s ,wifiPreviousState %s ", wifiStatus, wifiPreviousState);
                return;
            }
        }

        NetworkInfo dataNetworkInfo = null;
        // When this returns false the system is not queried, dataNetworkInfo stays null, and the
        // broadcast is reported as a disconnect.
        if (AppConfig.getIsUserAgreeAgreementInAppStart()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            dataNetworkInfo = cm.getActiveNetworkInfo();
        }
        boolean isNetworkConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
        Logger2.log("TAG_CONNECT", "网络变化, current network connected " + isNetworkConnected, true);
        // The disconnect path ignores the handling flag, so it reports -2 even while a
        // NetworkStateTask is still running.
        if (!isNetworkConnected) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.netease.cc.network.state.change").putExtra("networkstate", -2));
            postNetworkState(-2);
            lastNetworkState = -2;
            return;
        }
        String typeName = dataNetworkInfo.getTypeName();
        Logger2.log("TAG_CONNECT","当前网络类型 " + typeName, true);
        // A connected broadcast that arrives while a task is in flight is logged and then dropped,
        // not queued.
        if (handlingChange) {
            return;
        }
        handlingChange = true;
        NetworkUtil.setNetworkName(NetworkUtil.getNetworkTypeName(context));

        final int mType = dataNetworkInfo.getType();
        // The subscription is not kept, so a submitted task cannot be cancelled.
        RxUtils.singleOnBackground(new NetworkStateTask(this, mType, context)).subscribe();
    }

    private void postNetworkState(int state) {
        PhoneNetworkStateEvent event = new PhoneNetworkStateEvent();
        event.state = state;
        EventBus.getDefault().post(event);
    }


}
