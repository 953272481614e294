/*
 * Turns connectivity callbacks into a debounced local broadcast. registerNetworkCallback asks
 * ConnectivityManager for a network with a default request, and each onAvailable or onLost
 * schedules a task 300 ms later that reads the current network type and sends it in the
 * "networkstate" extra through LocalBroadcastManager. A new event cancels the pending task first,
 * so a burst of changes yields one broadcast.
 */
package com.netease.cc.config;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.NetworkUtil;


import executor.ThreadUtil;

/**
 * com.netease.cc.network.inner.state.change
 * 网络变换消息推送
 */
public class NetworkChangeManager {
    private static final String TAG = "CCNetworkChangeManager";

    /**
     * Holds the last scheduled broadcast, so the next event can cancel it before it runs.
     */
    private Runnable broadcastTask;

    public NetworkChangeManager() {

    }

    //触发网络变化事件，就执行该方法
    public static void notifyNetworkChange(NetworkChangeManager networkChangeManager) {
        networkChangeManager.scheduleNetworkChangeBroadcast();
    }


    /**
     * 处理网络变换消息的推送
     */
    private void scheduleNetworkChangeBroadcast() {
        // Example: onLost at 0 ms and onAvailable at 100 ms; the first task is cancelled, and one
        // broadcast goes out at about 400 ms.
        if (broadcastTask != null) {
            ThreadUtil.cancel(broadcastTask);
        }
        broadcastTask = new Runnable() {
            @Override
            public void run() {
                // The type is read when the task runs, not when the event arrived, so the
                // broadcast reflects the state after the burst.
                int networkType = NetworkUtil.getNetworkType(AppContext2.getApplication());
                Logger.info(TAG, "sendNetworkChangeBroadcast:" + networkType);
                Intent i = new Intent("com.netease.cc.network.inner.state.change");
                i.putExtra("networkstate", networkType);
                LocalBroadcastManager.getInstance(AppContext2.getApplication()).sendBroadcast(i);
            }
        };
        ThreadUtil.postDelayed(broadcastTask, 300L);
    }


    /**
     * 使用ConnectivityManager来监听网络连接状态的改变
     * <p>
     * 当网络可用或者不可用时，会回调onAvailable或onLost方法
     */
    public void registerNetworkCallback() {
        ConnectivityManager conMan = (ConnectivityManager)
                AppContext2.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager nothing is registered, and no broadcasts are ever sent.
        if (conMan != null) {
            try {
                conMan.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        notifyNetworkChange(NetworkChangeManager.this);
                    }

                    @Override
                    public void onLost(Network network) {
                        notifyNetworkChange(NetworkChangeManager.this);
                    }
                });
            } catch (Exception e) {
                // A failure from requestNetwork is logged instead of thrown, leaving the app
                // running without network-change broadcasts.
                Logger.error(TAG, "request network error:", e, true);
            }
        }

    }
}
