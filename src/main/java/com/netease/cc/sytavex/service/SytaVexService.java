/*
 * Runs a foreground service that posts a status-bar notification and keeps a static flag telling
 * other code whether the service is in the foreground. The notification is built and
 * startForeground is called on creation and again on every start command. The flag is set true
 * after each such call and reset in onDestroy, both under the class lock.
 */
package com.netease.cc.sytavex.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.util6.ResHelper;
import log2.Logger;

import com.netease.cc.push.NotificationUtil;
import com.netease.cc.sytavex.R;
import com.netease.cc.utils.DeviceInfo;

public class SytaVexService extends Service {

    private static final Logger log = new Logger("SytaVexService");

    /**
     * Written only under the SytaVexService.class monitor; it is true from the first
     * startForeground until onDestroy.
     */
    public static boolean isForeground = false;


    /**
     * 显示状态栏通知，并以前台服务方式运行
     */
    private void showForegroundNotification() {
        Notification notification = NotificationUtil.buildNotificationWithTitle(
                getApplication(),
                "cc_live_play",
                ResHelper.getString4(R.string.title_game_audio_notification),
                ResHelper.getString4(R.string.msg_game_audio_notification),
                null,
                null,
                1,
                false);

        // Marks the notification as belonging to a running foreground service before it is handed
        // to startForeground.
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        startForeground(
                1013, notification);
        synchronized (SytaVexService.class) {
            isForeground = true;
        }
        // Only logged; the result does not affect the service.
        boolean isAppForeground = DeviceInfo.isAppForeground(getApplicationContext());
        log.debug("RefreshTask : isForegroundRunning = " + isAppForeground + " " + this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.debug("onCreate " + this);
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.debug("onStartCommand " + this);
        showForegroundNotification();
        return START_REDELIVER_INTENT;
    }


    @Override
    public void onDestroy() {
        synchronized (SytaVexService.class) {
            isForeground = false;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
