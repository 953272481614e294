/*
 * Relaunches an app package on request. sendRestartBroadcast sends an ACTION_SWITCH_NETWORK
 * broadcast that carries this app's package name. The receiver held in restartReceiver reads that
 * name and looks up the package's launch intent. It then waits one second on the UI thread, starts
 * the activity and posts a notification that reopens it. If the package has no launch intent, the
 * receiver does nothing.
 */
package com.netease.cc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.netease.cc.common.log.Logger;
import com.netease.cc.push.NotificationUtil;

import app.config5.ImageResIds;

import org.jetbrains.annotations.Nullable;

import executor.ThreadUtil;

/**
 * 延迟启动
 */
public class CcRestartUtil {
    private static final String TAG = "CcRestartUtil";
    public static final String EXTRA_PACKAGE = "key_package";
    public static final String ACTION_SWITCH_NETWORK = "com.netease.cc.debug.switchnetwork";
    private BroadcastReceiver restartReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String packageName = intent.getStringExtra(EXTRA_PACKAGE);
            Logger.info(TAG, "onReceive : Broadcast " + packageName);

            final Intent launchIntent = createLaunchIntent(context, packageName);
            if (launchIntent == null) {
                return;
            }
            // The launch is posted with a 1000 ms delay on the UI thread, so onReceive itself
            // returns right away.
            ThreadUtil.runOnUiThreadDelayed(() -> startRestartActivity(context, launchIntent, packageName), 1000);
        }

        @Nullable
        private Intent createLaunchIntent(Context context, String packageName) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                return null;
            }
            // setFlags replaces any flags the package manager set; NEW_TASK is needed because the
            // activity is started from a receiver's context rather than an activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent;
        }

        private void startRestartActivity(Context context, final Intent launchIntent, String packageName) {
            context.startActivity(launchIntent);
            // The notification is posted after the start, and tapping it fires the same launch
            // intent again.
            showRestartNotification(context, launchIntent);
            Logger.info(TAG, "startActivity : " + packageName);
        }

        private void showRestartNotification(Context context, Intent launchIntent) {
            // Any failure while building or posting the notification is logged and swallowed, so
            // the activity that has already started is unaffected.
            try {
                int nId = NotificationUtil.allocateNotificationId(1000, false);
                // The PendingIntent wraps the launch intent with request code 0 and
                // FLAG_UPDATE_CURRENT, so a repeated restart reuses one pending intent and
                // refreshes its extras instead of adding another.
                Notification notification = NotificationUtil.buildNotificationWithTitle(
                        context,
                        "cc_msg_alert",
                        "重启CC-debug",
                        "重启CC-debug",
                        PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT),
                        BitmapFactory.decodeResource(context.getResources(), ImageResIds.largeIcon),
                        100, true);
                // Auto-cancel removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationUtil.getNotificationManager(context).notify(nId, notification);
                Logger.info(TAG, "notificationFirst");
            } catch (Exception e) {
                Logger.warnException(TAG, e);
            }
        }
    };

    public void onCcRestart(Context context) {
    }

    public void onCcRestartDone(Context context) {
    }

    private void cancelNotifications(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            Logger.warnException(TAG, e);
        }
    }

    /**
     * Failures in sending are logged, not thrown, so callers need no error handling.
     */
    public static void sendRestartBroadcast(Context context) {
        try {
            String packageName = context.getPackageName();
            Intent intent = new Intent(ACTION_SWITCH_NETWORK);
            intent.putExtra(EXTRA_PACKAGE, packageName);
            context.sendBroadcast(intent);

            Logger.info(TAG, "sendCcRestartBroadcast : " + packageName);
        } catch (Exception e) {
            Logger.warnException(TAG, e);
        }
    }
}
