/*
 * Runs a room's skin and background: a background controller from createSkinManager (null in this
 * class), theme colours for the chat container and input bar, a wallpaper countdown and skin
 * preview popups. The one-argument onViewCreated registers for EventBus and the activity lifecycle
 * and creates the background controller. The two-argument overload finds the views, applies the
 * current theme and loads any stored skin, and it relies on the controller the first overload
 * made. onApplyWallpaper starts the countdown and resolves a skin directory into skinResDir, and
 * onResourceMissing empties it. skinResDir is read again on activity start and on page changes,
 * and onDetach undoes the registrations.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.room.di.RoomControllerBase;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import audio.hall.bg.BaseLordeNorBgController;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.GameChangeBackgroundEvent;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.ToastUtil;
import handler.MainHandler;
import quavono.QuavoNoParser.QuavoNoListener;
import cydelia.ThemeEvent;
import transition.listeners.SkinPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaseQuavoNoController extends RoomControllerBase implements
        ThemeChangeListener,
        QuavoNoListener,
        LifecycleObserver {

    public static String LOG_TAG = "GameSkinController";

    /**
     * The preview popup now shown; it is dismissed before another is created.
     */
    private SkinPopup skinPopup;

    private IControllerMgrHost controllerMgrHost;

    /**
     * Created once by createSkinManager and may stay null, as it does in this base class.
     */
    private BaseLordeNorBgController videoBgController;

    /**
     * The skin directory last applied; null until a skin arrives and empty after
     * onResourceMissing.
     */
    private String skinResDir;

    private ImageView shareButton;

    private RelativeLayout inputLayout;

    public View playMoreContainer;

    public ViewGroup controllerContainer;

    /**
     * Seconds left in the wallpaper countdown; -1 until a countdown starts.
     */
    private long countdown = -1;

    public final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());

    public BaseQuavoNoController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        controllerMgrHost = getHost();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            // The container whose background colour onThemeChanged sets; it stays null when
            // GlobalService is absent.
            controllerContainer = globalService.getRootContainer(getHostActivity());
        }
        EventBusRegisterUtil.register(this);
        if (getHostActivity() != null) {
            getHostActivity().getLifecycle().addObserver(this);
        }

        // The guard keeps a second view creation from replacing the background controller; a new
        // controller starts on its default background.
        if (videoBgController == null) {
            videoBgController = createSkinManager();
            if (videoBgController != null) {
                videoBgController.showDefaultBg();
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        inputLayout = rootView.findViewById(R.id.layout_input_chat);
        shareButton = rootView.findViewById(R.id.btn_share);
        playMoreContainer = rootView.findViewById(R.id.play_more_act_entrance_in_portrait_container);

        if (videoBgController != null) {
            videoBgController.init();
        }

        // The current theme is applied at once because ThemeEvent only reports later changes.
        CydeLia theme = ChannelDataController.getCydeLia();
        this.onThemeChanged(theme);
        if (StringUtils.isNotEmpty(skinResDir) && videoBgController != null) {
            refreshSkin(skinResDir);
            videoBgController.loadBg(skinResDir);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        if (videoBgController != null) {
            videoBgController.reloadBg(skinResDir); //每次回到房间 刷一次视频背景
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // This mirrors the registrations in onViewCreated, then disables the handler that drives
        // countdown ticks and releases the video background.
        EventBusRegisterUtil.unregister(this);
        if (getHostActivity() != null) {
            getHostActivity().getLifecycle().removeObserver(this);
        }
        mainHandler.disable();
        if (videoBgController != null) {
            videoBgController.releaseVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    public void startCountdown(long seconds) {
        // Removing any pending tick first lets a new countdown replace a running one instead of
        // running beside it; zero or negative seconds just stop the current countdown.
        mainHandler.removeCallbacks(countdownRunnable);
        if (seconds > 0) {
            countdown = seconds;
            mainHandler.post(countdownRunnable);
        }
    }

    /**
     * A hook run when the countdown reaches zero; it does nothing here.
     */
    public void onCountdownFinished() {
    }

    /**
     * Each tick decrements first and reschedules only while time remains. For example,
     * startCountdown(3) ticks at 0s, 1s and 2s, taking countdown from 3 to 2, 1 and 0, and calls
     * onCountdownFinished on the third tick, about two seconds in.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                mainHandler.postDelayed(this, 1000);
            } else {
                onCountdownFinished();
            }
        }
    };

    /**
     * Receives the directory that DynamicResourceManager resolves in onApplyWallpaper.
     */
    private void setSkinResDir(String resDir) {
        Logger.debug(LOG_TAG, "roomShinResDir: " + resDir);
        this.skinResDir = resDir;
        applySkinResDir(resDir);
    }

    /**
     * 应用房间皮肤资源。
     */
    private void applySkinResDir(String resDir) {
        // The directory is stored here too because onResourceMissing calls this method directly.
        this.skinResDir = resDir;
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.attachController(controllerMgrHost, resDir);
        }
        refreshSkin(resDir);

        GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
        if (pluginService != null) {
            pluginService.removePlugin(resDir);
        }
    }

    @Override
    public void onResourceMissing() {
        //取消倒计时，清空皮肤资源目录
        mainHandler.removeCallbacks(countdownRunnable);
        // The empty directory still goes through attachController, refreshSkin and removePlugin
        // like any other directory.
        applySkinResDir("");
    }

    @Override
    public void showPreview(String previewImgUrl, View view) {
        // Only one preview is kept at a time; the old popup is closed before the new one is
        // queued.
        if (skinPopup != null) {
            skinPopup.dismiss();
        }
        if (view != null) {
            // Showing is deferred through the view's post queue, and a null anchor view shows no
            // popup.
            view.post(() -> showSkinPopup(previewImgUrl, view));
        }
    }

    private void showSkinPopup(String previewImgUrl, View view) {
        skinPopup = new SkinPopup(getHostActivity(), previewImgUrl);
        skinPopup.show(view);
    }

    @Override
    public void showHint(String hint) {
        if (StringUtils.isNotEmpty(hint)) {
            // Empty or null hints are dropped, and the toast goes to the top activity rather than
            // the host activity.
            ToastUtil.show(AppContext2.getTopActivity(), hint, 0);
        }
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onApplyWallpaper(JSONObject roomInfo, long interval, int textColor, String resDir) {
        // The countdown starts before the resource load, so it runs whether or not a directory
        // ever arrives through setSkinResDir.
        startCountdown(interval);
        DynamicResourceManager.getInstance(AppContext2.getApplication()).loadFromJson(roomInfo,
                this::setSkinResDir);
    }

    public void refreshSkin(String resDir) {
        // Failures while applying or loading the background are logged and swallowed, so the
        // caller carries on.
        try {
            applyRoomBackground(resDir);
            if (videoBgController != null) {
                videoBgController.loadBg(resDir);
            }
        } catch (Exception e) {
            Logger.warnException(LOG_TAG, e);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // This needs inputLayout, so a theme that arrives before the two-argument onViewCreated is
        // skipped; that overload applies the current theme itself.
        if (inputLayout != null && theme != null) {
            CydeLiaHelper.setViewBackgroundColor(controllerContainer, theme.common.chatBgColor);
            CydeLiaHelper.setBackgroundRes(inputLayout, theme.inputBottom.inputBg);
        }
    }

    public void applyRoomBackground(String resDir) {
        // The body resets the share icon and input background to defaults, posts a background
        // change with a null payload and shows the default video background.
        if (StringUtils.isEmpty(resDir) || StringUtils.isNotEmpty(resDir)) {
            if (shareButton != null) {
                shareButton.setBackgroundResource(R.drawable.icon_room_bottom_share);
            }

            inputLayout.
                    setBackgroundResource(
                            ChannelDataController.getCydeLia()
                                    .inputBottom.inputBg);

            EventBus.getDefault()
                    .post(new GameChangeBackgroundEvent(null));

            videoBgController.showDefaultBg();
        }
    }

    @Override
    public void onPageSelected(boolean isLand) {
        super.onPageSelected(isLand);
        // Without a background controller there is nothing to switch.
        if (videoBgController == null) {
            return;
        }
        IControllerMgrHost controllerHolder = getHost();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // In portrait, the skin loads only when GlobalService reports this host as attached, and
        // landscape always shows the default background. Portrait without attachment leaves the
        // background as it was.
        if (globalService != null && globalService.isControllerAttached(controllerHolder) && !isLand) {
            videoBgController.loadBg(skinResDir);
        } else if (isLand) {
            videoBgController.showDefaultBg();
        }
    }

    /**
     * Subclasses return their background controller here; onViewCreated calls this only while the
     * field is still null.
     */
    public BaseLordeNorBgController createSkinManager() {
        return null;
    }
}
