/*
 * Decides whether a room keeps playing in a floating window once the room screen is left, and
 * starts or stops that window. onRoomStopped and the ComponentCallbacks2 trim hook are the entry
 * points when the room stops or the app goes to the background. They read the global RoomState,
 * ChannelDataController mode flags, AppConfig switches and the overlay permission to pick the
 * in-app video service, the out-app window, or none. needOutAppFloat is set on those background
 * paths and read in onDestroy, which can then ask for the out-app overlay permission. EventBus
 * handlers stop or recover the window on kick-out, screen-state and live-room events.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ScreenStateEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.floatwindow.FloatWinVideoParam;
import com.netease.cc.floatwindow.FloatWindowExtHelper;
import com.netease.cc.floatwindow.FloatWindowManager;
import com.netease.cc.floatwindow.collector.FloatCollectReporter;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.service.FloatWindowService;
import com.netease.cc.services.global.constants.SecondConfirmType;
import com.netease.cc.util.CcNotificationHelper;
import com.netease.cc.util.UIHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.voice.VoiceEngineInstance;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.util6.RomUtil;
import app.log4.Logger2;
import app.state3.RoomState;
import app.room.exit.RoomExitManager;
import app.component.ServiceRegistry;
import app.services.SecondConfirmService;
import telmevia.SolneNiaView;
import sytavex.SytaVexRoomStatus;
import audioevent.AudioHallGiftEvent;
import liveroom.LiveRoomStateEvent;
import floatwindow.FloatWindowUtil;
import permission3.RomPermissionManager;
import permission3.XiaomiRomInterpreter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class FloatWindowController extends RoomControllerBase {

    public static final String TAG = "FloatWindowController";

    private BaseRoomFragment roomFragment;
    /**
     * Set from outside through setWaitingAudioSubscribe; the AudioHallGiftEvent handler consumes
     * it once.
     */
    private boolean waitingAudioSubscribe;
    //切到后台时置为 true，回到前台时据此检查场外悬浮窗权限
    private Boolean needOutAppFloat = false;
    //主线程handler
    private Handler handler = new Handler(Looper.getMainLooper());

    private NiftyDialogBuilder tipDialog;
    private ActionDialog permissionDialog;

    @Inject
    public FloatWindowController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Paired with the unregister calls in onDetach; the trim callback and EventBus handlers
        // are live only between these two points.
        AppContext2.getApplication().registerComponentCallbacks(memoryCallbacks);
        org.greenrobot.eventbus.EventBusRegisterUtil.register(this);
        // Every later roomFragment use depends on this cast; switchToFloatWindow and the
        // ScreenStateEvent handler dereference it without a null check.
        roomFragment = (BaseRoomFragment) getHost();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before onViewCreated, so roomFragment is still null at this point; the method
        // returns early if there is no host activity or fragment.
        onRoomStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // needOutAppFloat is only set on the background paths, so the out-app permission dialog
        // can only come up after the app went to the background during this room.
        if (needOutAppFloat && AppConfig.getOpenFloatWindowOutAppSettingState()) {
            showOutAppPermissionDialog();
        }
        needOutAppFloat = false;
        stopFloatWindow();
        // Clears the background-playing notification that notifyBackgroundPlaying posts under the
        // same group 1007.
        NotificationUtil.cancelNotificationsByType(AppContext2.getApplication(), 1007);
        FloatWindowExtHelper.onBackToFront(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onRoomStopped();
        dismissFloatTipDialog();
        XiaomiRomInterpreter.setFallbackUsed();
        AppContext2.getApplication().unregisterComponentCallbacks(memoryCallbacks);
        org.greenrobot.eventbus.EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Chooses what happens to playback when the room stops. Nothing starts unless the room is not
     * ready and the screen is on. A loading room starts the in-app video window service. An
     * uninitialized fragment means the user just left to the background, so a notification is
     * posted and the out-app window is prepared. An initialized fragment means the room was
     * exited, so the service is stopped. For example, isReady false, screen on, isLoading false,
     * initialized false leads to notifyBackgroundPlaying followed by
     * prepareFloatWindowOnBackground.
     */
    public void onRoomStopped() {
        ChannelActivity channelActivity = (ChannelActivity)getHostActivity();
        if (channelActivity == null) {
            return;
        }

        // isScreenOn2 is checked so a stop caused by the screen turning off does not launch a
        // window.
        boolean shouldShowFloatWindow =
                !RoomState.getInstance().isReady() &&
                        DeviceInfo.isScreenOn2(AppContext2.getApplication());

        if (shouldShowFloatWindow) {
            if (RoomState.getInstance().isLoading()) {
                // isLoading is set to true by startOutAppFloatWindowService, so a stop after that
                // path takes this branch.
                startFloatWindowService();
                Logger2.log(TAG, "room stop, goto mainpage, start float window service if needed", true);
                FloatCollectReporter.cacheCurrentRoomInfo();
            } else {
                if (roomFragment == null) {
                    return;
                }
                // 刚从房间出来
                if (!roomFragment.initialized) {
                    notifyBackgroundPlaying();
                    prepareFloatWindowOnBackground();
                    Logger2.log(TAG, "room stop, goto background", true);
                }
                // 退出房间
                else {
                    AppContext2.getApplication().stopService(new Intent(getHostActivity(), FloatWindowService.class));
                    Logger2.log(TAG, "room stop, exit room, float window not needed", true);
                }
            }
        } else {
            Logger2.log(TAG, "room stop, roomfloat exist or mliving, float window not needed", true);
        }
    }

    /**
     * Returns false for a blocked window, for rooms that are neither special mode nor mode eleven,
     * and for rooms opened from the discover live feed; any other room is allowed.
     */
    public boolean canShowFloatWindow() {
        boolean isSpecialMode = ChannelDataController.getInstance().isSpecialMode();
        boolean isModeEleven = ChannelDataController.getInstance().isModeEleven();

        if (isFloatWindowBlocked()) {
            return false;
        } else if (!isSpecialMode && !isModeEleven) {
            return false;
        } else if (isDiscoverLiveFeedRoom()) {
            return false;
        } else {
            return true;
        }
    }

    // 可以显示悬浮窗且已开启场内悬浮窗开关时才返回 1 或 2
    // 0 - 不显示悬浮窗
    // 1 - 有悬浮窗权限
    // 2 - 无悬浮窗权限
    public int getFloatWindowMode() {
        boolean canShowFloatWin = canShowFloatWindow();
        boolean openFloatWinInAppSetting = AppConfig.getOpenFloatWindowInAppSettingState();

        if (!canShowFloatWin || !openFloatWinInAppSetting) {
            return 0;
        }

        if (getHostActivity() == null) {
            return 0;
        }

        // The service may be absent; in that case the confirmation check is skipped and only the
        // permission decides between 1 and 2.
        SecondConfirmService secondConfirmService = ServiceRegistry.getService(SecondConfirmService.class);
        if (secondConfirmService != null) {
            if (secondConfirmService.needsConfirm(SecondConfirmType.AUDIO_HALL_FLOAT)
                    || secondConfirmService.needsConfirm(SecondConfirmType.VOICE_LIVE)) {
                // 场内悬浮窗展示前需要二次确认，本接口在二次确认作出前不应该返回场内悬浮窗
                return 0;
            }
        }

        boolean hasPermission = hasFloatWindowPermission(getHostActivity());

        if (hasPermission) {
            return 1;
        } else {
            return 2;
        }
    }

    /*
     *  活动在后台时处理其资源逻辑
     */
    public ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                // Marks that the app went to the background, so onDestroy may ask for the out-app
                // permission later.
                needOutAppFloat = true;
                FloatWindowExtHelper.onGoToBackground();

                // The out-app window is started only when the launcher is in front, not when
                // another app covers this one.
                if (getHostActivity() != null && DeviceInfo.isHomeForeground(getHostActivity())) {
                    startOutAppFloatWindowService();
                }
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }
    };

    /**
     * Background path for devices where DeviceInfo.isNeedCompatDevice is true; it repeats what the
     * trim callback does. Here the home screen being in front or the app not being in front counts
     * as background. The window itself starts only in the home-screen case.
     */
    private void prepareFloatWindowOnBackground() {
        if (!DeviceInfo.isNeedCompatDevice()) {
            return;
        }

        if (DeviceInfo.isHomeForeground(AppContext2.getApplication()) ||
                !DeviceInfo.isAppForeground(AppContext2.getApplication())) {
            needOutAppFloat = true;
            FloatWindowExtHelper.onGoToBackground();

            if (DeviceInfo.isHomeForeground(AppContext2.getApplication())) {
                startOutAppFloatWindowService();
            }
        }
    }

    private void showOutAppPermissionDialog() {
        if (getHostActivity() == null) {
            return;
        }
        // Nothing is shown when the permission is already granted or the MIUI fallback counts as
        // granted.
        if (!hasFloatWindowPermission(getHostActivity())) {
            // Keeps a second destroy from stacking another copy of the same dialog.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }

            permissionDialog = PermissionUtil.showFloatWindowDialog(
                    getHostActivity(),
                    ResHelper.getString4(R.string.toast_permission_float_window_setting_out_app),
                    ResHelper.getString4(R.string.text_float_window_ignore),
                    null,
                    () -> disableOutAppFloatSetting(),
                    new RomPermissionManager());
        }
    }

    private static void disableOutAppFloatSetting() {
        AppConfig.setOpenFloatWindowOutAppSettingState(false);
    }

    /**
     * Only creates the builder; its content and buttons are filled by
     * FloatWindowUtil.showConfirmDialog in switchToFloatWindow, and any earlier dialog is
     * dismissed first so only one is referenced.
     */
    private void showFloatTipDialog(Context ctx) {
        if (tipDialog != null) {
            dismissFloatTipDialog();
        }

        tipDialog = new NiftyDialogBuilder(ctx);
    }

    private void dismissFloatTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    private boolean hasFloatWindowPermission(final Context context) {
        // 有悬浮窗权限，或在 MIUI 上使用过兼容方案，均视为有权限
        final boolean useCompatFallback = RomUtil.isMiui() && XiaomiRomInterpreter.getFallbackUsed();
        // Either condition is enough: the system overlay grant, or MIUI with the interpreter's
        // fallback flag.
        return com.netease.cc.permission.PermissionUtil.isOverlayPermissionGranted(context) ||
                useCompatFallback;
    }

    private void onPermissionCancelClick(View view) {
        dismissFloatTipDialog();
    }

    private void onOpenInAppSettingClick(View view) {
        // The switch is turned on before the room closes, so closeActivityAndCheckFloatWindow sees
        // it enabled.
        AppConfig.setOpenFloatWindowInAppSettingState(true);
        Logger.info("TAG_ENTER_EXIT_ROOM", "switchToFloatWindow hasFloatWinPermission");
        RoomExitManager.getInstance().closeActivityAndCheckFloatWindow();
        dismissFloatTipDialog();
    }

    //推送进入后台播放通知
    private void notifyBackgroundPlaying() {
        //当前在应用内
        if (DeviceInfo.isAppForeground(AppContext2.getApplication())) {
            return;
        }
        // Without a top speaker, or with an empty nickname, no notification is posted.
        SpeakerModel s = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (s == null) {
            return;
        }
        if (!StringUtils.isEmpty(s.nick)) {
            // Skipped when a group-1007 notification already exists, so repeated stops do not post
            // duplicates.
            if (!NotificationUtil.hasGroup(1007)) {
                int ccid =
                        (ChannelDataController.getInstance()).getRoomStateMachine().getAnchorCcid();
                int uid = (ChannelDataController.getInstance()).getRoomStateMachine().getAnchorUid();
                int cid = (ChannelDataController.getInstance()).getRoomStateMachine().getLiveGameType();
                String state = ResHelper.getString4(R.string.notify_room_background_playing);
                CcNotificationHelper.showLiveAnchorNotification(AppContext2.getApplication(), state, s.nick,
                        s.pType, s.pUrl, ChannelDataController.getInstance().getRoomId(),
                        ChannelDataController.getInstance().getChannelId(), ccid, uid, cid);
            }
        }
    }

    private boolean isFloatWindowBlocked() {
        return false;
    }

    private boolean isDiscoverLiveFeedRoom() {
        // True only for a followed room whose launch intent has a jointype extra starting with
        // "mob-discover-livefeed"; for example "mob-discover-livefeed-home" matches, while a null
        // or empty extra does not.
        if (RoomState.getInstance().isFollowed() &&
                getHostActivity() != null &&
                getHostActivity().getIntent() != null) {
            String jointype = getHostActivity().getIntent().getStringExtra("jointype");
            if (StringUtils.isNotEmpty(jointype) && jointype.startsWith("mob-discover-livefeed")) {
                return true;
            }
        }

        return false;
    }

    private void startOutAppFloatWindowService() {
        Logger2.log(TAG, "startOutAppFloatWindowService2", true);
        if (canShowFloatWindow()) {
            Application app = AppContext2.getApplication();

            // All three conditions must hold: the room allows a window, the ROM reports overlay
            // permission, and the out-app switch is on; otherwise nothing starts.
            boolean isPermission = new RomPermissionManager().check(app);
            boolean isOpen = AppConfig.getOpenFloatWindowOutAppSettingState();
            if (isOpen && isPermission) {
                // Setting loading here makes a later onRoomStopped take the in-app service branch.
                RoomState.getInstance().setLoading(true);
                boolean isMiniWindow = isMiniWindowMode();
                FloatWindowExtHelper.startLordeNorFloatWinOptional(roomFragment,
                        getClass().getSimpleName(), isMiniWindow);
            }
        } else {
            Logger2.log(TAG, "startOutAppFloatWindowService3", true);
        }
    }

    public void setWaitingAudioSubscribe(boolean b) {
        waitingAudioSubscribe = b;
    }

    private boolean isMiniWindowMode() {
        return false;
    }

    /**
     * Builds the video parameters for FloatWindowService and starts it. Anchor avatar and nickname
     * come from the top speaker. Without one, they come from the hall view in special mode or from
     * the room status in mode eleven. If neither service is present, those fields stay unset.
     * Room, channel, anchor and token values are read from ChannelDataController at call time.
     */
    public void startFloatWindowService() {
        Intent floatIntent = new Intent(getHostActivity(), FloatWindowService.class);

        FloatWinVideoParam param = new FloatWinVideoParam();
        SpeakerModel s = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (s != null) {
            param.pType(s.pType).pUrl(s.pUrl).nickname(s.nick);
        } else {
            if (ChannelDataController.getInstance().isSpecialMode()) {
                SolneNiaView hallView = ServiceRegistry.getService(SolneNiaView.class);
                if (hallView != null) {
                    param.pUrl(hallView.getMasterInfo().purl).nickname(hallView.getMasterInfo().nick);
                }
            } else if (ChannelDataController.getInstance().isModeEleven()) {
                SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
                if (sytaVexRoomStatus != null) {
                    Pair<String, String > pair = sytaVexRoomStatus.resolveAnchorInfo(getHostFragment());
                    param.pUrl(pair.second).nickname(pair.first);
                }
            }
        }

        int ccid = (ChannelDataController.getInstance()).getRoomStateMachine().getAnchorCcid();
        int anchorUid = (ChannelDataController.getInstance()).getRoomStateMachine().getAnchorUid();
        int roomid = ChannelDataController.getInstance().getRoomId();
        int channelid = ChannelDataController.getInstance().getChannelId();

        param.isRoomLinking(false) //是否连麦
                .roomType(1)
                .anchorCCId(ccid) //主播 ccid
                .anchorUid(anchorUid)
                .gameType(ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType())
                .isNeedShowTipAfterCreate(false)
                .whRatio(0) //视频宽高比
                .windowType(2)
                .roomId(roomid) //视频房间 id
                .channelId(channelid) //厅 id
                .recToken(ChannelDataController.getInstance().getRoomToken());

        floatIntent.putExtra("video_param", param);
        Logger2.log(TAG, "startFloatWindowService, video_anchor_ccid:" + ccid, true);
        // The window id is recorded before the service starts, so it is already set when the
        // service reads the intent.
        FloatWindowService.updateWindowId(roomid, channelid);

        UIHelper.startService2(floatIntent);
    }

    /**
     * A room that is not ready has only the small window, so the loading flag is cleared and that
     * window closed; a ready room stops its own floating mode through the helper.
     */
    public void stopFloatWindow() {
        Logger.info(TAG, "stopFloatWindow");

        RoomState state = RoomState.getInstance();
        if (!state.isReady()) {
            Logger2.log(TAG, "FloatWindowManager.removeFloatWindow", true);
            RoomState.getInstance().setLoading(false);
            FloatWindowManager.closeSmallWindow();
        } else {
            Logger2.log(TAG, "FloatWindowExtHelper.stopLordeNorFloatWin", true);
            FloatWindowExtHelper.stopLordeNorFloatWin(roomFragment, true);
        }
    }

    private void stopFloatWindowAndRecover(Object param) {
        Logger.info(TAG, "stopFloatWindowAndRecoveryRoom");

        // Only the exact value "click_close" skips restarting the game; any other value, null
        // included, gives true.
        boolean needStartGame = !"click_close".equals(param);
        FloatWindowExtHelper.recoverLordeNorFromGame(roomFragment, needStartGame);
    }

    /**
     * Requires onViewCreated to have run. Landscape refreshes the room instead. A room that cannot
     * float closes the activity and any window. Otherwise the path depends on permission. With
     * permission and the in-app switch off, a dialog offers to turn the switch on. With permission
     * and the switch on, the activity closes and the float window is checked. Without permission,
     * the permission request is shown.
     */
    public void switchToFloatWindow() {
        Logger.info(TAG, "switchToFloatWindow");

        if (DeviceInfo.isLandscapeRotation(roomFragment.mode)) {
            roomFragment.refreshRoom();
        } else if (!canShowFloatWindow()) {
            RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
        } else {
            FragmentActivity activity = roomFragment.getActivity();
            if (activity == null) {
                return;
            }

            if (hasFloatWindowPermission(activity)) {
                if (!AppConfig.getOpenFloatWindowInAppSettingState()) {
                    showFloatTipDialog(activity);
                    FloatWindowUtil.showConfirmDialog(activity, tipDialog, R.string.text_float_window_state_dialog_title_tip,
                            R.string.text_float_window_unopen_switch_play_tip, R.string.text_permssion_cancel, view -> FloatWindowController.this.onPermissionCancelClick(view),
                            R.string.text_float_window_open_setting, view -> FloatWindowController.this.onOpenInAppSettingClick(view));
                } else {
                    Logger.info("TAG_ENTER_EXIT_ROOM", "switchToFloatWindow");
                    RoomExitManager.getInstance().closeActivityAndCheckFloatWindow();
                }
            } else {
                PermissionUtil.checkFloatWindowPermission(activity,
                        ResHelper.getString4(R.string.toast_permission_float_window_setting_in_app),
                        ResHelper.getString4(R.string.text_permssion_cancel), null, null);
            }
        }
    }

    /*
     *  Event handlers
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallGiftEvent event) {
        // Type 2 consumes the waiting flag even when the host is not a channel-1 room fragment, so
        // the subscription is attempted at most once per setWaitingAudioSubscribe(true).
        if (event.type == 2) {
            if (waitingAudioSubscribe) {
                waitingAudioSubscribe = false;
                if (getHost() instanceof BaseRoomFragment && ((BaseRoomFragment) getHost()).channelId == 1) {
                    VoiceEngineInstance.getInstance(AppContext2.getApplication()).subscriptionForAudio("listen-stream");
                }
            }
        }
    }

    /**
     * Delivered on a background thread, so the helper calls here do not run on the main thread;
     * type 3 passes event.data on as the close reason, type 4 recovers the room, other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LiveRoomStateEvent event) {
        switch (event.type) {
            case 3:
                stopFloatWindowAndRecover(event.data);
                break;
            case 4:
                FloatWindowExtHelper.recoveryRoom(roomFragment);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenStateEvent event) {
        // State 1 only counts while the room fragment is resumed; values other than 0 and 1 are
        // ignored.
        if (event.state == 1) {
            if (roomFragment.resumed) {
                FloatWindowExtHelper.onBackToFront(FloatWindowController.this);
            }
        } else if (event.state == 0) {
            FloatWindowExtHelper.onGoToBackground();
        }
    }

    // 监听登录被踢事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        Logger2.log(TAG, "kicked, stop float window", true);
        stopFloatWindow();
    }
}
