/*
 * Posted to the main thread by NetworkStateTask; when the new connectivity type is Wi-Fi it
 * cancels the notifications of type 1003 for the task's context.
 */
package com.netease.cc.brordcast;

import android.net.ConnectivityManager;

import com.netease.cc.push.NotificationUtil;

class StateNotifyTask implements Runnable {

    public final NetworkStateTask task;

    public StateNotifyTask(NetworkStateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.type != 0 || PhoneNetworkReceiver.getLastNetworkState() == 0) {
            // 如果连接上了WIFI，就取消对应通知
            if (task.type == ConnectivityManager.TYPE_WIFI) {
                NotificationUtil.cancelNotificationsByType(task.context, 1003);
            }
        }
    }

}
