/*
 * Finishes handling a connected-network broadcast for PhoneNetworkReceiver, which submits it
 * through RxUtils.singleOnBackground with the new connectivity type. When an activity is open, it
 * posts a StateNotifyTask to the receiver's main handler. It then tries a TCP reconnect through
 * ShareService if TCPTaskReconMgr allows one, broadcasts the type locally, and posts an EventBus
 * event when the type differs from the last recorded one. It always ends by clearing the
 * receiver's handling flag and recording the type.
 */
package com.netease.cc.brordcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.component.ServiceRegistry;
import app.log4.Logger2;
import app.services.ShareService;
import app.util6.ActivityStack;

import com.netease.cc.service.TCPTaskReconMgr;

import java.util.concurrent.Callable;

class NetworkStateTask implements Callable<Integer> {

    public final int type;
    public final Context context;
    public final PhoneNetworkReceiver receiver;

    public NetworkStateTask(PhoneNetworkReceiver receiver, int type, Context context) {
        this.receiver = receiver;
        this.type = type;
        this.context = context;
    }

    @Override
    public Integer call() throws Exception {
        if (ActivityStack.getInstance().getActivityCount() != 0) {
            PhoneNetworkReceiver.getMainHandler(receiver).post(new StateNotifyTask(this));

            if (TCPTaskReconMgr.getInstance().canReconnectTcp()) {
                Logger2.warn("TAG_CONNECT", "Network state change and reconnect tcp.", true);
                ShareService shareService = ServiceRegistry.getService(ShareService.class);
                if (shareService != null) {
                    shareService.shareToPlatform("PhoneNetworkReceiver");
                }

            } else {
                Logger2.warn("TAG_CONNECT", "Network state change but not allow reconnect tcp.", true);
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.netease.cc.network.state.change").putExtra("networkstate", type));
            // This is read before setLastNetworkState below overwrites it, so moving from mobile
            // (0) to Wi-Fi (1) compares 0 != 1 and posts the event.
            int lastNetworkState = PhoneNetworkReceiver.getLastNetworkState();
            // 网络类型改变发送通知
            if (lastNetworkState != type) {
                PhoneNetworkReceiver.notifyStateChange(receiver, type);
            }
        }
        // This runs even when no activity is open; if the flag stayed true, onReceive would drop
        // every later connected broadcast.
        PhoneNetworkReceiver.setHandlingChange(false);
        PhoneNetworkReceiver.setLastNetworkState(type);
        return 0;
    }

}
