/*
 * Shows a play tab made of an entrance grid (GalteDexView with the injected adapter), a column of
 * activity banners below it, and bottom tip popups anchored to grid entries. onAttach injects the
 * collaborators, and onCreate registers for bus events. onViewCreated then binds views, sets title
 * visibility from the orientation argument, requests activity data, builds banners from
 * GameRamData and applies the current theme. A GameRoomEvent of type 119 rebuilds the banners, and
 * a ThemeEvent recolors the views. The destroyed, tipShowing and scrolling flags gate tip display,
 * and the web helpers and chrome clients the banners create are released in onDestroy.
 */
package com.netease.cc.selradex.galtedex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.game.model.RoomBottomTipModel;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.browser.CcWebChromeClient;
import com.netease.cc.browser.OpenWebModel;
import com.netease.cc.common.act.ActConfigJsonModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.ObservableScrollView;
import com.netease.cc.widget.RoomBottomPopup;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.component.ServiceRegistry;
import app.log3.TrackingIds;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import cydelia.ThemeEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ThemeChangeListener so colors can be pushed directly, in addition to arriving through
 * ThemeEvent on the bus.
 */
public class PlayFragment extends BaseFragment implements ThemeChangeListener {

    /**
     * Bundle key written by newInstance; onViewCreated reads it and falls back to 0 when there are
     * no arguments.
     */
    private static final String orientationKey = "orientation";

    /**
     * Minimum gap, in uptime milliseconds, between two banner clicks for the second one to be
     * acted on.
     */
    private static final long clickIntervalMs = 888;
    private long lastClickTime; // 上次点击时间，用于防止双击

    @Inject
    public GalteDexAdapter adapter;

    @Inject
    public GameActivityPlugin gameActivityManager;

    @Inject
    public BottomPopupWindowController bottomTipManager;

    private View rootView;
    private View separatorView;
    private LinearLayout adContainer;
    private TextView titleView;

    private GalteDexView galteDexView;
    private RoomBottomPopup tipPopup;
    private CcWebChromeClient browserClient;
    /**
     * Not cleared when banners are rebuilt; only onDestroy releases and clears these clients.
     */
    private List<CcWebChromeClient> browserClients = new ArrayList<>();

    /**
     * Set in onDestroy so that showBottomTip returns at once if it is reached afterwards.
     */
    private boolean destroyed = false;
    /**
     * True from showTipPopup until the popup's onDismiss, so only one tip is shown at a time.
     */
    private boolean tipShowing = false;
    /**
     * Kept by scrollListener; while true, showBottomTip does nothing and the tip is retried when
     * scrolling stops.
     */
    private boolean scrolling = false;

    /**
     * Runs the delayed tip attempt on the main thread; showBottomTip and onDestroy drop every
     * pending callback on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One entry per web banner, and it can be null when GlobalService is unavailable;
     * destroyWebHelpers skips nulls.
     */
    private List<WebHelper> webHelpers = new ArrayList<>();
    /**
     * Set only by the private constructor used by newInstance, so an instance made through the
     * public constructor passes a null window to CcWebChromeClient.create.
     */
    private Window window;


    private ObservableScrollView.ScrollListener scrollListener = new ObservableScrollView.ScrollListener() {
        @Override
        public void onScrollStateChanged(ObservableScrollView view, int scrollState) {
            // State 0 is treated as idle; any other state counts as scrolling.
            if (scrollState == 0) {
                scrolling = false;
                // 停止滚动后尝试显示提示
                showBottomTip();
            } else {
                scrolling = true;
            }
        }

        @Override
        public void onScrollPositionChanged(ObservableScrollView view, boolean toUp, int first, int firstOffset, int last, int lastOffset) {

        }
    };

    /**
     * Public no-argument constructor for the framework to recreate the fragment; window stays null
     * in that case.
     */
    public PlayFragment() {
    }

    private PlayFragment(Window window) {
        this.window = window;
    }

    /**
     * @param orientation 当前Activity屏幕方向
     */
    public static PlayFragment newInstance(int orientation, Window window) {
        Bundle args = new Bundle();
        PlayFragment fragment = new PlayFragment(window);
        args.putInt(orientationKey, orientation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so adapter, gameActivityManager and
        // bottomTipManager are set before any view setup uses them.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives ThemeEvent and GameRoomEvent until onDestroy unregisters it.
        EventBusRegisterUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the container argument is ignored.
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_play_fragment, null);
    }

    /**
     * Order matters: the adapter is attached before the scroll listener, banners are built before
     * theming, and the first tip attempt is posted 500 ms later so the grid has been laid out when
     * visibility is checked.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int orientation = getArguments() != null ? getArguments().getInt(orientationKey) : 0;
        rootView = view.findViewById(R.id.rootview);
        separatorView = view.findViewById(R.id.seperator);
        adContainer = view.findViewById(R.id.ad_plugin);
        titleView= view.findViewById(R.id.tv_title);
        ObservableScrollView scrollView = view.findViewById(R.id.sv_container);
        galteDexView = view.findViewById(R.id.play_entrance_tabel);

        galteDexView.setAdapter(adapter);
        // The adapter is put on the event bus here and taken off in onDestroy, not when the view
        // is destroyed.
        EventBusRegisterUtil.register(adapter);
        galteDexView.setPlayFragment(this);
        scrollView.setOnScrollListener(scrollListener);
        // Orientation 0 hides the title and separator; any other value shows them.
        if (orientation == 0) {
            titleView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        }
        resetPlayState();
        onThemeChanged(ChannelDataController.getCydeLia());

        // 等待一段时间后尝试显示底部提示
        handler.postDelayed(() -> showBottomTip(), 500);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the current colors as they are.
        if (theme != null) {
            CydeLiaHelper.setBackgroundColor(rootView, theme.bottom.panelBgColor);
            CydeLiaHelper.setBackgroundColor(separatorView, theme.bottom.dividerColor);
            CydeLiaHelper.setTextAndHintColor(titleView, theme.common.mainTxtColor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @Override
    public void onDestroy() {
        // Web helpers and the popup are released before destroyed is set and the handler is
        // cleared, so a tip already posted cannot run against released objects.
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "-onDestroy-", Boolean.FALSE);

        EventBusRegisterUtil.unregister(this);
        EventBusRegisterUtil.unregister(adapter);

        destroyWebHelpers();

        if (tipPopup != null) {
            tipPopup.release();
            tipPopup = null;
        }

        destroyed = true;
        // A null token removes every pending callback, including the delayed first tip attempt.
        handler.removeCallbacksAndMessages(null);

        for (CcWebChromeClient client : browserClients) {
            client.release();
        }
        browserClients.clear();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only event type 119 rebuilds the banners; every other type is ignored.
        if (event.type == 119) {
            refreshBanners();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (browserClient != null) {
            browserClient.onActivityResult2(requestCode, resultCode, data);
        }
    }

    // 拉取活动数据并刷新广告位
    private void resetPlayState() {
        // Requests fresh activity data, then builds banners at once from whatever GameRamData
        // already holds.
        gameActivityManager.requestActivityData(null);
        refreshBanners();
    }

    /**
     * A view counts as fully visible when its visible part starts at its top-left corner and
     * reaches its full height. A 100 px child scrolled 50 px under the top edge gives rect.top 50
     * and fails. The right edge is not checked.
     */
    private boolean isFullyVisible(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        int height = view.getHeight();
        return rect.left == 0 && rect.top == 0 && rect.bottom == height;
    }

    /**
     * Throttling and reporting happen in handleBannerClick; the clicked view is not used.
     */
    private void onBannerClick(ActConfigJsonModel.DataBean b, View v) {
        handleBannerClick(b);
    }

    /**
     * Example: a shorter screen side of 1080 px and a padding of 30 px give a width of 1080 - 60 =
     * 1020 px. The height is (int)(0.22535 * 1020) = 229 px, with a 15 dp top margin.
     */
    private void setBannerLayoutParams(View subview) {
        //广告宽=屏宽-margin*2
        Context c = AppContext2.getApplication();
        // The shorter screen side is used, so banners get the same width in portrait and
        // landscape.
        int deviceMin = Math.min(DeviceInfo.getScreenWidth(c), DeviceInfo.getScreenHeight(c));
        int width = deviceMin - (int) (ResHelper.getDimension2(R.dimen.padding_game_room_play_ad) * 2.0F);
        //广告高=（广告宽x320）/1420
        int screenHeight = (int) (0.22535211267605634d * width);
        int spaceY = DensityUtil.dpIntToPx(15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, screenHeight); //单位为pix
        lp.setMargins(0, spaceY, 0, 0);
        subview.setLayoutParams(lp);
        subview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Called only from refreshBanners, but it checks for null and an empty URL again on its own.
     */
    private void addWebBanner(ActConfigJsonModel.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String url = dataBean.getWeb_url();
        if (TextUtils.isEmpty(url)) {
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "initBannerItemWeb url is null", Boolean.FALSE);
            return;
        }

        // A new WebView is created for every refresh; refreshBanners clears the old views before
        // adding new ones.
        WebView wv = new WebView(getActivity());
        // Each web banner replaces this field, so onActivityResult reaches only the client created
        // last. Every client is kept in the list and released in onDestroy.
        browserClient = CcWebChromeClient.create(getActivity(), window);
        browserClients.add(browserClient);
        wv.setWebChromeClient(browserClient);

        // If GlobalService is missing, the helper is null but still added to the list, and the
        // page loads without JS handlers registered.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        WebHelper helper = null;
        if (globalService != null) {
            helper = (WebHelper) globalService.createWebPage(getActivity(), wv, false);
        }
        webHelpers.add(helper);

        // A freshly built WebView has no parent, so it is added to the container here.
        if (wv.getParent() == null) {
            adContainer.addView(wv);
        }
        // Layout params are set after addView, which replaces the defaults that addView assigned.
        setBannerLayoutParams(wv); // 调整宽高
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(0);
        if (helper != null) {
            helper.registerHandle(); // 注册js数据处理的handle
        }
        WebViewUtils.loadUrl(wv, url);
    }

    /**
     * Adds a clickable image banner; an empty picture URL still adds an ImageView with no image,
     * and only logs.
     */
    private void addPicBanner(ActConfigJsonModel.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setOnClickListener((v) -> onBannerClick(dataBean, v));
        if (imageView.getParent() == null) {
            adContainer.addView(imageView);
        }

        setBannerLayoutParams(imageView); // 调整宽高
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = dataBean.getPic_url();
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "initBannerPicItem url == null", Boolean.FALSE);
        } else {
            ImgLoadUtils.displayWithDefaultPlaceholder(imageUrl, imageView);
        }
    }

    /**
     * Destroys each non-null helper and empties the list; called from refreshBanners before new
     * banners are made, and from onDestroy.
     */
    private void destroyWebHelpers() {
        for (WebHelper helper : webHelpers) {
            if (helper != null) {
                helper.destroy();
            }
        }
        webHelpers.clear();
    }

    /**
     * Shows at most one tip per call. It matches the grid child at index i to play ID i, and picks
     * the first fully visible child whose ID has a tip for the current requested orientation.
     */
    private void showBottomTip() {
        if (destroyed || tipShowing || scrolling) {
            return;
        }
        List<RoomBottomTipModel> list = bottomTipManager.getPlaylistTips();
        if (list == null || list.size() <= 0) {
            return;
        }
        // Once tips exist, pending handler work such as the 500 ms initial attempt is dropped, so
        // it cannot show a second popup.
        handler.removeCallbacksAndMessages(null);
        // 检查入口按钮是否完全在视野内
        List<String> playList = galteDexView.getPlayIdList();
        int size = galteDexView.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = galteDexView.getChildAt(i);
            if (isFullyVisible(child)) {
                String playId = null;
                // Children beyond the end of the ID list get a null ID and never match.
                if (i < playList.size()) {
                    playId = playList.get(i);
                }
                for (RoomBottomTipModel model : list) {
                    if (StringUtils.isNotEmpty(playId)
                            && playId.equals(model.playId)
                            && model.isOrientationMatch(getActivity().getRequestedOrientation())) {
                        showTipPopup(child, model);
                        // Removing from the list while iterating it is followed directly by
                        // return, so the loop never advances after the change.
                        list.remove(model);
                        return;
                    }
                }
            }
        }
    }

    /**
     * In landscape, both the popup height and width come from the screen height; in portrait they
     * come from the available dialog height and the screen width.
     */
    private void showTipPopup(View view, RoomBottomTipModel model) {
        if (view == null || model == null) {
            return;
        }

        boolean isLandscape = DeviceInfo.isLandscapeRotation(getActivity().getRequestedOrientation());
        tipPopup = new RoomBottomPopup.Builder(getActivity())
                .setRichText(Html.fromHtml(model.msg))
                .setDuration(model.show_time)
                .setArrow(model.close == 1)
                .setMode(RoomBottomPopup.Builder.MODE_NORMAL)
                .setPopupHeight(isLandscape ? DeviceInfo.getScreenHeight(AppContext2.getApplication()) : CommonDialogs.getAvailableHeight(getActivity()))
                .setPopupWidth(isLandscape ? DeviceInfo.getScreenHeight(AppContext2.getApplication()) : DeviceInfo.getScreenWidth(getContext()))
                .setListener(new RoomBottomPopup.PopupListener() {
                    @Override
                    public void onShow() {
                        // Reports the model through reportBubbleClick as soon as the popup
                        // appears.
                        BottomPopupWindowController.reportBubbleClick(model);
                    }

                    @Override
                    public void onDismiss(boolean click) {
                        // After a dismiss that was not a click, the next matching tip is tried; a
                        // click-dismiss ends the chain.
                        tipShowing = false;
                        if (!click) {
                            showBottomTip();
                        }
                    }
                })
                .setAnchorView(view)
                .build();
        // tipShowing is set only after showSafely is called, and stays true until onDismiss.
        tipPopup.showSafely();
        tipShowing = true;
    }

    /**
     * Rebuilds every banner from the shared GameRamData. With no data, or a destroyed activity, it
     * returns early and leaves the existing banners in place.
     */
    @MainThread
    private void refreshBanners() {
        final ActConfigJsonModel model = GameRamData.mActConfigJsonModel;
        if (model == null || CollectionUtils.isNullOrEmpty(model.getData())) {
            return;
        }
        if (DeviceInfo.isActivityDestroyed(getActivity())) {
            return;
        }
        Logger.log("TAG_GAME_ROOM_PLAY_TAB", "update play fragment activity data");
        adContainer.removeAllViews();
        // The container is made visible even when no item qualifies for a banner.
        adContainer.setVisibility(View.VISIBLE);
        final List<ActConfigJsonModel.DataBean> activityData = model.getData();
        destroyWebHelpers();
        // A live game type of -1 hides every banner whose show_nolive is 0; any other type shows
        // all eligible items.
        int status = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        for (int i = 0; i < activityData.size(); i++) {
            ActConfigJsonModel.DataBean dataBean = activityData.get(i);
            // index is written for every item, including items that end up with no banner.
            dataBean.index = i;
            if (status != -1 || dataBean.show_nolive != 0) {
                // Config type 0 needs a web URL and type 1 a picture URL; any other type, or a
                // missing URL, adds nothing.
                if (dataBean.getConfig_type() == 0 && StringUtils.isNotEmpty(dataBean.getWeb_url())) {
                    addWebBanner(dataBean);
                } else if (dataBean.getConfig_type() == 1 && StringUtils.isNotEmpty(dataBean.getPic_url())) {
                    addPicBanner(dataBean);
                }
            }
        }
    }

    /**
     * lastClickTime is updated even on ignored clicks, so repeated tapping keeps extending the
     * block. Clicks at 1000, 1500, 2300 and 3300 ms give gaps of 1000, 500, 800 and 1000; only the
     * first and last are handled.
     */
    private void handleBannerClick(ActConfigJsonModel.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        long nowTime = SystemClock.uptimeMillis();
        long timeInterval = nowTime - lastClickTime;
        lastClickTime = nowTime;
        if (timeInterval > clickIntervalMs) {
            BusinessUtil.reportEvent("clk_mob_10_31", StringUtils.format("{\"name\":%s}", dataBean.getAct_id()), TrackingIds.join("195680", "N10029"));
            OpenWebModel model = new OpenWebModel();
            model.setActId(dataBean.getAct_id());

            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                // Opening the activity is left to GlobalService; if that service is missing, the
                // click only sends the report.
                globalService.handleResult(model);
            }
        } else {
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "isShowIng banner not show again...", Boolean.FALSE);
        }
    }

}
