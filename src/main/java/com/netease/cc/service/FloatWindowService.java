/*
 * A started service that, while alive, polls every 300 ms on a Timer thread and decides whether
 * the small floating video window should be shown or removed and whether a foreground "playing"
 * notification should be posted. RefreshTask only makes the decisions; it posts message codes to a
 * main-looper Handler, which does the window, notification and foreground work. The static room
 * and channel ids set through updateWindowId act as the "in a room" signal. onStartCommand marks
 * the service alive, starts the timer and takes the video params from the intent. onDestroy stops
 * the timer, drops queued messages and removes the window and notifications. A stop broadcast, or
 * an ExitChannelEvent for a complete leave, ends the session.
 */
package com.netease.cc.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.floatwindow.FloatWinVideoParam;
import com.netease.cc.floatwindow.FloatWindowManager;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.common.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.config5.ImageResIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.state3.RoomState;

import app.log4.Logger2;

import app.services.ShareService;
import app.services.ChannelNameProvider;
import app.services.RoomStatusChecker;

import app.room.exit.RoomExitManager;
import app.util6.ResHelper;
import app.util6.PackageUtil;
import login.tcp2.Router;
import app.component.ServiceRegistry;

public class FloatWindowService extends Service {

    public static final String TAG = "FloatWindowService";

    /**
     * Intent extra key for the serializable FloatWinVideoParam that onStartCommand reads.
     */
    public static final String KEY_VIDEO_PARAM = "video_param";
    private static final int GRAY_SERVICE_ID = 1001;

    /**
     * Set true when the handler creates the window and false when it removes it; RefreshTask
     * requests the background-playing notification only while it is true.
     */
    public boolean needForegroundRunning = false;
    /**
     * Forces the foreground notification to be rebuilt even when a type 1007 notification already
     * exists; set on each window creation and cleared once the rebuild starts.
     */
    public boolean foregroundRunningNeedChange = true;

    /**
     * Set in onStartCommand and cleared in onDestroy; both RefreshTask and the handler return at
     * once while it is false.
     */
    public boolean isServiceAlive = false;

    /**
     * Static, so the ids outlive a service instance; both must be non-zero for RefreshTask to
     * treat the user as in a room, and they are copied into the notification's click intent.
     */
    private static int sRoomID;
    private static int sChannelID;

    /**
     * Replaced on every start that carries an intent, and read by the handler and the notification
     * builder.
     */
    public FloatWinVideoParam mVideoParam = new FloatWinVideoParam();

    /**
     * Message codes RefreshTask sends to mHandler; the switch there branches on these values.
     */
    private final static int REMOVE_FLOAT_WINDOW = 0;
    private final static int CREATE_FLOAT_WINDOW = 1;
    private final static int ROOM_BACKGROUND_PLAYING = 2;
    private final static int CANCEL_ROOM_BACKGROUND_PLAYING = 4;

    /**
     * Created on the first start and cancelled and nulled in onDestroy, so repeated starts never
     * run two timers.
     */
    private Timer mFloatWindowTimer;

    /**
     * Bound to the main looper so that window creation, stopForeground and notification work run
     * on the main thread, even though RefreshTask posts from the Timer thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after onDestroy has cleared the flag.
            if (!isServiceAlive) {
                return;
            }

            // Read once per message, but only the REMOVE branch uses it: type 1007 notifications
            // are cancelled there only while the app is in the foreground.
            boolean appForeground = DeviceInfo.isAppForeground(getApplicationContext());

            switch (msg.what) {
                case REMOVE_FLOAT_WINDOW:
                    stopForeground(true);
                    needForegroundRunning = false;
                    FloatWindowManager.destroySmallWindow(getApplicationContext());
                    if (appForeground) {
                        NotificationUtil.cancelNotificationsByType(getApplicationContext(), 1007);
                    }
                    break;
                case CREATE_FLOAT_WINDOW:
                    // Loading state is checked again here because it can change between the
                    // timer's decision and the handling on the main thread.
                    if (RoomState.getInstance().isLoading()) {
                        FloatWindowManager.createSmallWindow2(getApplicationContext(), mVideoParam);
                        needForegroundRunning = true;
                        foregroundRunningNeedChange = true;
                    }
                    break;
                case ROOM_BACKGROUND_PLAYING:
                    // No notification is built without a nickname. Because the flag is cleared
                    // before posting, later 300 ms ticks skip the rebuild for as long as a type
                    // 1007 notification group exists.
                    if (StringUtils.isNotEmpty(mVideoParam.nickname)) {
                        if (!NotificationUtil.hasGroup(1007) ||
                                foregroundRunningNeedChange) {
                            foregroundRunningNeedChange = false;
                            floatWindowServiceForeground();
                        }
                    }
                    break;
                case CANCEL_ROOM_BACKGROUND_PLAYING:
                    NotificationUtil.cancelNotificationsByType(AppContext2.getApplication(), 1007);
                    break;
            }
        }
    };

    /**
     * Setting either id to 0, as clearWindowId does, makes the next RefreshTask tick see the user
     * as out of a room, so it sends REMOVE and CANCEL messages.
     */
    public static void updateWindowId(int roomId, int channelId) {
        sRoomID = roomId;
        sChannelID = channelId;
    }

    public static void clearWindowId() {
        sRoomID = 0;
        sChannelID = 0;
    }

    /**
     * The text depends on whether the room is linking. A notification id is allocated and a
     * broadcast intent is built with the room, channel and anchor ids. The icon bitmap is then
     * loaded as an observable, and startForeground runs only in its onNext. The service therefore
     * becomes foreground only after the image emits.
     */
    private void floatWindowServiceForeground() {
        String content = ResHelper.getString4(
                mVideoParam.isRoomLinking
                        ? R.string.text_ent_linking_notification
                        : R.string.notify_room_floatwindow_playing
        );
        int notifyId =
                NotificationUtil.allocateNotificationId(1007, false);

        Intent intent = new Intent("com.netease.cc.notification.intent");
        intent.putExtra("from_notification", 105);
        intent.putExtra("roomId", sRoomID);
        intent.putExtra("channelId", sChannelID);
        intent.putExtra("anchor_ccid", mVideoParam.anchorCCId);
        intent.putExtra("anchor_uid", mVideoParam.anchorUid);
        // Using the allocated notifyId as the request code keeps PendingIntents for different ids
        // apart; FLAG_UPDATE_CURRENT replaces the extras when an id is reused.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        ImageLoaderUtil.observeIconBitmap(getApplicationContext(),
                ApiConstants.cgiSignatureValue,
                mVideoParam.pUrl,
                mVideoParam.pType,
                ImageResIds.defaultImage).subscribe(new NoErrorConsumer<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                Notification notification;
                // Smartisan devices get a custom RemoteViews layout with the title, the nickname
                // and an HH:mm time; other devices get a standard titled notification. Both use
                // the "cc_live_play" channel.
                if (DeviceInfo.isSmartisanDevice()) {
                    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_float_win_notification);
                    contentView.setTextViewText(R.id.notification_title, content);
                    contentView.setTextViewText(R.id.notification_state, mVideoParam.nickname);
                    contentView.setTextViewText(R.id.notification_when, TimeUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
                    notification = NotificationUtil.buildNotification(
                            getApplicationContext(),
                            "cc_live_play",
                            content,
                            contentView,
                            pendingIntent,
                            bitmap,
                            2,
                            false);
                } else {
                    notification = NotificationUtil.buildNotificationWithTitle(
                            getApplicationContext(),
                            "cc_live_play",
                            content,
                            mVideoParam.nickname,
                            pendingIntent,
                            bitmap,
                            2,
                            false);
                }

                // Marks the notification as belonging to a running foreground service before it is
                // handed to startForeground.
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

                startForeground(notifyId, notification);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.info(TAG, "FloatWindowService onCreate", true);

        // The same receiver is registered both system-wide and with LocalBroadcastManager, so the
        // stop action works from either kind of sender; onDestroy unregisters both.
        IntentFilter filter = new IntentFilter("com.netease.cc.record.floatwindow.stop.service");
        registerReceiver(mFloatWindowServiceReceiver, filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(mFloatWindowServiceReceiver, filter);
        // Registration makes the two onEvent subscribers live until onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.info(TAG, "FloatWindowService onDestroy", true);

        // The timer is cancelled before the handler queue is cleared, so no new tick can queue a
        // CREATE that would reopen the window after closeSmallWindow.
        if (mFloatWindowTimer != null) {
            mFloatWindowTimer.cancel();
            mFloatWindowTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);

        // Also stops a RefreshTask run or a message that is already in flight at its next flag
        // check.
        isServiceAlive = false;

        stopForeground(true);
        FloatWindowManager.closeSmallWindow();
        unregisterReceiver(mFloatWindowServiceReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFloatWindowServiceReceiver);

        NotificationUtil.cancelNotificationsByType(getApplicationContext(), 1007);
    }

    private BroadcastReceiver mFloatWindowServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the window first, then asks RoomExitManager to close the room activity and
            // the float window.
            if (intent != null && intent.getAction().equals("com.netease.cc.record.floatwindow.stop.service")) {
                Logger.info(TAG, "FloatWindowService receive exit", true);
                FloatWindowManager.closeSmallWindow();
                RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitChannelEvent e) {
        // Only a complete leave stops the service, and not while RoomState is locked; in that case
        // the service keeps polling.
        if (e != null && e.leaveCompletely) {
            if (!RoomState.getInstance().isLocked()){
                Logger.debug("TAG_ENTER_EXIT_ROOM", "receive exit, FloatWindowService stop");
                stopSelf();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "FloatWindowService onStartCommand", true);

        // Exceptions while reading the extra are logged and swallowed; START_REDELIVER_INTENT is
        // still returned, so the system can redeliver the last intent if the process is killed.
        try {
            isServiceAlive = true;
            if (mFloatWindowTimer == null) {
                mFloatWindowTimer = new Timer();
                mFloatWindowTimer.scheduleAtFixedRate(new RefreshTask(), 0, 300);
            }

            if (intent != null) {
                // Each start replaces the params (a missing extra gives default params), and the
                // extra is handed to RoomState even when it is null.
                FloatWinVideoParam videoParam = (FloatWinVideoParam) intent.getSerializableExtra(KEY_VIDEO_PARAM);
                mVideoParam = videoParam != null ? videoParam : new FloatWinVideoParam();
                if (videoParam != null) {
                    RoomState.getInstance().setHomePreview(videoParam.isHomePreview);
                    RoomState.getInstance().setQuality(videoParam.roomType);
                }
                RoomState.getInstance().setFloatWinParam(videoParam);
            }
        } catch (Exception e) {
            Logger2.error("NotificationReceiver", e, false);
        }
        return Service.START_REDELIVER_INTENT;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneNetworkStateEvent e) {
        // Network state changes are routed to checkFlowFreeStateShowTip on the main thread.
        checkFlowFreeStateShowTip();
    }

    /**
     * Runs on the Timer thread every 300 ms. It reads app, home and room state, then only posts
     * messages; it never touches the window directly.
     */
    public class RefreshTask extends TimerTask {

        @Override
        public void run() {
            if (!isServiceAlive) {
                return;
            }

            boolean isNeedDestroyFloatWindow;
            boolean isNeedCreateFloatWindow;

            Application application = AppContext2.getApplication();
            boolean isHomeForeground = DeviceInfo.isHomeForeground(AppContext2.getApplication().getApplicationContext());
            // The room counts as busy when it is busy and not yet ready.
            boolean isRoomBusy = !RoomState.getInstance().isReady() && RoomState.getInstance().isBusy();
            boolean bAppForeground = DeviceInfo.isAppForeground(application);
            boolean canShowFloatWindowOutApp = AppConfig.getOpenFloatWindowOutAppSettingState();

            // When the window must be destroyed, this tick sends only REMOVE; no create or
            // notification message is sent.
            isNeedDestroyFloatWindow = isRoomBusy || isFilterPage();

            if (isNeedDestroyFloatWindow) {
                mHandler.sendEmptyMessage(REMOVE_FLOAT_WINDOW);
            } else {
                boolean isInRoom = sRoomID != 0 && sChannelID != 0;
                boolean isInFloatWindow = RoomState.getInstance().isLoading();
                // bAppForeground is false in the inner check, so !bAppForeground is true and the
                // condition reduces to bAppForeground || canShowFloatWindowOutApp. Example: app in
                // the background, setting on, loading, ids 5/7, gives create; the same with the
                // setting off gives REMOVE.
                isNeedCreateFloatWindow = (bAppForeground || ((isHomeForeground || !bAppForeground) && canShowFloatWindowOutApp))
                        && isInFloatWindow && isInRoom;

                if (isNeedCreateFloatWindow) {
                    // CREATE is sent only when no window is showing, so ticks do not recreate it.
                    // REMOVE, by contrast, is re-sent on every tick that does not need a window.
                    if (!FloatWindowManager.isSmallWindowShowing()) {
                        mHandler.sendEmptyMessage(CREATE_FLOAT_WINDOW);
                    }
                } else {
                    mHandler.sendEmptyMessage(REMOVE_FLOAT_WINDOW);
                }

                // Asks for the background-playing notification only when the app is backgrounded,
                // in a room and a window was created; otherwise CANCEL is sent on every tick.
                if (!bAppForeground && isInRoom && needForegroundRunning){
                    mHandler.sendEmptyMessage(ROOM_BACKGROUND_PLAYING);
                } else {
                    mHandler.sendEmptyMessage(CANCEL_ROOM_BACKGROUND_PLAYING);
                }
            }
        }
    }

    /**
     * Checked only while the app is in the foreground. The top activity class name is compared
     * with the routes resolved for the QR scan and login pages, the provider's channel name and
     * the room id. The result is also true when ShareService reports that the top activity can
     * share. Example: the login page on top gives true, and the window is removed.
     */
    private boolean isFilterPage() {
        boolean isFilterPage = false;
        if (DeviceInfo.isAppForeground(AppContext2.getApplication())) {
            String cName = PackageUtil.getTopActivityClassName(AppContext2.getApplication());

            List<String> filterCNameList = new ArrayList<>();
            filterCNameList.add(Router.resolveRoute("QrCaptureActivity"));// 二维码扫描
            filterCNameList.add(Router.resolveRoute("loginactivity")); //登录

            ShareService shareService = ServiceRegistry.getService(ShareService.class);
            Activity topActivity = AppContext2.getTopActivity();
            boolean isTopActivityCanShare = shareService != null && shareService.canShare(topActivity);

            ChannelNameProvider channelNameProvider = ServiceRegistry.getService(ChannelNameProvider.class);
            if (channelNameProvider != null) {
                filterCNameList.add(channelNameProvider.getChannelName());
            }

            RoomStatusChecker roomStatusChecker = ServiceRegistry.getService(RoomStatusChecker.class);
            if (roomStatusChecker != null) {
                filterCNameList.add(roomStatusChecker.getRoomId());
            }

            isFilterPage = filterCNameList.contains(cName) || isTopActivityCanShare;
        }
        return isFilterPage;
    }

    private void checkFlowFreeStateShowTip() {

    }
}
