/*
 * Runs a web-page plugin view in a room screen and keeps its placement, size and visibility in
 * step with the host. The first onRoomLeave for a room or team-audio host asks the server whether
 * the new draggable plugin or the old static one applies, then builds that layout and loads its
 * page. The page reports its size through webHelperListener, which sizes the layout and, for the
 * new plugin, places and shows it. In portrait its vertical offset then follows the summed
 * message-layout heights through plugHeightLiveData. Separately, requestActivityData fetches
 * activity config at most once a minute and posts it as an EventBus event.
 */
package com.netease.cc.selradex.gameactivity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.cc.common.act.ActConfigJsonModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.tcp.event.LockScreenEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.gameactivity.view.GameActivityPlugRelativeLayout;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import io.reactivex.disposables.Disposable;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.channel.AppChannel;

import app.config5.ApiUrls;

import app.common.ScreenSizeUtils;

import app.gesture.GestureManager;

import app.util6.ResHelper;

import statusbar.StatusBarUtil;


import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import scheme2.EmptySchemeAuthListener;

import user.session.UserDataManager;

/**
 * 精彩活动插件控制器
 */
@FragmentScope
public class GameActivityPlugin extends RxRoomController {

    private static final String PLUGIN_TAG = "game_activity_plugin";

    private GameActivityPlugRelativeLayout plugLayout;
    private RelativeLayout newPluginContainer;
    private FrameLayout landscapeContainer;
    /**
     * Last login state seen by updateLoginState; a change clears hasClosedPlugin so a plugin the
     * user closed can show again.
     */
    private boolean isLoggedIn;

    @Nullable
    private View contentLayout;
    @Nullable
    private RelativeLayout rootView;
    /*
    null表示未获取插件信息
    true表示使用新插件
    false表示使用老插件
     */
    private Boolean isNewPlugin = null;

    /**
     * Set on the first size report of the new plugin; after that, plugin list requests run without
     * the 500 ms delay and size reports only resize.
     */
    private boolean isLayoutAdjusted = false;
    /**
     * The first qualifying onRoomLeave sets this and fetches data; later calls only reload the
     * page.
     */
    private boolean hasRequestedActivity = false;
    /**
     * Set when the page cancels; while true, setPluginVisibility(true) is ignored.
     */
    private boolean hasClosedPlugin = false;

    /**
     * Holds the sum of messageLayoutHeights; the value observed by heightObserver becomes the
     * plugin's translationY offset.
     */
    private MutableLiveData<Integer> plugHeightLiveData = new MutableLiveData<>();
    private Map<String, Integer> messageLayoutHeights = new HashMap<>();
    /**
     * Last visibility asked for, kept even when the request was blocked, so setHiddenByHost(false)
     * can restore the old plugin.
     */
    private boolean isVisibleRequested = true;
    private boolean isForceGone = false;
    /**
     * Host permission from setVisibleAllowed, re-applied by layoutPlugin in portrait room hosts.
     */
    private boolean isPluginAllowed = true;

    private final String messageLayoutKey = "message_layout";
    /**
     * Disposed before each new plugin list request, so only the latest response reaches
     * parseNewPluginFlag.
     */
    private Disposable requestDisposable;
    private SelraDexManager selraDexManager;
    /**
     * Zero means the next requestActivityData call fetches; it is reset to zero on a failed fetch.
     */
    private long lastRequestTime = 0;
    /**
     * Kept as a field so onDestroy can remove the same listener instance that
     * addLayoutChangeListener added.
     */
    private View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        onPluginLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    };

    @Inject
    public GameActivityPlugin(ControllerRegistry registry) {
        super(registry);
        // The cast requires the registered GamePluginService to be a SelraDexManager. It registers
        // this controller as its game activity controller, and onDestroy clears that again.
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        this.selraDexManager = selraDexManager;
        if (selraDexManager != null) {
            selraDexManager.setGameActivityController(this);
        }
        // Records the login state at construction so later calls only react to a real change.
        updateLoginState();
    }


    private void requestPluginList() {
        RxUtils.disposeAll(requestDisposable);
        // Waits 500 ms before delivering the result unless the new plugin layout has already been
        // sized.
        long delay = isLayoutAdjusted ? 0 : 500;
        // Negative game id or anchor uid are clamped to 0 before being sent.
        requestDisposable = HttpClient2.getInstance()
                .url(ApiUrls.apiUrl("/v1/mobileact/game_plugin_list"))
                .param("room_id", String.valueOf(ChannelDataController.getInstance().getRoomId()))
                .param("channel_id", String.valueOf(ChannelDataController.getInstance().getChannelId()))
                .numberParam("user_uid", UserDataManager.getUid(0))
                .numberParam("isanchor", 0)
                .numberParam("gametype", Math.max(ChannelDataController.getGameId(), 0))
                .param("version", DeviceInfo.getVersionNameClean(AppContext2.getApplication()))
                .param("client_type", AppChannel.getChannelName())
                .numberParam("anchor_uid", Math.max(ChannelDataController.getInstance().getRoomStateMachine().getAnchorUid(), 0))
                .build()
                .execute()
                .delay(delay, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(bindToEnd2())
                .subscribe(js -> {
                    parseNewPluginFlag(js);
                }, error -> {
                    onRequestError(error);
                });
    }

    /**
     * Acts only when data carries is_new_plugin; without it isNewPlugin stays null and no plugin
     * layout is built, so canShowPlugin stays false.
     */
    private void parseNewPluginFlag(JSONObject jsonObject) throws Exception {
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null && dataJson.has("is_new_plugin")) {
            boolean isNewPlugin = dataJson.optBoolean("is_new_plugin", false);
            Logger.info("activity_plugin", StringUtils.format("requestIsNewPlugin: %b", isNewPlugin));
            onNewPluginResult(isNewPlugin);
        }
    }

    /**
     * Failures are only logged; no retry is scheduled.
     */
    private static void onRequestError(Throwable e) throws Exception {
        Logger.warn(e.getMessage());
    }

    /**
     * The flag must be stored first, because createPlugin and loadPluginWebPage both branch on it.
     */
    private void onNewPluginResult(boolean isNewPlugin) {
        this.isNewPlugin = isNewPlugin;
        createPlugin();
        loadPluginWebPage();
    }

    // Clears the closed flag when the login state changes
    private void updateLoginState() {
        // A missing GlobalService counts as logged out.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        boolean loggedIn = globalService != null && globalService.isLoggedIn();
        if (isLoggedIn != loggedIn) {
            isLoggedIn = loggedIn;
            hasClosedPlugin = false;
        }
    }

    /**
     * New plugin: a draggable layout goes into rl_new_plugin_container and starts hidden until the
     * page reports its size; without the host container view or that container nothing is built.
     * Old plugin: a static layout is attached to the container for the current orientation.
     */
    private void createPlugin() {
        if (isNewPluginEnabled()) {
            if (getHost().getContainerView() == null) {
                return;
            }
            RelativeLayout containerLayout = getHost().getContainerView().findViewById(R.id.rl_new_plugin_container);
            if (containerLayout == null) {
                return;
            }
            // The previous layout is released before its reference is replaced.
            releasePlugin();
            plugLayout = new GameActivityPlugRelativeLayout(getActivity3(), GameActivityPlugRelativeLayout.MODE_DRAGGABLE);
            plugLayout.setSimpleWebHelperListener(webHelperListener);
            setPluginVisibility(false);
            containerLayout.addView(plugLayout);
            // Posted so the whitelist call runs on a later main-thread pass, after the layout has
            // been added.
            plugLayout.post(this::addPluginToGestureWhitelist);
        } else {
            releasePlugin();
            plugLayout = new GameActivityPlugRelativeLayout(getActivity3(), GameActivityPlugRelativeLayout.MODE_STATIC);
            plugLayout.setSimpleWebHelperListener(webHelperListener);
            attachPluginToContainer();
        }
    }

    private void releasePlugin() {
        if (plugLayout != null) {
            plugLayout.release();
        }
    }

    /**
     * A null flag (no server answer yet) counts as the old plugin here; canShowPlugin, by
     * contrast, needs a non-null flag and a layout.
     */
    private boolean isNewPluginEnabled() {
        return isNewPlugin != null && isNewPlugin;
    }

    private boolean canShowPlugin(){
        return isNewPlugin != null && plugLayout != null;
    }

    /**
     * New plugin loads a site URL with room and channel ids; old plugin first re-attaches to the
     * orientation's container and uses the configured activity path. The load is posted to run
     * after the layout is attached.
     */
    private void loadPluginWebPage() {
        if (getActivity3() == null) {
            return;
        }
        String url;
        if (isNewPluginEnabled()) {
            url = StringUtils.format(ApiUrls.siteHttpsUrl("/act/m/daily/plugin_new/index.html?multi=1&room_id=%s&subcid=%s"), ChannelDataController.getInstance().getRoomId(),
                    ChannelDataController.getInstance().getChannelId());
        } else {
            onVisibilityChanged(DeviceInfo.isLandscapeOrientation2(getActivity3()));
            url = StringUtils.format(ApiUrls.feUrl(ApiConstants.activityPluginPath),
                    ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId());
        }
        if (plugLayout != null) {
            String finalUrl = url;
            plugLayout.post(() -> loadPluginUrl(finalUrl));
        }
    }

    private void loadPluginUrl(String url) {
        plugLayout.loadPlugin(url, getActivity3(), false, false);
    }

    /**
     * Only room and team-audio hosts trigger the first fetch; other hosts leave
     * hasRequestedActivity false, so a later call can still fetch.
     */
    @Override
    public void onRoomLeave() {
        if (hasRequestedActivity) {
            if (canShowPlugin()) {
                loadPluginWebPage();
            }
        } else {
            if (getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_ROOM ||
                    getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO) {
                hasRequestedActivity = true;
                requestPluginList();
                requestActivityData(null);
            }
        }
    }

    /**
     * Looks for the room root view and, when it implements GestureManager, passes plugLayout to
     * setWhiteListEnabled with false.
     */
    private void addPluginToGestureWhitelist() {
        Activity activity = getActivity3();
        if (activity != null) {
            View hostContainer = activity.findViewById(R.id.layout_room_root);
            if (hostContainer instanceof GestureManager) {
                Logger.info(PLUGIN_TAG, "添加活动插件到手势白名单");
                ((GestureManager) hostContainer).setWhiteListEnabled(plugLayout, false);
            }
        }
    }

    /**
     * Adds to the current top margin, so shifts accumulate: shiftPluginTop(true, 100) then
     * shiftPluginTop(false, 100) nets zero. Requires MarginLayoutParams on the container.
     */
    private void shiftMarginTop(int size) {
        if (newPluginContainer != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) newPluginContainer.getLayoutParams();
            lp.topMargin += size;
            newPluginContainer.setLayoutParams(lp);
        }
    }

    /**
     * Width-only layout changes pass canAnimate false, so they only emit when the summed height
     * differs.
     */
    private void onPluginLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateMessageLayoutOffset(top != oldTop || bottom != oldBottom);
    }

    /**
     * Registers the content layout height plus 10 dp under the message_layout key.
     */
    private void updateMessageLayoutOffset(boolean canAnimate) {
        int height = ViewUtils.getViewHeight(contentLayout) + DensityUtil.dpIntToPx(10);
        updateLayoutHeight(messageLayoutKey, height, canAnimate);
    }

    /**
     * Stores the height under its key and publishes the sum of all keys, e.g. message_layout 300
     * plus another key 50 gives 350. With canAnimate every call emits; otherwise the first value
     * is emitted only if above zero and later ones only when the sum changed. setValue requires
     * the main thread.
     */
    public void updateLayoutHeight(String key, int height, boolean canAnimate) {
        messageLayoutHeights.put(key, height);
        int h = 0;
        for (Integer value : messageLayoutHeights.values()) {
            h += value;
        }
        if (canAnimate) {
            plugHeightLiveData.setValue(h);
        } else {
            if (plugHeightLiveData.getValue() == null) {
                if (h > 0) {
                    plugHeightLiveData.setValue(h);
                }
            } else if (plugHeightLiveData.getValue() != h) {
                plugHeightLiveData.setValue(h);
            }
        }
    }

    /**
     * Also sets the plugin's top padding to the status bar height in portrait. Portrait room or
     * team-audio: -statusBar + offY + the part of the parent below rootView, e.g. parent 2000,
     * rootView 1400, status bar 80, offY 350 gives 870. Other portrait hosts: offY plus half the
     * parent height, minus the status bar. Landscape centers vertically: parent 1080, plugin 400
     * gives 340.
     */
    public float getDefaultPluginTranslationY(int offY) {
        boolean isPortrait = DeviceInfo.isPortraitOrientation2(getActivity3());
        int statusBar = isPortrait ? StatusBarUtil.getStatusBarHeight(getActivity3()) : 0;
        ViewUtils.setTopPadding(plugLayout, statusBar);

        int translationY;
        // The layout must already be attached, since the parent's height is read in every branch.
        ViewGroup parent = (ViewGroup) plugLayout.getParent();
        if ((getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_ROOM || getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO) && isPortrait) {
            int customOffset = 0;
            if (rootView != null) {
                customOffset = parent.getHeight() - rootView.getHeight();
            } else {
                customOffset = ScreenSizeUtils.getWidthByAspectRatio(getActivity3()) + ChannelDataController.getInstance().getVideoMarginTop();
            }
            translationY = -statusBar + offY + customOffset;
        } else {
            translationY = isPortrait ? (int) (-statusBar + (offY + parent.getHeight() / 2.0F)) : (int) (-statusBar + (parent.getHeight() - plugLayout.getHeight()) / 2.0F);
        }
        Logger.debug(PLUGIN_TAG, "getDefaultPluginTranslationY offY: %d  translationY: %d", offY, translationY);
        return translationY;
    }

    private void setPluginTranslationY(Integer offY) {
        plugLayout.setTranslationY(getDefaultPluginTranslationY(offY));
    }

    /**
     * Hiding always applies; showing is skipped while the host forces it gone, after the user
     * closed it, or when the game id is negative outside special mode.
     */
    private void setPluginVisibility(boolean isVisible) {
        isVisibleRequested = isVisible;
        if (isVisible) {
            if (isForceGone) {
                Logger.info(PLUGIN_TAG, "forceGone ignore setVisibility:true");
                return;
            }
            // Login state is refreshed first so a login change clears hasClosedPlugin before it is
            // checked.
            updateLoginState();
            if (hasClosedPlugin) {
                Logger.info(PLUGIN_TAG, "hasClosedPlugin:true ignore setVisibility:true");
                return;
            }
            if (ChannelDataController.getGameId() < 0 && !ChannelDataController.getInstance().isSpecialMode()) {
                //未玩游戏时，不显示精彩活动插件
                return;
            }
            UiTools.setViewVisibility(plugLayout, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(plugLayout, View.GONE);
        }
    }

    /**
     * Receives the page's callbacks; sizes arrive as raw values and are converted with
     * getHalfDpToPx.
     */
    private final EmptySchemeAuthListener webHelperListener = new EmptySchemeAuthListener() {
        @Override
        public void onProgress(int width, int height) {
            if (plugLayout == null) {
                return;
            }
            int pluginWidth = DensityUtil.getHalfDpToPx(width);
            int pluginHeight = DensityUtil.getHalfDpToPx(height);
            // First report for the new plugin sizes, places and shows it and returns without
            // updateSize; later reports only call updateSize.
            if (isNewPluginEnabled()) {
                if (!isLayoutAdjusted) {
                    isLayoutAdjusted = true;
                    UiTools.setViewSize(plugLayout, pluginWidth, pluginHeight);
                    layoutPlugin(pluginWidth);
                    setPluginVisibility(true);
                    return;
                }
            } else {
                // Old plugin: both orientation containers get the same size so either one fits
                // after re-attaching.
                UiTools.setViewSize(newPluginContainer, pluginWidth, pluginHeight);
                UiTools.setViewSize(landscapeContainer, pluginWidth, pluginHeight);
            }
            plugLayout.updateSize(pluginWidth, pluginHeight);
        }

        // The params JSON carries a size object with width and height and an optional drag_area
        // width. A zero width or height is forwarded at once with no drag length set; a missing
        // size object throws, and the exception is logged here.
        @Override
        public void onError(String params) {
            try {
                if (plugLayout != null) {
                    Logger.debug(PLUGIN_TAG, StringUtils.format("onChangeActivityPluginMode: %s", params));
                    JSONObject paramsJson = new JSONObject(params);
                    JSONObject sizeJson = paramsJson.optJSONObject("size");
                    int width = sizeJson.optInt("width");
                    int height = sizeJson.optInt("height");
                    if (height == 0 || width == 0) {
                        onProgress(width,height);
                        return;
                    }
                    JSONObject dragAreaJson = paramsJson.optJSONObject("drag_area");
                    if (dragAreaJson != null) {
                        int dragWidth = dragAreaJson.optInt("width");
                        int dragLength = DensityUtil.getHalfDpToPx(dragWidth);
                        plugLayout.setDragLength(dragLength);
                    }
                    if (!isLayoutAdjusted) {
                        onProgress(width,height);
                        return;
                    }
                    onProgress(width,height);
                }
            } catch (Exception e) {
                Logger.warn(PLUGIN_TAG, e);
            }
        }

        // The closed flag keeps the plugin hidden until the login state changes.
        @Override
        public void onCancel() {
            super.onCancel();
            hasClosedPlugin = true;
            setPluginVisibility(false);
        }
    };

    /**
     * Observation is tied to the fragment's lifecycle; without a fragment the plugin never follows
     * height changes.
     */
    private void observeHeight() {
        if (getFragment3() != null) {
            plugHeightLiveData.observe(getFragment3(), heightObserver);
        }
    }

    /**
     * Kept as one instance so repeated observeHeight calls pass the same observer with the same
     * owner.
     */
    private Observer<Integer> heightObserver = integer -> {
        onHeightChanged(integer);
    };

    private void addLayoutChangeListener() {
        if (contentLayout != null) {
            contentLayout.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Repositions only in portrait, while attached to a live activity, and only if the user has
     * not dragged the plugin to a custom position.
     */
    private void onHeightChanged(Integer marginTop){
        if (canShowPlugin() && marginTop != null && !DeviceInfo.isActivityDestroyed(getActivity3())){
            if (!DeviceInfo.isPortraitOrientation2(getActivity3())) {
                return;
            }
            if (plugLayout.getParent() == null) {
                return;
            }
            if (!plugLayout.isCustomPosition()) {
                plugLayout.post(() -> setPluginTranslationY(marginTop));
            }
        }
    }

    /**
     * Re-runs layoutPlugin with the current width, which also clears any custom drag position.
     */
    private void updatePluginWidth() {
        layoutPlugin(plugLayout.getWidth());
    }

    /**
     * Empties the current parent, then adds the layout to the landscape or portrait container; the
     * landscape container is hidden in portrait. If the target container was not found, the layout
     * stays detached.
     */
    private void attachPluginToContainer() {
        if (plugLayout.getParent() != null) {
            ((ViewGroup) plugLayout.getParent()).removeAllViews();
        }
        if (DeviceInfo.isLandscapeOrientation2(getActivity3())) {
            if (landscapeContainer != null) {
                UiTools.setViewVisibility(landscapeContainer, View.VISIBLE);
                landscapeContainer.addView(plugLayout);
            }
        } else {
            UiTools.setViewVisibility(landscapeContainer, View.GONE);
            if (newPluginContainer != null) {
                newPluginContainer.addView(plugLayout);
            }
        }
    }

    /**
     * Horizontal place: landscape room puts it 52 dp plus any navigation bar from the left; other
     * landscape hosts align it to the parent's right edge; portrait aligns it to the right of the
     * smaller screen side, e.g. 1080 minus width 200 gives 880. The vertical position starts at
     * offY 0 and then follows plugHeightLiveData.
     */
    private void layoutPlugin(int width) {
        float translationX;
        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getActivity3());
        if (isLandscape) {
            if (getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_ROOM) {
                float baseMargin = DensityUtil.dpIntToPx(52);
                if (DeviceInfo.getNavigationBarHeight(getActivity3()) > 0) {
                    baseMargin = baseMargin + DeviceInfo.getNavigationBarHeight(getActivity3());
                }
                translationX = baseMargin;
            } else {
                // Requires an attached parent for the cast and width.
                int maxScreenSize = ((ViewGroup) plugLayout.getParent()).getWidth();
                translationX = maxScreenSize - width;
            }
        } else {
            int minScreenSize = ResHelper.getMinScreenSize(getActivity3());
            translationX = minScreenSize - width;
        }

        plugLayout.setTranslationX(translationX);
        plugLayout.setTranslationY(getDefaultPluginTranslationY(0));
        plugLayout.setCustomPosition(false);
        if (getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_ROOM || getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO) {
            addLayoutChangeListener();
        }
        observeHeight();

        if (!isLandscape) {
            if (getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_ROOM) {
                setPluginVisibility(isPluginAllowed);
            }
        }
    }

    /**
     * With no host container view both containers stay null, and the sizing and attach steps that
     * use them skip.
     */
    private void findPluginContainers() {
        ViewGroup parent = getHost().getContainerView();
        if (parent == null) {
            return;
        }
        newPluginContainer = parent.findViewById(R.id.layout_new_activity_plugin);
        landscapeContainer = parent.findViewById(R.id.layout_activity_plugin_webview_in_landscape);
    }

    /**
     * Seeds the message height with canAnimate false so an initial zero height is not emitted; the
     * layout listener itself is added later by layoutPlugin.
     */
    @Override
    public void onViewAttached(View view) {
        if (getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_ROOM ||
                getHost().getHostType() == IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO) {
            findPluginContainers();
            rootView = view.findViewById(R.id.root_view);
            contentLayout = view.findViewById(R.id.layout_content);
            updateMessageLayoutOffset(false);
        }
    }

    /**
     * Hiding applies at once. Unhiding restores only the old plugin and only if it was last
     * requested visible; this path sets the view directly rather than going through
     * setPluginVisibility.
     */
    @MainThread
    public void setHiddenByHost(boolean hidden, String reason) {
        Logger.info(PLUGIN_TAG, "notifyHideActivityPlugin:%s, %s", hidden, reason);
        isForceGone = hidden;
        if (hidden) {
            UiTools.setViewVisibility(plugLayout, View.GONE);
        } else {
            if (!isNewPluginEnabled() && isVisibleRequested) {
                UiTools.setViewVisibility(plugLayout, View.VISIBLE);
            }
        }
    }

    /**
     * Top, bottom and side shifts all move the same top margin: hiding adds the size, showing
     * subtracts it.
     */
    @MainThread
    public void shiftPluginTop(boolean hidden, int height) {
        shiftMarginTop(hidden ? height : -height);
    }

    @MainThread
    public void shiftPluginBottom(boolean hidden, int height) {
        shiftMarginTop(hidden ? height : -height);
    }

    @MainThread
    public void shiftPluginSide(boolean hidden, int size) {
        shiftMarginTop(hidden ? size : -size);
    }

    /**
     * Releases the web layout, removes the layout listener, leaves EventBus and clears this
     * controller from the manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (plugLayout != null) {
            plugLayout.release();
        }
        if(contentLayout != null){
            contentLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        EventBusRegisterUtil.unregister(this);
        if (selraDexManager != null) {
            selraDexManager.setGameActivityController(null);
            this.selraDexManager = null;
        }
    }

    /**
     * The callback runs on a cache hit, on a non-empty response and on failure. On success the
     * model is stored in GameRamData and GameRoomEvent(119) is posted.
     */
    public void requestActivityData(final Runnable callBack) {
        if (!shouldRefreshActivity()) {
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "use cache activity data");
            if (callBack != null) {
                callBack.run();
            }
            return;
        }
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "cache expire, request activity data");
        HttpClient2.getInstance()
                .url(ApiUrls.apiUrl(ApiConstants.actConfigPath))
                .param("roomid", String.valueOf(ChannelDataController.getInstance().getRoomId()))
                .param("channelid", String.valueOf(ChannelDataController.getInstance().getChannelId()))
                .numberParam("user_uid", UserDataManager.getUid(0))
                .build()
                .execute()
                .map(RxJsonUtils.modelMapper(ActConfigJsonModel.class))
                .compose(RxTransformers.getIoMainTransformer())
                .compose(this.bindToEnd2())
                .subscribe(new NoErrorConsumer<ActConfigJsonModel>() {
                    @Override
                    public void onNext(ActConfigJsonModel model) {
                        // An empty response keeps the previous model and skips the callback; the
                        // timestamp is kept, so no refetch happens within the minute.
                        if (model.getData() == null || model.getData().size() == 0) {
                            Logger.error("TAG_GAME_ROOM_PLAY_TAB", "requestActivityData get empty data");
                            return;
                        }
                        GameRamData.mActConfigJsonModel = model;
                        EventBus.getDefault().post(new GameRoomEvent(119));
                        if (callBack != null) {
                            callBack.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.run();
                        }
                        // Resetting the timestamp makes the next call fetch again instead of
                        // reusing the cache.
                        lastRequestTime = 0;
                    }
                });
    }

    /**
     * The timestamp is taken before the request, so calls within 60 s reuse the cache: last
     * 1,000,000 and now 1,030,000 differ by 30,000, below 60,000, so false. The absolute value
     * also covers a clock set backwards.
     */
    private boolean shouldRefreshActivity() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastRequestTime) < 60 * 1000) {
            return false;
        }
        lastRequestTime = now;
        return true;
    }

    /**
     * Registration lets LockScreenEvent reach onEvent; onDestroy unregisters.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @MainThread
    public void setVisibleAllowed(boolean allowed) {
        // Stored so layoutPlugin can re-apply it for portrait room hosts.
        isPluginAllowed = allowed;
        setPluginVisibility(allowed);
    }

    /**
     * Ignores the landscape argument: the new plugin re-lays out on its current width after a
     * post, and the old plugin re-attaches for the orientation it detects itself.
     */
    @Override
    public void onVisibilityChanged(boolean landscape) {
        if (canShowPlugin()){
            if (isNewPluginEnabled()) {
                if (plugLayout.getParent() != null) {
                    plugLayout.post(this::updatePluginWidth);
                }
            } else {
                attachPluginToContainer();
            }
        }
    }

    /**
     * New plugin only: hidden while the screen is locked; unlocking asks to show it, still subject
     * to the checks in setPluginVisibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockScreenEvent event) {
        if (event != null && canShowPlugin() && isNewPluginEnabled()) {
            setPluginVisibility(!event.isLocked);
        }
    }

    /**
     * Returns the container for the current orientation, or null if it was not found.
     */
    @Nullable
    public View getPluginView() {
        return DeviceInfo.isPortraitOrientation2(getActivity3()) ? newPluginContainer : landscapeContainer;
    }


}
