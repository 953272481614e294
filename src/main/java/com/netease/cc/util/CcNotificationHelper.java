/*
 * Builds and posts Android system notifications for live broadcasts, message alerts, contacts,
 * links, downloads and mobile-network warnings. Most public methods first ask
 * shouldBlockNotification whether to stay silent. They then allocate a notification id and fill a
 * broadcast Intent, limited to the app's own package, with extras the receiver reads. That intent
 * is wrapped in a PendingIntent whose request code is usually the same id. Where the icon comes
 * from a URL, posting happens inside the subscriber once ImageLoaderUtil emits a bitmap, so
 * nothing appears before then. Most notifications are built by
 * NotificationUtil.buildNotificationWithTitle on channel cc_live_play or cc_msg_alert and are
 * marked auto-cancel.
 */
package com.netease.cc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.config5.ImageResIds;
import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import app.services.ZenvaRioService;
import app.component.ServiceRegistry;
import app.ui.common.AppContext2;
import app.util6.ResHelper;
import contact.ContactInfo;

import java.io.Serializable;

public class CcNotificationHelper {

    private static final String TAG = "CCNotificationUtil";

    /**
     * Fallback large icon shared by every call to loadDefaultBitmap; it stays null until the first
     * call and is then kept for the life of the process.
     */
    private static Bitmap defaultBitmap = null;

    /**
     * Decodes the default notification icon only on the first call and returns the cached Bitmap
     * afterwards; the Context is used only for that first decode, so later calls ignore it.
     */
    private static Bitmap loadDefaultBitmap(Context context) {
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(context.getResources(), ImageResIds.defaultNotificationIcon);
        }
        return defaultBitmap;
    }

    /**
     * Returns true only when ZenvaRioService is registered and both its service-level and
     * user-level flags are on; if the registry returns null, notifications go ahead.
     */
    private static boolean shouldBlockNotification() {
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        return zenvaRioService != null && zenvaRioService.isZenvaRioServiceEnabled()
                && zenvaRioService.isUserZenvaRioEnabled();
    }

    public static void showLivePlayNotification(final Context context, final String title,
            final String content, int defaultIconResId, String iconUrl, final int priority,
            final int roomId, int channelId, final int anchorUid, final int anchorCcid,
            final String anchorNickname, final int msgType, final String state) {

        if (shouldBlockNotification()) {

            return;
        }

        // The allocated id serves both as the notification id and as the PendingIntent request
        // code, so each new id gets its own PendingIntent rather than overwriting another one's
        // extras.
        int type = 1004;
        final int notic_id = NotificationUtil.allocateNotificationId(type, true);
        final Intent intent = new Intent("com.netease.cc.notification.intent");

        // The from_notification code tells the receiver which kind of notification was tapped: 102
        // here, 106 for message and action alerts, 105 for anchors, 103 for contacts, 108 for
        // links and 100 for mobile network.
        intent.putExtra("from_notification", 102);
        intent.putExtra("roomId", roomId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("uid", anchorUid);
        intent.putExtra("cuteid", anchorCcid);
        intent.putExtra("nickname", anchorNickname);
        intent.putExtra("msg_type", msgType);
        intent.putExtra("app_active_state", state);

        // Limiting the broadcast to this package keeps it inside the app; every intent built in
        // this class does the same.
        intent.setPackage(context.getPackageName());

        // The icon is loaded asynchronously from iconUrl, with defaultIconResId and the loader's
        // default resource id passed along; the notification is posted only from onNext, so if no
        // bitmap is emitted nothing is shown.
        ImageLoaderUtil.observeIconBitmap(context, ApiConstants.cgiSignatureValue, iconUrl,
                defaultIconResId, ImageLoaderUtil.getDefaultIconResId()).subscribe(

                        new NoErrorConsumer<Bitmap>() {
                            @Override
                            public void onNext(Bitmap icon) {
                                boolean ignoreDnd = false;
                                // Here the PendingIntent is created inside the callback, after the
                                // icon arrives; FLAG_UPDATE_CURRENT replaces the extras of an
                                // existing PendingIntent with the same request code and matching
                                // intent.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                        notic_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                                        "cc_live_play", title, content,
                                        pendingIntent, icon, priority, ignoreDnd);
                                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                NotificationUtil.getNotificationManager(context).notify(notic_id, notification);
                            }
                        });
    }

    public static void showMessageAlert(final Context context, final String msgData,
            final int serviceType, final String activityClazz, final String msgId,
            final String title, final int pushLevel, String state) {

        if (shouldBlockNotification()) {
            return;
        }

        // Uses the same type 1008 as showMessageAlertWithExtra and showActionNotification, so all
        // three ask the allocator with the same type argument.
        int type = 1008;
        final int notic_id = NotificationUtil.allocateNotificationId(type, true);
        final Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 106);
        intent.putExtra("action", activityClazz);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("msg_type", serviceType);
        intent.putExtra("app_active_state", state);
        intent.putExtra("title", title);
        intent.setPackage(context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notic_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Message alerts pass ignoreDnd true, while the live-play and network notices pass false;
        // what the flag does is decided inside NotificationUtil.
        boolean ignoreDnd = true;

        // No large icon is supplied here (null), unlike showMessageAlertWithExtra, which loads one
        // from iconUrl.
        Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                "cc_msg_alert", title, msgData, pendingIntent,
                null, pushLevel, ignoreDnd);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationUtil.getNotificationManager(context).notify(notic_id, notification);
    }

    public static void showLiveAnchorNotification(final Context context, final String title,
            final String content, int defaultIconResId, String iconUrl, final int roomId,
            int channelId, final int anchorCcid, final int anchorUid, int gameType) {

        if (shouldBlockNotification()) {

            return;
        }

        int type = 1007;
        // Passes false to the allocator, where the live-play and message alert paths pass true.
        boolean isOnce = false;
        final int notic_id = NotificationUtil.allocateNotificationId(type, isOnce);
        final Intent intent = new Intent("com.netease.cc.notification.intent");

        intent.putExtra("from_notification", 105);
        intent.putExtra("roomId", roomId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("anchor_ccid", anchorCcid);
        intent.putExtra("anchor_uid", anchorUid);
        intent.putExtra("game_type", gameType);

        intent.setPackage(context.getPackageName());

        // Built before the icon load, so the callback only builds and posts; it captures this
        // PendingIntent together with notic_id.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notic_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        ImageLoaderUtil.observeIconBitmap(context, ApiConstants.cgiSignatureValue, iconUrl,
                defaultIconResId, ImageResIds.anchorNotificationIcon).subscribe(

                        new NoErrorConsumer<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {

                                boolean ignoreDnd = false;
                                // Priority is fixed at PRIORITY_MAX whatever the caller wants,
                                // whereas showLivePlayNotification takes it as a parameter.
                                Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                                        "cc_live_play", title, content,
                                        pendingIntent, bitmap, NotificationCompat.PRIORITY_MAX, ignoreDnd);
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                NotificationUtil.getNotificationManager(context).notify(notic_id, notification);
                            }
                        });
    }

    public static void showMessageAlertWithExtra(final Context context, final String title,
            final String msgData, int defaultIconResId, String iconUrl, final int pushLevel,
            final String activityClazz, final String typeId, final String msgId,
            final int serviceType, String state, final Serializable extraObj) {

        if (shouldBlockNotification()) {

            return;
        }

        int type = 1008;
        final int notify_id = NotificationUtil.allocateNotificationId(type, true);
        final Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 106);
        intent.putExtra("action", activityClazz);
        intent.putExtra("type_id", typeId);
        intent.putExtra("msg_id", msgId);
        // The message text and type_id also go into the intent here, which showMessageAlert does
        // not do.
        intent.putExtra("content", msgData);
        intent.putExtra("msg_type", serviceType);
        intent.putExtra("app_active_state", state);
        intent.putExtra("title", title);
        // A null extraObj is left out, so the receiver then finds no extra_obj key at all.
        if (extraObj != null) {
            intent.putExtra("extra_obj", extraObj);
        }
        intent.setPackage(context.getPackageName());

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notify_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        ImageLoaderUtil.observeIconBitmap(context, ApiConstants.cgiSignatureValue, iconUrl,
                defaultIconResId, ImageResIds.messageNotificationIcon).subscribe(

                        new NoErrorConsumer<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {

                                boolean ignoreDnd = true;

                                Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                                        "cc_msg_alert", title, msgData,
                                        pendingIntent, bitmap, pushLevel, ignoreDnd);
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                NotificationUtil.getNotificationManager(context).notify(notify_id, notification);
                            }
                        });
    }

    /**
     * Posts on the cc_download channel through the application context rather than a caller
     * Context; it sets no content intent and no auto-cancel flag.
     */
    public static void showDownloadNotification(@NonNull String title, @NonNull String content) {

        if (shouldBlockNotification()) {

            return;
        }

        NotificationManager nm = NotificationUtil.getNotificationManager(AppContext2.getApplication());

        // Accent colour for the notification, resolved from a colour resource and applied with
        // setColor.
        int bg = ResHelper.getColor2(R.color.color_ff5b7e);
        Logger.debug(TAG, "channel:cc_download");
        Notification notification = new NotificationCompat.Builder(AppContext2.getContext(),
                "cc_download")
                .setSmallIcon(BasicUiIds.drawable.notificationSmallIcon)
                .setColor(bg)
                .setContentTitle(title)
                .setContentText(content)
                .build();

        // A fixed id of 1010 means each call replaces the previous download notification instead
        // of adding another.
        nm.notify(1010, notification);
    }

    public static void showContactNotification(final Context context, final ContactInfo contact,
            final String contactId, final int priority) {

        if (shouldBlockNotification()) {

            return;
        }

        boolean isOnce = false;

        int type = 1006;
        final int notificationId = NotificationUtil.allocateNotificationId(type, isOnce);

        final Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 103);
        // Reads contact.notifyType without a check, so contact must be non-null.
        intent.putExtra("contactType", contact.notifyType);
        intent.setPackage(context.getPackageName());

        Bitmap tempBitmap = null;

        // CONTACT_NOTICE and CHAT_NOTICE_MIX decode a bundled icon synchronously and continue to
        // the shared post below. FRIEND_SINGLE_CHAT and KEFU_CHAT load the avatar asynchronously
        // and return early. Any other value reaches the shared post with a null icon.
        switch (contact.notifyType) {
            case CONTACT_NOTICE:
                tempBitmap = BitmapFactory.decodeResource(context.getResources(),
                        ImageResIds.contactNoticeIcon);
                break;

            case FRIEND_SINGLE_CHAT:
            case KEFU_CHAT:
                // contact.ptype goes in the position where the other callers pass their default
                // icon resource id.
                ImageLoaderUtil.observeIconBitmap(context, ApiConstants.cgiSignatureValue,
                        contact.purl, contact.ptype, ImageResIds.chatNotificationIcon).subscribe(

                                new NoErrorConsumer<Bitmap>() {
                                    @Override
                                    public void onNext(Bitmap bitmap) {

                                        // contactId and nickname are added only on this chat path,
                                        // and only inside the callback, so the shared intent
                                        // changes after the method has already returned.
                                        intent.putExtra("contactId", contactId);
                                        intent.putExtra("nickname", contact.title);

                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                        boolean ignoreDnd = true;

                                        Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                                                "cc_msg_alert", contact.title, contact.content, pendingIntent,
                                                bitmap, priority, ignoreDnd);
                                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                        NotificationUtil.getNotificationManager(context).notify(notificationId, notification);
                                    }
                                });
                // Returning here keeps the shared post below from also running for chat contacts;
                // for them, posting happens only in the callback.
                return;
            case CHAT_NOTICE_MIX:
                tempBitmap = BitmapFactory.decodeResource(context.getResources(),
                        ImageResIds.chatNotificationIcon);
                break;
        }

        // Shared post for the non-chat cases, using the icon decoded in the switch, or null.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        boolean ignoreDnd = true;

        Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                "cc_msg_alert", contact.title, contact.content, pendingIntent,
                tempBitmap, priority, ignoreDnd);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationUtil.getNotificationManager(context).notify(notificationId, notification);
    }

    public static void showLinkNotification(final Context context, final String title,
            final String msgData, final String linkPath, final String typeId, final String msgId,
            final int pushLevel, final int serviceType, String state) {

        if (shouldBlockNotification()) {

            return;
        }

        int type = 1000;
        // Link notifications use type 1000 and pass false to the allocator.
        final int notificationId = NotificationUtil.allocateNotificationId(type, false);

        final Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 108);
        intent.putExtra("link", linkPath);
        intent.putExtra("type_id", typeId);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("msg_type", serviceType);
        intent.putExtra("app_active_state", state);
        intent.putExtra("title", title);
        intent.setPackage(context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        boolean ignoreDnd = true;

        // Uses the cached bitmap from loadDefaultBitmap as the large icon, so repeated link
        // notifications do not decode the resource again.
        Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                "cc_msg_alert", title, msgData, pendingIntent,
                loadDefaultBitmap(context), pushLevel, ignoreDnd);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationUtil.getNotificationManager(context).notify(notificationId, notification);
    }

    public static void showMobileNetworkNotification(final Context context) {

        if (shouldBlockNotification()) {

            return;
        }

        int type = 1003;
        final int notic_id = NotificationUtil.allocateNotificationId(type, false);
        final Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 100);
        intent.setPackage(context.getPackageName());

        // Request code 0 is used here instead of notic_id, so every mobile-network notification
        // shares one PendingIntent, whose extras FLAG_UPDATE_CURRENT refreshes.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Title and body come from string resources; this notice carries no caller-supplied text.
        String mobilename = context.getResources().getString(R.string.notify_network_mobile);
        String mobiletitle = context.getResources().getString(R.string.notify_network_mobile_title);
        boolean ignoreDnd = false;

        Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                "cc_live_play", mobiletitle, mobilename, pendingIntent,
                null, NotificationCompat.PRIORITY_HIGH, ignoreDnd);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Fetches the NotificationManager straight from the system service instead of through
        // NotificationUtil as the other methods do.
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notic_id, notification);
    }

    /**
     * Posts a message alert without calling shouldBlockNotification, so it appears even when the
     * ZenvaRio flags would block the other notifications.
     */
    public static void showActionNotification(final Context context, final String title,
            final String msgData, final String activityClazz) {

        int type = 1008;
        final int notify_id = NotificationUtil.allocateNotificationId(type, true);
        final Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 106);
        intent.putExtra("action", activityClazz);
        intent.putExtra("title", title);
        intent.setPackage(context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notify_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Decodes the message icon on every call rather than caching it as loadDefaultBitmap does.
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(),
                ImageResIds.messageNotificationIcon);
        boolean ignoreDnd = true;

        Notification notification = NotificationUtil.buildNotificationWithTitle(context,
                "cc_msg_alert", title, msgData, pendingIntent,
                iconBitmap, NotificationCompat.PRIORITY_HIGH, ignoreDnd);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationUtil.getNotificationManager(context).notify(notify_id, notification);
    }
}
