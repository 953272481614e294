/*
 * Builds message notifications and tracks which notification ids were posted for each notify type,
 * so callers can later cancel a whole type at once. allocateNotificationId records ids in the
 * shared static notificationGroups map, while cancelNotificationsByType and cancelAllNotifications
 * cancel them and drop the records. The two build methods create a NotificationCompat notification
 * and, when asked, add lights and, for a single new message, sound and vibration according to
 * SettingConfig, playing these by hand on Android 8.0 and later unless notifications are blocked.
 */
package com.netease.cc.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.common.config.SettingConfig;

import app.chat7.ChatTagFilter;
import app.ui.common.AppContext2;
import app.ui.common.SoundPoolHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {

    /**
     * Types that NGPushManager.onLogout cancels; when allocated without isMutil, the type value is
     * also the notification id.
     */
    public static final int MSG_NOTIFY_ID_1004 = 0x3ec;// 1004
    public static final int MSG_NOTIFY_ID_1006 = 0x3ee;// 1006

    /**
     * Channel whose importance isMsgNotifyBlocked checks; the builders take their channel id from
     * the caller instead.
     */
    public static final String CHANNEL_ID = "cc_msg_alert";

    /**
     * Maps each notify type to the ids posted for it; an entry appears on allocation and is
     * removed on cancel.
     */
    private static SparseArray<List<Integer>> notificationGroups = new SparseArray<>();
    private static final int SMALL_ICON = CommonResources.drawable.icon;
    private static final int NOTIFICATION_COLOR = 0xFF0093F7;

    public static class NotificationIdGenerator {

        public static int lastId = 10000;

        private NotificationIdGenerator() {
        }

        /**
         * Ids start at 10001; once lastId reaches 0x3fffffff it is reset to 10000, so the next id
         * is 10001 again, and synchronized keeps concurrent callers from getting the same id.
         */
        public synchronized static int nextId() {
            if (lastId >= 0x3fffffff) {
                lastId = 10000;
            }
            return ++lastId;
        }

    }

    /**
     * Cancels every notification of this app, tracked or not, and forgets all groups.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager nm = getNotificationManager(context);
        nm.cancelAll();
        notificationGroups.clear();
    }

    /**
     * Cancels each tracked id of the type, then removes the type even when it had no ids, so
     * hasGroup turns false.
     */
    public static void cancelNotificationsByType(Context context, int notifyType) {
        List<Integer> notificationIds = notificationGroups.get(notifyType);
        if (notificationIds != null && notificationIds.size() > 0) {
            NotificationManager nm = getNotificationManager(context);
            for (int id : notificationIds) {
                if (nm != null) {
                    nm.cancel(id);
                }
            }
        }
        notificationGroups.remove(notifyType);
    }

    /**
     * With isMutil a fresh generator id is added, so notifications of the type stack up; without
     * it the list is reset and the type itself is the id, so each new one replaces the last, e.g.
     * type 1004 always gets id 1004.
     */
    public static int allocateNotificationId(int notifyType, boolean isMutil) {
        int notificationId;

        List<Integer> notificationIds = notificationGroups.get(notifyType);
        if (notificationIds == null) {
            notificationIds = new ArrayList<>();
            notificationGroups.append(notifyType, notificationIds);
        }

        if (isMutil) {
            notificationId = NotificationIdGenerator.nextId();
            notificationIds.add(notificationId);
        } else {
            notificationIds.clear();
            notificationId = notifyType;
            notificationIds.add(notifyType);
        }

        return notificationId;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Counts as blocked when app notifications are off, or when the CHANNEL_ID channel's
     * importance is below IMPORTANCE_LOW; a missing manager or channel counts as not blocked.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean isMsgNotifyBlocked() {
        NotificationManagerCompat compat = NotificationManagerCompat.from(AppContext2.getContext());
        boolean result = compat.areNotificationsEnabled();
        if (!result) {
            return true;
        }
        NotificationManager manager = getNotificationManager(AppContext2.getContext());
        if (manager != null) {
            NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
            if (channel != null) {
                return channel.getImportance() < NotificationManager.IMPORTANCE_LOW;
            }
        }
        return false;
    }

    /**
     * True from the first allocateNotificationId for the type until cancelNotificationsByType or
     * cancelAllNotifications removes it.
     */
    public static boolean hasGroup(int notifyType) {
        return notificationGroups.indexOfKey(notifyType) >= 0;
    }

    /**
     * 普通的显示
     */
    public static Notification buildNotification(Context context, String channelId, String message,
                                                 RemoteViews remoteViews, PendingIntent contentIntent,
                                                 Bitmap largeIcon, int newMsgCount, boolean enableOperController) {

        // Tags are replaced in the message before it becomes the ticker; the visible content comes
        // from remoteViews.
        String ticker = ChatTagFilter.replaceTags(message, true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(SMALL_ICON)
                .setTicker(ticker)
                .setContent(remoteViews)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setColor(NOTIFICATION_COLOR);

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // Sound and vibration are applied after build because they are set on the built
        // Notification's defaults flags.
        Notification notification = builder.build();
        if (enableOperController) {
            applySoundAndVibrate(notification, newMsgCount);
        }
        return notification;
    }

    public static Notification buildNotificationWithTitle(Context context, String channelId, String title,
                                                          String message, PendingIntent contentIntent,
                                                          Bitmap largeIcon, int newMsgCount, boolean enableOperController) {

        // The tag-replaced message serves as both ticker and content text under the given title.
        String ticker = ChatTagFilter.replaceTags(message, true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(SMALL_ICON)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setColor(NOTIFICATION_COLOR);

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        Notification notification = builder.build();
        if (enableOperController) {
            applySoundAndVibrate(notification, newMsgCount);
        }
        return notification;
    }

    private static void applySoundAndVibrate(Notification notification, int newMsgCount) {
        // Lights are always added; sound and vibration follow only when newMsgCount is 0 or 1, so
        // a batch of several messages stays silent.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        if (newMsgCount > 1) {
            return;
        }

        if (SettingConfig.getMsgNtVibrateState()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (SettingConfig.getMsgNtVoiceState()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        // 8.0+ 在通知未被屏蔽时手动震动和播放提示音
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the channel, not these defaults flags, decides sound and vibration,
            // so here the device vibrates for 200 ms and plays SoundPoolHelper's default sound
            // directly, each only when its SettingConfig switch is on.
            if (isMsgNotifyBlocked()) {
                return;
            }
            if (SettingConfig.getMsgNtVibrateState()) {
                Vibrator vibrator = (Vibrator) AppContext2.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
            if (SettingConfig.getMsgNtVoiceState()) {
                SoundPoolHelper.getInstance().playDefault();
            }
        }
    }

    public enum ContactNotifyType {
        FRIEND_SINGLE_CHAT, //好友单聊
        KEFU_CHAT, //客服聊天
        GROUP_FRIEND_TRIBE_CHAT, //群聊，好友聊天
        CONTACT_NOTICE, //通讯录消息
        CHAT_NOTICE_MIX //汇总的聊天通知
    }
}
