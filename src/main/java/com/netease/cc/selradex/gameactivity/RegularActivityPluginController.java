/*
 * Hosts a web activity plugin in the room's box-and-ad container for audio-live, special and
 * mode-eleven rooms, placed next to a voice-gift entry view. onRegister subscribes to EventBus and
 * builds the layout once, loading a page formatted from the room and channel ids after a
 * configured delay. webListener resizes the layout from page callbacks, notifies the room root, a
 * FlagViewModel and PeachBlossomEvent, and records a user close in closedByUser. decideToShow runs
 * on resume, on screen unlock and on every MessageEvent; it shows or hides the layout and keeps
 * honouring a user close until the full-screen state changes. Room leave, pause and logout re-run
 * the runtime script on the page.
 */
package com.netease.cc.selradex.gameactivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.config4.ConfigHelper;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.DensityUtil;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.LockScreenEvent;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.gameactivity.view.RegularActivityPlugRelativeLayout;
import com.netease.cc.selradex.voice_gift.VoiceGiftController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;

import event.MessageEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.callback.ViewStateListener;
import view.callback.ViewToggleListener;

import events.PeachBlossomEvent;

import roomplugin.RoomPluginEvent;

import app.component.ServiceRegistry;

import viewmodel.FlagViewModel;

import scheme2.EmptySchemeAuthListener;

@FragmentScope
public class RegularActivityPluginController extends RxRoomController {

    private static final String TAG = "RegularActivityPluginController";

    /**
     * Computed once when the class loads and used as the plugin's bottom margin inside the linear
     * container.
     */
    private static final int marginBottom = DensityUtil.dpIntToPx(8); //插件底部留8dp边距

    private RegularActivityPlugRelativeLayout pluginLayout;

    /**
     * Set when the page is cancelled; it stops decideToShow from showing the plugin again until
     * updateScreenState sees the full-screen state change.
     */
    private boolean closedByUser = false;

    /**
     * Full-screen state seen by the last decideToShow; it starts as false.
     */
    private boolean lastScreenMode;

    @Inject
    public VoiceGiftController voiceGiftController;

    private final EmptySchemeAuthListener webListener = new EmptySchemeAuthListener() {
        // -1 marks that no size has been reported yet, so the first callback always counts as a
        // change.
        private int lastWidth = -1, lastHeight = -1;

        @Override
        public void onProgress(int width, int height) {
            if (pluginLayout != null && getActivity3() != null) {
                // Both values pass through DensityUtil.getHalfDpToPx first, and the width argument
                // is used as the toolbar height.
                int toolbarHeightPx = DensityUtil.getHalfDpToPx(width);
                int webHeightPx = DensityUtil.getHalfDpToPx(height);
                pluginLayout.setContentSize(toolbarHeightPx, webHeightPx);
                View viewRoot = getActivity3().findViewById(R.id.layout_room_root);
                // The room root is told about the plugin through each listener interface it
                // implements, both with false.
                if (viewRoot instanceof ViewToggleListener) {
                    ((ViewToggleListener) viewRoot).onViewToggled(pluginLayout, false);
                }
                if (viewRoot instanceof ViewStateListener) {
                    ((ViewStateListener) viewRoot).onViewStateChanged(pluginLayout, false);
                }
                Fragment frag = getFragment3();
                if (frag != null) {
                    // The flag is set only on the first report or when a size differs, and it is
                    // true only when both sizes are positive; e.g. 0x0 then 0x0 sets false once,
                    // and a later 100x200 sets it true.
                    boolean changed = (lastWidth == -1 && lastHeight == -1) ||
                            (lastWidth != toolbarHeightPx || lastHeight != webHeightPx);
                    lastWidth = toolbarHeightPx;
                    lastHeight = webHeightPx;
                    if (changed) {
                        ViewModelProviders.of(frag).get(FlagViewModel.class).setFlag(toolbarHeightPx > 0 && webHeightPx > 0);
                    }
                }
                // Posted on every callback, even when the size has not changed.
                PeachBlossomEvent.post(toolbarHeightPx, webHeightPx, pluginLayout);
            }
        }

        @Override
        public void onCancel() {
            super.onCancel();
            closedByUser = true;
            // INVISIBLE hides the plugin but keeps its space in the container, unlike GONE.
            UiTools.setViewVisibility(pluginLayout, View.INVISIBLE);
        }
    };

    @Inject
    public RegularActivityPluginController(ControllerRegistry registry) {
        super(registry);
    }

    private ViewGroup getHostContainer() {
        IControllerMgrHost host = getHost();
        return host != null ? host.getContainerView() : null;
    }

    private boolean isFullScreenMode() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // Returns false when GlobalService is not registered.
        return globalService != null && globalService.isFullScreen();
    }

    private void loadPage(String url) {
        if (pluginLayout != null) {
            pluginLayout.loadPlugin(url, getActivity3());
        }
    }

    private void refreshPage() {
        if (pluginLayout != null) {
            // The runtime format used for the first page load is filled in again with the current
            // ids and run as JavaScript on the loaded page.
            String runtime = String.format(ApiConstants.runtimeUrlFormat,
                    ChannelDataController.getInstance().getRoomId(),
                    ChannelDataController.getInstance().getChannelId());
            Logger.info(TAG, "refreshPage");
            pluginLayout.runJavaScript(runtime);
        }
    }

    private void releasePlugin() {
        if (pluginLayout != null) {
            pluginLayout.release();
        }
    }

    private void updateScreenState() {
        boolean isFullScreenMode = isFullScreenMode();
        // A change in full-screen state clears closedByUser, e.g. a plugin closed before switching
        // into full screen shows again on the next decideToShow after the switch.
        if (lastScreenMode != isFullScreenMode) {
            lastScreenMode = isFullScreenMode;
            closedByUser = false;
        }
    }

    private void decideToShow() {
        updateScreenState();
        // Only these three room modes show the plugin; any other mode hides it with GONE, whatever
        // closedByUser holds.
        boolean show = ChannelDataController.isAudioLiveRoom()
                || ChannelDataController.getInstance().isSpecialMode()
                || ChannelDataController.getInstance().isModeEleven();
        if (show) {
            Logger.infoFormat(TAG, "decideToShow isVoiceLive show:%s", Boolean.TRUE);
        }
        if (show) {
            if (closedByUser) {
                Logger.info(TAG, "hasClosedPlugin:true ignore decideToShow");
                return;
            }

            showPlugin();
        } else {
            UiTools.setViewVisibility(pluginLayout, View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pluginLayout != null) {
            pluginLayout.release();
            pluginLayout = null;
        }
        // Pairs with the register call in onRegister.
        EventBusRegisterUtil.unregister(this);
    }

    public void createPlugin() {
        // A non-null layout or a missing host stops this, so repeated calls do not stack layouts.
        if (pluginLayout != null || getHost() == null) {
            return;
        }

        releasePlugin();

        pluginLayout = new RegularActivityPlugRelativeLayout(getActivity3());

        pluginLayout.setBackgroundResource(R.color.transparent);

        pluginLayout.setSimpleWebHelperListener(webListener);

        ViewGroup container = getHostContainer();
        if (container == null) {
            return;
        }
        LinearLayout llContainer = container.findViewById(R.id.layout_box_n_ad_container);
        // Starts at 0x0; webListener later calls setContentSize with the sizes the page reports.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        layoutParams.setMargins(0, 0, 0, marginBottom);
        // Appended as the last child and hidden until decideToShow shows it.
        llContainer.addView(pluginLayout, llContainer.getChildCount(), layoutParams);
        UiTools.setViewVisibility(pluginLayout, View.GONE);

        // 添加礼物入口View到布局
        View entryView = VoiceGiftController.Companion.inflateRootView(getActivity3());
        // Index 0 puts the gift entry view before the plugin and before any existing children.
        llContainer.addView(entryView, 0);
        voiceGiftController.attachEntryView(entryView);

        String runtime = String.format(ApiConstants.runtimeUrlFormat,
                ChannelDataController.getInstance().getRoomId(),
                ChannelDataController.getInstance().getChannelId());

        Runnable runnable = () -> {
            loadPage(runtime);
        };

        long delay = ConfigHelper.getGameWebPluginDelay();

        // A zero delay still posts the load rather than running it inline.
        if (delay == 0) {
            postRunnable(runnable);
        } else {
            postRunnableDelayed(runnable, delay);
        }
    }

    public void showPlugin() {
        UiTools.setViewVisibility(pluginLayout, View.VISIBLE);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        createPlugin();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        UiTools.setViewVisibility(pluginLayout, visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Leaving and pausing the room both re-run the runtime script with the current room and
        // channel ids.
        refreshPage();
    }

    @Override
    public void onRoomPause() {
        super.onRoomPause();
        refreshPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateChangeEvent event) {
        //退出登录，刷新页面
        if (!event.isLogin) {
            refreshPage();
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();

        decideToShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockScreenEvent event) {
        // Locking hides the plugin but keeps its space; unlocking runs decideToShow instead of
        // forcing the plugin visible.
        if (event.isLocked) {
            UiTools.setViewVisibility(pluginLayout, View.INVISIBLE);
        } else {
            decideToShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Only type 0 is handled; every other type is ignored.
        if (event.type == 0) {
            if (pluginLayout != null) {
                pluginLayout.notifySaveRoomPluginInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Every MessageEvent re-evaluates visibility, whatever it carries.
        decideToShow();
    }
}
