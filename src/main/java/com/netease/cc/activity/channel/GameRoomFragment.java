/*
 * Runs the game-room screen from entering a channel to leaving it. When its view is created, it
 * has roomControllerMgr load the controllers, adds the chat tab child fragment, wires the
 * live-player containers, requests channel entry and registers for event bus events. A successful
 * enter reply then starts the follow-up TCP sends and the posted onRoomStart notification. Room
 * messages, network levels, orientation changes and activity results go to roomControllerMgr and
 * to named controllers looked up by class name, each only if loaded. Leaving is done in two steps:
 * clearFragmentData tears down receivers, services, controllers and shared singletons, then
 * clearFloatWindowData or keepFloatWindowData sets the initialized flag and the shared loading
 * state in opposite directions.
 */
package com.netease.cc.activity.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.audio.ControllerManagerController;

import app.di.FragmentInjectorProvider;

import com.netease.cc.R;
import com.netease.cc.activity.banner.BannerDialogFragment;
import com.netease.cc.activity.channel.game.controller.UserListManager;
import com.netease.cc.activity.channel.game.fragment.tab.BaseMessageFragment;
import com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment;
import com.netease.cc.activity.channel.game.fragment.tab.SytaVexMessageFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;
import com.netease.cc.activity.channel.manager.DanmuRecommendController;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.RoomAdminShowEvent;
import com.netease.cc.common.tcp.event.SID41603Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.config.kvconfig.LastRefreshTimeConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.database.util.cache.CacheHelper;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.EnterRoomOptimizer;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import dagger.android.AndroidInjector;

import event.SimpleEvent;

import lifecycle.CustomLifecycleOwner;

import nav.RoomNavController;

import app.ui.common.AppContext;

import app.ui.common.StringUtils;

import app.common.CompatUtils;

import app.util6.ResHelper;

import app.config5.ApiUrls;

import app.chat9.AtNickManager;

import app.pool.ChatPoolManager;

import app.room.exit.RoomExitManager;

import app.selradex.playtype.PlayTypeChecks;

import app.roomconfig.GameRoomChatConfig;

import app.services.ChannelNameProvider;
import app.services.GamePluginService;
import app.services.LivePlayerService;

import app.state3.RoomState;

import app.component.ServiceRegistry;

import solnenia.sevendayrank.SevenDayRankViewModel;

import channel.message.ChannelMessageModel;

import dialog.DialogHelper;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import user.session.UserDataManager;

public class GameRoomFragment extends BaseRoomFragment implements FragmentInjectorProvider {

    private static final String TAG = "GameRoomFragment";

    private View rootView;

    /**
     * Set only by clearFragmentData; onDestroyView reads it so that teardown already run by an
     * exit path is not repeated when the view goes away.
     */
    private boolean fragmentDataCleared = false;

    /**
     * Two separate lifecycle owners built on this fragment and handed out unchanged by
     * getLeftHelper and getRightHelper.
     */
    public CustomLifecycleOwner leftHelper = new CustomLifecycleOwner(this);
    public CustomLifecycleOwner rightHelper = new CustomLifecycleOwner(this);

    /**
     * Injected field read in onCreate (selectTab) and returned by supportFragmentInjector, so
     * injection must finish before onCreate runs or that call dereferences null.
     */
    @Inject
    public ControllerManagerController fragmentInjector;

    /**
     * Sends the voice-mode request for the current channel id; onEnterRoomCallback schedules it on
     * handler 1000 ms after a successful enter reply.
     */
    private static void joinTcpRoom() {
        ChannelTcpSender.getInstance(AppContext.getApplication()).sendChannelVoiceMode(ChannelDataController.getInstance().getChannelId());
    }

    /**
     * when enter room done
     */
    private void onEnterRoomDone() {
        // Posted to the main thread from onEnterRoomCallback: controllers get onRoomStart first,
        // and only then is the chat pool flagged as entered.
        roomControllerMgr.onRoomStart();
        ChatPoolManager.getInstance().setEnterRoomSuccess(true);
    }

    /**
     * quit game room
     */
    private static void quitGameRoom() {
        // Passed as the last callback of the float-window permission check in
        // requestFloatWindowPermission; it closes the room activity together with the float
        // window.
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
    }

    /**
     * True only for instances made through newInstance; in the shown code it is read only by the
     * log lines in onAttach and onCreateView.
     */
    private boolean createdByEnteringGame = false;

    /**
     * Keeps the given decorView as rootView, so onCreateView skips inflating and binds that
     * existing view to the controllers instead.
     */
    public static GameRoomFragment newInstance(View decorView) {
        Logger.info("TAG_GAME_ROOM", "GameRoomFragment, newInstance");
        GameRoomFragment fragment = new GameRoomFragment();
        fragment.rootView = decorView;
        fragment.createdByEnteringGame = true;
        return fragment;
    }

    private void updateGameTime(long time) {
        // Does nothing when the fans-heat controller is not loaded; otherwise the value from
        // message 5 is passed to its updatePeopleCount.
        GameFansHeatController fansHeatController = (GameFansHeatController) getControllerByName(GameFansHeatController.class.getName());
        if (fansHeatController != null) {
            fansHeatController.updatePeopleCount(time);
        }
    }

    @Override
    public void refreshRoom() {
        setOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void handleRoomMessage(Message msg) {
        super.handleRoomMessage(msg);

        // Base handling runs first for every message; only what == 5 is handled here, and its obj
        // must be a Long because it is cast and unboxed into updateGameTime.
        switch (msg.what) {
            case 5:
                updateGameTime((Long) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearFloatWindowData() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "Exit Room clearFloatWindowData");
        // Mirror of keepFloatWindowData: this path marks the room as initialized and not loading,
        // where keeping float-window data does the reverse.
        initialized = true;
        RoomState.getInstance().setLoading(false);
    }

    @Override
    public void clearFragmentData() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "Exit Room clearFragmentData");
        // Set before any teardown step, so the flag is already true even if a later step throws.
        fragmentDataCleared = true;

        RoomExitManager.getInstance().releaseFragment();

        LocalBroadcastManager.getInstance(AppContext.getApplication()).unregisterReceiver(networkReceiver);

        // The screen receiver is registered on the activity, so it can only be unregistered while
        // one is attached; Android's unregisterReceiver throws if the receiver is not registered,
        // hence the catch that only logs.
        if (getActivity() != null) {
            try {
                getActivity().unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                Logger.warnException("ROOM", "unregisterReceiver mScreenStateBroadcastReciver exception:", e, true);
            }
        }

        ServiceRegistry.removeService(UserListManager.class);

        roomControllerMgr.release();

        EventBusRegisterUtil.unregister(this);
        // Passing null drops every pending callback and message, including the delayed joinTcpRoom
        // posted by onEnterRoomCallback, so it cannot fire after teardown.
        handler.removeCallbacksAndMessages(null);

        // Clears the seven-day-rank data by posting null before the shared room singletons below
        // are released.
        resetRoomLiveData();
        // 释放动态资源
        DynamicResourceManager.getInstance(AppContext.getApplication()).release();
        LastRefreshTimeConfig.setRedRandomTime(0L);
        GameRoomChatConfig.removeGameRoomChat();

        AtNickManager.getInstance().clearNicks();

        GameRamData.release();

        ChatPoolManager.getInstance().clearPools();
    }

    @Override
    public void finishRoomActivity() {
        CacheHelper.clearTailLamps();
        Logger.info("TAG_ENTER_EXIT_ROOM", "Exit Room Finish Activity");

        // If the current orientation mode differs from the requested display mode, portrait is
        // forced before the activity is closed.
        if (mode != getDisplayMode()) {
            setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

        // Prefers the hosting activity and falls back to the top activity when this fragment is
        // detached; if neither is a ChannelActivity, nothing is closed.
        if (getActivity() != null && getActivity() instanceof ChannelActivity) {
            ((ChannelActivity) getActivity()).closeActivity();
        } else if (AppContext.getTopActivity() != null && AppContext.getTopActivity() instanceof ChannelActivity) {
            ((ChannelActivity) AppContext.getTopActivity()).closeActivity();
        }
    }

    @Override
    public void keepFloatWindowData() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "Exit Room keepFloatWindowData");
        // Marks the room uninitialized and loading before the controllers keep their float-window
        // state, then posts a SimpleEvent carrying this fragment.
        initialized = false;
        RoomState.getInstance().setLoading(true);

        roomControllerMgr.keepFloatWindowData();

        SimpleEvent.send(this);
    }

    @Override
    public int getGameRoomType() {
        // Returns the float window controller's mode, or 0 when that controller is not loaded.
        FloatWindowController floatWindowController = (FloatWindowController) getControllerByName(FloatWindowController.class.getName());
        if (floatWindowController != null) {
            return floatWindowController.getFloatWindowMode();
        }
        return 0;
    }

    @Override
    public void requestFloatWindowPermission() {
        // Skips the permission prompt entirely when the activity is gone or finishing.
        if (DeviceInfo.isActivityDestroyed(getActivity())) {
            return;
        }

        PermissionUtil.checkFloatWindowPermission(getActivity(),
                ResHelper.getString4(R.string.toast_permission_float_window_setting_in_app),
                ResHelper.getString4(R.string.text_permssion_get_out_room),
                null, () -> quitGameRoom());
    }

    @Override
    public void onRoomUiShown() {
        roomControllerMgr.onRoomRefresh();
    }

    public void resetRoomLiveData() {
        // The view model is taken from the room host's fragment rather than from this one, so the
        // reset reaches whatever observes that host-scoped data.
        SevenDayRankViewModel.getViewModel(getRoomHost().getFragment())
                .getCybeMexData()
                .postValue(null);
    }

    public CustomLifecycleOwner getRightHelper() {
        return rightHelper;
    }

    public CustomLifecycleOwner getLeftHelper() {
        return leftHelper;
    }

    @Nullable
    public BaseMessageFragment getRoomMessageFragment() {
        // Returns null until a RoomNavController has been loaded by loadControllers, so callers
        // must handle a missing message tab.
        RoomNavController navController = (RoomNavController) roomControllerMgr.getController(RoomNavController.class.getName());
        if (navController == null) {
            Logger.warn("GameRoomFragment", "getRoomMessageFragment is null, because of navController is null!");
            return null;
        }
        return navController.getMessageFragment();
    }

    public String getRoomNameF() {
        // Never returns null: an empty or missing channelName becomes "".
        if (StringUtils.isEmpty(channelName)) {
            return "";
        }
        return channelName;
    }

    public String getRoomName() {
        // Order of preference is alias, then name, then "". For example, an empty alias with the
        // name "Lobby" gives "Lobby"; a non-empty alias wins even when a name is set.
        if (StringUtils.isEmpty(channelAlias)) {
            if (StringUtils.isEmpty(channelName)) {
                return "";
            }

            return channelName;
        } else {
            return channelAlias;
        }
    }

    @Override
    public void onEnterRoomCallback(final JsonData data) {
        super.onEnterRoomCallback(data);
        // A missing result defaults to -1, so only an explicit 0 in the reply runs the success
        // steps below.
        int result = data.mJsonData.optInt("result", -1);
        if (result == 0) {
            // The stored channel name is overwritten only by a non-empty "chname"; an empty value
            // keeps the previous name.
            String chName = data.mJsonData.optString("chname");
            if (StringUtils.isNotEmpty(chName)) {
                ChannelDataController.getInstance().setChannelName(chName);
            }

            // Sends an empty JsonData body, using 40961 and 1 for both the first and second pairs
            // of arguments.
            TCPClient.getInstance(AppContext.getApplication()).send(40961, 1, 40961, 1, new JsonData(), false, true);

            ChannelNameProvider channelNameProvider = ServiceRegistry.getService(ChannelNameProvider.class);
            if (channelNameProvider != null) {
                channelNameProvider.hideChannelTip();
            }
            DanmuRecommendController.requestSwitch();

            Logger.info("CCVoiceEngin", "fetchChannelVoiceTicket from GameRoomFragment enterRoom");

            ChannelTcpSender.getInstance().fetchAudioNode();
            // The retry flag is cleared right after the audio node fetch, and the voice-mode join
            // waits one second on handler, which clearFragmentData empties on exit.
            ChannelTcpSender.getInstance().retryScheduled = false;
            handler.postDelayed(() -> joinTcpRoom(), 1000);
            postOnMainThread(this::onEnterRoomDone);

            //获取频道信息
            requestChannelInfo();
        }
    }

    public void changeChannel(String name) {
        // Both fields are set before controllers are told, so anything they check during
        // onChangeQuavoNo already sees the change in progress and the target name.
        channelChanging = true;
        pendingAction = name;
        roomControllerMgr.onChangeQuavoNo(name);
    }

    @Override
    public void onStateChanged(int active, boolean success) {
        // The success flag is ignored; every state change opens the banner for the given index.
        onIndexChanged(active);
    }

    @Override
    public void onValueChanged(String url, boolean success) {
        // The picture banner is shown only while a fragment manager is available; otherwise the
        // URL is dropped.
        if (getFragmentManager() != null) {
            BannerDialogFragment.newInstanceWithPic(url, null, IntentPath.REDIRECT_APP, 0)
                    .show(getFragmentManager(), BannerDialogFragment.class.getSimpleName());
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onIndexChanged(int index) {
        // Logged-out users are sent as uid "0"; the real uid is used only after a TCP login.
        String uid = "0";
        if (UserConfig.isTcpLogin()) {
            uid = UserDataManager.getUidStr();
        }

        int roomId = ChannelDataController.getInstance().getRoomId();
        int channelId = ChannelDataController.getInstance().getChannelId();
        String sid = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
        int version = DeviceInfo.getVersionCode(AppContext.getApplication());
        // The format pattern is filled in this order: index, uid, room id, channel id, app version
        // code, anchor uid; the pattern must take six arguments in that order.
        String url = String.format(ApiUrls.mdcUrl(ApiConstants.yxActivePathFormat), index, uid, roomId, channelId,
                version, sid);
        BannerDialogFragment bannerDialog = BannerDialogFragment.newInstance(url, index);
        DialogHelper.showDialog(getActivity(), getChildFragmentManager(), bannerDialog, BannerDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Controllers see the result before the game plugin service, which gets it only when
        // registered.
        roomControllerMgr.onActivityResult(requestCode, resultCode, data);

        GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
        if (pluginService != null) {
            pluginService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Logger.infoFormat("TAG_GAME_ROOM", "GameRoomFragment-#onAttach() createdByEnteringGame = " + createdByEnteringGame + this, true);
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Config changes that arrive while the activity is being destroyed are logged and ignored,
        // so controllers are not re-laid out on a dying view.
        if (DeviceInfo.isActivityDestroyed(getContext())) {
            Logger.warnFormat("ROOM", "ChannelActivity is finishing but call onConfigurationChanged(" + newConfig + "), so ignore it!", true);
            return;
        }

        // For landscape, mode becomes portrait when isPortraitOrientation2 reports true and 0
        // otherwise; any other orientation is kept as reported. CompatUtils.fixOrientation then
        // reconciles it with the requested display mode before the landscape check.
        mode = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mode = DeviceInfo.isPortraitOrientation2(getContext()) ? Configuration.ORIENTATION_PORTRAIT : 0;
        }
        int request = getDisplayMode();

        Logger.infoFormat("TAG_GAME_ROOM", "onConfigurationChanged() screenOrientation:%d, request:%d, gameRoomFragment:%s",
                mode, request, hashCode());

        mode = CompatUtils.fixOrientation(mode, request);
        boolean isLandscape = DeviceInfo.isLandscapeRotation(mode);

        roomControllerMgr.onDirectionChanged(isLandscape);

        // Only re-adds the video layout listener when the channel view controller is loaded.
        if (getController(GameChannelViewController.class) != null) {
            getController(GameChannelViewController.class).addVideoLayoutListener();
        }

        // Every orientation change that gets past the early return posts
        // RoomAdminShowEvent(false).
        EventBus.getDefault().post(new RoomAdminShowEvent(false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Selects the injector tab matching the room mode; it depends on fragmentInjector already
        // being injected.
        fragmentInjector.selectTab(roomControllerMgr.getRoomMode());

        RoomLogger.log("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.infoFormat("TAG_GAME_ROOM", "GameRoomFragment-#onCreateView() " + this, true);
        Logger.info("TAG_GAME_ROOM", "GameRoomFragment, createdByEnteringGame = " + createdByEnteringGame);

        // A view handed over by newInstance is reused; otherwise the room-mode layout is inflated
        // without a parent, between two timing marks.
        if (rootView == null) {
            EnterRoomOptimizer.getInstance().mark("fragment inflate");
            int layout = ChannelActivity.getRoomLayout(roomControllerMgr.getRoomMode());
            rootView = inflater.inflate(layout, null);
            EnterRoomOptimizer.getInstance().mark("fragment inflate done");
        }

        // Runs on every onCreateView call, including when rootView is reused, so the controllers
        // always bind to the returned view.
        roomControllerMgr.bindView(rootView);
        RoomLogger.log("onCreateView");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If no exit path has cleared the data, the view's destruction clears it and then keeps
        // the float-window data, leaving the room state marked loading.
        if (!fragmentDataCleared) {
            clearFragmentData();
            keepFloatWindowData();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        // Handled on a background thread; only cid 10 with a non-null payload updates the user
        // count.
        if (event.cid != 10) {
            return;
        }
        if (event.mData == null) {
            return;
        }
        onUserCountUpdate(event.mData);
    }

    @Override
    public void onResume() {
        super.onResume();
        EnterRoomOptimizer.getInstance().mark("fragment onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EnterRoomOptimizer.getInstance().mark("fragment onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // rootLayout is set not to clip children, so child views may draw beyond their parent's
        // bounds.
        rootLayout.setClipChildren(false);

        // mode starts at the requested display mode before controllers load;
        // onConfigurationChanged updates it later.
        mode = getDisplayMode();

        // init controller
        roomControllerMgr.loadControllers(view);
        // The chat tab goes in under the name RoomNavController and GameChatAndGiftMsgController
        // look up; the team audio room (mode eleven) gets its own tab.
        boolean teamAudio = PlayTypeChecks.isTypeEleven(roomControllerMgr.getRoomMode());
        String msgTag = (teamAudio ? SytaVexMessageFragment.class : RoomMessageFragment.class).getSimpleName();
        // The tab is added only when the layout has its container and no fragment already holds
        // the tag. commitNowAllowingStateLoss puts it in place at once, before the controllers
        // need it, and does not throw if state was already saved.
        if (view.findViewById(R.id.layout_room_msg_tab) != null
                && getChildFragmentManager().findFragmentByTag(msgTag) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_room_msg_tab, teamAudio ? new SytaVexMessageFragment() : new RoomMessageFragment(), msgTag)
                    .commitNowAllowingStateLoss();
        }
        // Each call below wires one container from this layout to the player service; the whole
        // block is skipped when no LivePlayerService is registered.
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            FrameLayout videoContainer = view.findViewById(R.id.texture_container);
            FrameLayout svgaContainer = view.findViewById(R.id.svga_anim_container);
            FrameLayout eftContainer = view.findViewById(R.id.msg_effect_container);
            FrameLayout emptyView = view.findViewById(R.id.room_gift_diy_play_container);
            FrameLayout container3D = view.findViewById(R.id.gltf_3d_container);
            ViewGroup playerOverlayMask = view.findViewById(R.id.virtual_room_effect_container);
            livePlayerService.unbindPlayerContainer(videoContainer);
            livePlayerService.showPlayerOverlay(svgaContainer);
            livePlayerService.resetContainer(eftContainer);
            livePlayerService.bindPlayerContainer(emptyView);
            livePlayerService.attachToContainer(container3D);
            livePlayerService.detachFromContainer(playerOverlayMask);
        }

        // request enter room
        ChannelDataController.getInstance().requestEnterChannel();

        // Registration comes after the enter-room request; clearFragmentData undoes it.
        EventBusRegisterUtil.register(this);
        EnterRoomOptimizer.getInstance().mark("fragment onViewCreated done");

        // The exit button is optional in the inflated layout, so the listener is set only if it
        // exists.
        ImageButton imageButton = view.findViewById(R.id.exit_btn);
        if (imageButton != null) {
            imageButton.setOnClickListener(backClickListener);
        }
        RoomLogger.log("onViewCreated");
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onNetworkStateChanged(int level) {
        // Every level is forwarded to the controllers; level 1 also shows the Wi-Fi toast, but
        // only while the fragment is added.
        roomControllerMgr.onDisplayModeChanged(level);

        if (level == 1) {
            if (isAdded()) {
                ToastUtil.showResToast(AppContext.getApplication(), R.string.tip_net_to_wifi, 0);
            }
        }
    }

    @Override
    public void onRoomDataUpdated(ChannelMessageModel data) {
        // Messages are dropped when the chat-and-gift controller is not loaded.
        GameChatAndGiftMsgController chatController = (GameChatAndGiftMsgController) getControllerByName(GameChatAndGiftMsgController.class.getName());
        if (chatController != null) {
            chatController.addMsgToView(data);
        }
    }

    @Override
    public void refreshIfLandscape() {
        // Only delegates to the base class.
        super.refreshIfLandscape();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        int sid = event.sid;
        int cid = event.cid;
        // On a background thread, a timeout for sid 530, cid 6 re-requests the audio node; all
        // other timeouts are ignored.
        if (sid == 530 && cid == 6) {
            ChannelTcpSender.getInstance(AppContext.getApplication()).fetchAudioNode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41603Event event) {
        try {
            // Only cid 7 is handled. A success payload shows its "msg" when non-empty. On failure,
            // result 11 has its own toast text, while 41 and every other code share the same
            // generic text.
            if (event.cid == 7) {
                JSONObject data = event.optSuccData();
                if (data != null) {//成功
                    String msg = data.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showTextToast(getActivity(), msg, 1);
                    }
                } else {
                    switch (event.result) {
                        case 41://失败
                            ToastUtil.showTextToast(getActivity(), "使用失败，请稍后重试", 1);
                            break;
                        case 11:
                            ToastUtil.showTextToast(getActivity(), "弹幕卡已经用光啦", 1);
                            break;
                        default:
                            ToastUtil.showTextToast(getActivity(), "使用失败，请稍后重试", 1);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the event or showing a toast is logged and swallowed, so
            // the event bus delivery is not interrupted.
            Logger.error(TAG, "onEvent(SID41603Event)", e, true);
        }
    }
}
