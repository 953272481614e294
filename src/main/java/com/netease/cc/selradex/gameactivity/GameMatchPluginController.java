/*
 * Shows a match-activity plugin in the room, either as a web view or as a clickable image, based
 * on a config fetched from the server. The fetch runs at most once per controller, started by
 * onCloseRoom when the user is not speaking. The result is stored in config, and refreshPlugin
 * uses the web layout when web_url is set and falls back to the image when only pic_url is set.
 * The web path loads its URL after a configured delay and then resizes itself from webListener
 * callbacks. Both paths report their top offset to the GameActivityPlugin controller through
 * showPlugin and hideMatchPlugin, and the controller is the SelraDexManager's game activity host
 * from onRegister until onDestroy.
 */
package com.netease.cc.selradex.gameactivity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.act.ActConfigJsonModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.gameactivity.model.MatchConfigInfo;
import com.netease.cc.selradex.gameactivity.view.GameActivityPlugRelativeLayout;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.HttpRequestUtil;

import app.config5.ApiUrls;

import app.room.di.RxRoomController;

import app.ui.common.StringUtils;

import app.config4.ConfigHelper;

import app.services.GamePluginService;

import app.gesture.GestureManager;

import io.reactivex.Observable;

import javax.inject.Inject;

import app.roomcontroller.ControllerRegistry;

import app.util6.ResHelper;

import app.component.ServiceRegistry;

import user.session.UserDataManager;

import scheme2.EmptySchemeAuthListener;

@FragmentScope
public class GameMatchPluginController extends RxRoomController {

    private static final String TAG = "GameMatchPluginControll";

    private GameActivityPlugRelativeLayout pluginLayout;
    private RelativeLayout container;
    private ImageView matchImage;

    /**
     * Holds the last config that had a non-empty web_url or pic_url; it stays null until the
     * server answers, so refreshPlugin does nothing before that.
     */
    private MatchConfigInfo config;
    /**
     * Set before the request is sent and never cleared, so onCloseRoom fetches at most once per
     * controller, even if that request fails; onRoomLeave also uses it to reload the web page only
     * after a fetch was started.
     */
    private boolean requested;
    /**
     * Last top offset passed to showPlugin; hideMatchPlugin reuses it when it reports the plugin
     * as hidden.
     */
    private int marginTop;

    private String pendingWebUrl;

    /**
     * The lambda reads pendingWebUrl when it runs, not when it is posted, so a delayed load uses
     * the URL from the most recent scheduleWebLoad call.
     */
    private final Runnable webLoadRunnable = () -> loadPluginUrl(pendingWebUrl);

    private EmptySchemeAuthListener webListener = new EmptySchemeAuthListener() {
        @Override
        public void onProgress(final int toolbarHeight, final int webHeight) {
            Logger.info(TAG, "showMatchPlugin onChangeWebSize height= " + webHeight + " isBigPortrait()"
                    + ChannelDataController.getInstance().isFullScreenMode());
            // In full-screen mode the plugin is torn down instead of resized, and
            // GameActivityPlugin is told it is hidden.
            if (ChannelDataController.getInstance().isFullScreenMode()) {
                hideMatchPlugin();
                return;
            }

            UiTools.setViewSize(container, toolbarHeight, webHeight);

            // showPlugin runs after the container's new size is applied, and the web height
            // becomes the reported top offset, e.g. a 300 px page reports marginTop 300.
            container.post(() -> {
                showPlugin(webHeight);
            });

            if (pluginLayout != null) {
                pluginLayout.updateSize(toolbarHeight, webHeight);
            }
        }
    };

    private SelraDexManager roomController;

    @Inject
    public GameMatchPluginController(ControllerRegistry registry) {
        super(registry);
        // The cast assumes the service registered for GamePluginService is a SelraDexManager. It
        // may be null, and every later use checks for that.
        roomController = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
    }

    @Override
    public void onViewAttached(View view) {
        container = view.findViewById(R.id.layout_match_plugin);
        matchImage = view.findViewById(R.id.image_match_plugin);

        // The config may already be loaded before the view attaches; this shows it once the
        // container and image exist, and does nothing if no config has arrived yet.
        refreshPlugin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pluginLayout != null) {
            pluginLayout.removeCallbacks(webLoadRunnable);
            pluginLayout.release();
        }

        if (roomController != null) {
            // Clears the host link set in onRegister so the manager no longer refers to this
            // destroyed controller.
            roomController.setGameActivityHost(null);
        }

        roomController = null;
    }

    @Override
    public void onRegister() {
        super.onRegister();

        if (roomController != null) {
            roomController.setGameActivityHost(this);
        }
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();

        if (requested) {
            // Reposts the delayed web load so the page loads again with the current config;
            // nothing happens if no plugin layout or web_url exists.
            scheduleWebLoad();
        }
    }

    @Override
    public void onCloseRoom() {
        super.onCloseRoom();
        // The fetch is skipped while the user is speaking, and because requested stays false in
        // that case, a later onCloseRoom can still start it.
        if (!requested && !ChannelDataController.getInstance().getSessionManager().isSpeaking()) {
            requested = true;
            requestMatchData();
        }
    }

    private void requestMatchData() {
        // addDisposable tracks the subscription; a success goes to onConfigLoaded and an error is
        // only logged.
        addDisposable(requestMatchConfig(ChannelDataController.getInstance().getRoomId(),
                ChannelDataController.getInstance().getChannelId())
                .compose(bindToEnd2())
                .subscribe(this::onConfigLoaded, GameMatchPluginController::onConfigError));
    }

    /**
     * Sends the current room, channel, user and anchor ids with isanchor fixed at 0, unwraps the
     * response's data or turns it into an error, maps it to MatchConfigInfo and applies the
     * IO/main transformer.
     */
    private static Observable<MatchConfigInfo> requestMatchConfig(int roomId, int channelId) {
        return HttpClient2.getInstance()
                .url(ApiUrls.apiUrl(ApiConstants.bannerGetPath))
                .addParam("room_id", String.valueOf(roomId))
                .addParam("channel_id", String.valueOf(channelId))
                .addIntParam("user_uid", UserDataManager.getUid(0))
                .addParam("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid())
                .addIntParam("isanchor", 0)
                .build()
                .toObservable()
                .flatMap(RxJsonUtils.resultDataOrError())
                .map(RxJsonUtils.modelMapper(MatchConfigInfo.class))
                .compose(RxTransformers.getIoMainTransformer());
    }

    private void onConfigLoaded(MatchConfigInfo cfg) throws Exception {
        // A config with neither a web page nor a picture is dropped, and any earlier config is
        // kept.
        if (StringUtils.isEmpty(cfg.web_url) && StringUtils.isEmpty(cfg.pic_url)) {

            return;
        }
        this.config = cfg;
        refreshPlugin();
    }

    private static void onConfigError(Throwable error) throws Exception {
        Logger.error(TAG, error);
    }

    /**
     * Copies the match config field by field into the generic activity DataBean and marks it with
     * isMatch = true; null input gives null.
     */
    public ActConfigJsonModel.DataBean convertToActConfig(MatchConfigInfo info) {
        if (info != null) {
            ActConfigJsonModel.DataBean dataBean = new ActConfigJsonModel.DataBean();
            dataBean.setAct_id(info.act_id);
            dataBean.setLink_url(info.link_url);
            dataBean.setPic_url(info.pic_url);
            dataBean.setWeb_url(info.web_url);
            dataBean.title = info.title;
            dataBean.browser_style = info.browser_style;
            dataBean.browser_ratio = info.browser_ratio;
            dataBean.share_enabled = info.share_enabled;
            dataBean.share_title = info.share_title;
            dataBean.share_pic = info.share_pic;
            dataBean.share_detail = info.share_detail;
            dataBean.bg_color = info.bg_color;
            dataBean.share_button = info.share_button;
            dataBean.close_button = info.close_button;
            dataBean.share_click = info.share_click;
            dataBean.close_click = info.close_click;
            dataBean.parameter = info.parameter;
            dataBean.isMatch = true;
            return dataBean;
        }
        return null;
    }

    private void refreshPlugin() {
        if (config == null) {
            return;
        }

        // 有 webUrl 使用 web 插件，否则使用图片插件
        if (StringUtils.isNotEmpty(config.web_url)) {
            if (pluginLayout == null) {
                createPluginLayout();
            }

            // The indexOfChild check keeps the layout from being added twice when refreshPlugin
            // runs again, e.g. from onViewAttached after a config load; a null container leaves
            // the layout detached.
            if (container != null && container.indexOfChild(pluginLayout) < 0) {
                container.addView(pluginLayout);
            }

            scheduleWebLoad();
        } else if (StringUtils.isNotEmpty(config.pic_url)) {
            showPicPlugin(config);
        }
    }

    private void createPluginLayout() {
        releasePluginLayout();

        // Overlay mode is used, and webListener drives the layout's size from the page's progress
        // callbacks.
        pluginLayout = new GameActivityPlugRelativeLayout(getActivity3(), GameActivityPlugRelativeLayout.MODE_OVERLAY);
        pluginLayout.setSimpleWebHelperListener(webListener);

        // Posting defers the gesture setup to the view's message queue, so it runs after this
        // method and the container insertion that follows it.
        pluginLayout.post(this::addPluginToGestureWhitelist);
    }

    private void addPluginToGestureWhitelist() {
        Activity activity = getActivity3();
        if (activity == null) {
            return;
        }

        View rootView = activity.findViewById(R.id.layout_room_root);
        // The plugin layout is passed with false only when the room root implements
        // GestureManager; any other root is left unchanged.
        if (rootView instanceof GestureManager) {
            Logger.info(TAG,"添加活动插件到手势白名单");
            ((GestureManager) rootView).setWhiteListEnabled(pluginLayout, false);
        }
    }

    private void scheduleWebLoad() {
        if (getActivity3() == null) {
            return;
        }

        if (config == null || StringUtils.isEmpty(config.web_url)) {
            return;
        }

        // The activity id is added as a query parameter, e.g. act_id 12 adds activity_id=12 to
        // web_url.
        final String requestUrl = HttpRequestUtil.appendQueryParam(config.web_url,
                "activity_id", String.valueOf(config.act_id));
        if (pluginLayout != null) {
            pendingWebUrl = requestUrl;
            // The delay comes from ConfigHelper, and each posted run loads whatever URL
            // pendingWebUrl holds when it fires.
            pluginLayout.postDelayed(webLoadRunnable, ConfigHelper.getGameWebPluginDelay());
        }
    }

    private void loadPluginUrl(String url) {
        if (pluginLayout != null) {
            pluginLayout.loadPlugin(url, getActivity3(), false, true);
        }
    }

    private void showPicPlugin(MatchConfigInfo config) {
        if (matchImage == null || container == null) {
            return;
        }

        // The web layout is detached first so only the image shows when the config has no web_url.
        if (pluginLayout != null && container.indexOfChild(pluginLayout) >= 0) {
            container.removeView(pluginLayout);
        }
        matchImage.setVisibility(View.VISIBLE);
        ImgLoadUtils.displayWithDefaultPlaceholder(config.pic_url, matchImage);
        // For the image, the top offset is a fixed dimension resource rather than a measured page
        // height.
        showPlugin(ResHelper.getDimensionPixelOffset2(R.dimen.game_activity_plugin_margin_top_match_image));
        matchImage.setOnClickListener(GameMatchPluginController.this::onMatchImageClicked);
    }

    private void onMatchImageClicked(View v) {
        OpenWebModel openModel = new OpenWebModel();
        // The activity id is passed as the open mode and the page opens full screen; if
        // GlobalService is not registered, the click does nothing.
        openModel.setOpenMode(config.act_id);
        openModel.setFullScreen(true);
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.handleResult(openModel);
        }
    }

    private void showPlugin(int marginTop) {
        this.marginTop = marginTop;

        // The simple class name identifies this plugin when GameActivityPlugin records the layout
        // height.
        GameActivityPlugin gameActivityPlugin = RoomController.getController(GameActivityPlugin.class);
        if (gameActivityPlugin != null) {
            gameActivityPlugin.updateLayoutHeight(GameMatchPluginController.class.getSimpleName(),
                    marginTop, false);
        }
        notifyPluginState(true, this.marginTop);
    }

    /**
     * Zeroes the container and the web layout, releases and detaches the web layout, hides the
     * image, and reports the plugin hidden with the last top offset.
     */
    private void hideMatchPlugin() {
        if (container != null) {
            Logger.info(TAG, "hideMatchPlugin   ");
            UiTools.setViewSize(container, 0, 0);
        }

        if (pluginLayout != null) {
            pluginLayout.updateSize(0, 0);
            pluginLayout.release();
            if (container.indexOfChild(pluginLayout) >= 0) {
                container.removeView(pluginLayout);
            }
        }
        UiTools.setViewVisibility(matchImage, View.GONE);
        notifyPluginState(false, marginTop);
    }

    private void releasePluginLayout() {
        if (pluginLayout != null) {
            pluginLayout.release();
        }
    }

    /**
     * Show and hide both end here, passing visibility and offset to
     * GameActivityPlugin.shiftPluginTop; nothing happens if that controller is not registered.
     */
    private void notifyPluginState(boolean isVisible, int marginTop) {
        GameActivityPlugin gameActivityPlugin = RoomController.getController(GameActivityPlugin.class);
        if (gameActivityPlugin != null) {
            gameActivityPlugin.shiftPluginTop(isVisible, marginTop);
        }
    }

    public MatchConfigInfo getConfig() {
        return this.config;
    }
}
