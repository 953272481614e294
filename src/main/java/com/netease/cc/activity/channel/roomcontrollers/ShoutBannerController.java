/*
 * Shows server-pushed shout banner messages over the room, one at a time. The portrait view is
 * placed in the layout's banner container, and the landscape view in an overlay added to the
 * window's decor view. TCP events arrive on a background thread: banner messages are posted to the
 * main thread into pendingMessages, while skin configs and the shield flag are stored in fields.
 * The head of pendingMessages is the banner on screen; a ChoiceState of 1 or a page change drops
 * it and shows the next. When the queue runs dry, the RoomNewsBannerController, which shares the
 * same list and handler, is asked to show its news. Banner views are built lazily on first show
 * and dropped with the overlay on detach.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.controller.RoomNewsBannerController;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.model.BannerSkinConfigModel;
import com.netease.cc.activity.channel.game.plugin.shoutbanner.view.ShoutBannerConfigView;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41228Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import user.session.UserDataManager;
import pay.common.ChoiceState;
import app.roomcontroller.ControllerRegistry;
import app.room.di.RoomControllerBase;
import app.stats2.ClickEventJsonBuilder;
import app.tcp.request.ShoutBannerTcp;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@FragmentScope
public class ShoutBannerController extends RoomControllerBase {

    /**
     * Tag set on the overlay so that isContainerAttached can find it in the decor view instead of
     * relying on the field alone.
     */
    private static final String BANNER_CONTAINER_TAG = "tag_banner_container";

    private ViewGroup shoutBannerContainer;

    private RelativeLayout containerView;

    private ShoutBannerConfigView portraitBanner;

    private ShoutBannerConfigView landscapeBanner;

    /**
     * Created in the two-argument onViewCreated and null before that, so every use is guarded.
     */
    @Nullable
    private RoomNewsBannerController bannerScheduler;

    // 对应 SID41228 下的 cid=19, 服务器存储的皮肤配置数据
    @NonNull
    private List<BannerSkinConfigModel> skinConfigs = new ArrayList<>();

    /**
     * Queue of banner data shared with bannerScheduler; index 0 is the banner currently displayed.
     * It is changed on the main thread, and background events reach it only through mainHandler.
     */
    @NonNull
    private List<JSONObject> pendingMessages = new ArrayList<>();

    /**
     * Bound to the main looper, so posts from background event threads run on the UI thread; its
     * pending posts are cleared on detach.
     */
    @NonNull
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    // banner 屏蔽开关
    private boolean shieldEnabled = false;

    private ViewGroup bannerBelowVideoContainer;

    /**
     * True after the overlay was added and false after it is removed. setLandscapeHidden uses it
     * so that an overlay that is not attached is never made visible.
     */
    private boolean containerAttached;

    @Inject
    public ShoutBannerController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * The landscape view needs containerView and the portrait view needs shoutBannerContainer. If
     * either is missing, that view stays null and bannersReady stays false.
     */
    private void initBanners() {
        // 添加、初始化横屏广告
        addLandscapeBanner();
        // 添加、初始化竖屏广告
        addPortraitBanner();
    }

    /**
     * Adds a full-screen RelativeLayout as the last child of the decor view, so it draws above the
     * activity content. If setLandscapeHidden(true) was called before the overlay existed, that
     * hidden state is applied right away.
     */
    private void addBannerContainer() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        ViewGroup decorViewGroup = getDecorViewGroup();
        if (decorViewGroup == null) {
            return;
        }

        containerView = new RelativeLayout(activity);
        containerView.setTag(BANNER_CONTAINER_TAG);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(lp);

        //添加到最顶层
        decorViewGroup.addView(containerView);
        containerAttached = true;
        if (hiddenByLandscape) {
            UiTools.setViewVisibility(containerView, View.GONE);
        }
    }

    private void addLandscapeBanner() {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // 安全起见, 判断 containerView 不为 null
        if (containerView == null) {
            return;
        }

        landscapeBanner = new ShoutBannerConfigView(activity, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) landscapeBanner.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // 是否需要根据竖屏、横屏来变化, 数值如何确定?
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            if (dm != null) {
                // Lifts the landscape banner off the bottom by a third of the shorter screen side,
                // whatever the current orientation; for example, 1080x1920 gives 360 px.
                lp.bottomMargin = Math.min(dm.widthPixels, dm.heightPixels) / 3;
            }
        }
        landscapeBanner.setLayoutParams(lp);
        containerView.addView(landscapeBanner);
        // Both banner views start GONE, and showBanner makes one of them visible.
        landscapeBanner.setVisibility(View.GONE);
    }

    private void addPortraitBanner() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // 竖屏为 shoutBannerContainer
        if (shoutBannerContainer == null) {
            return;
        }

        portraitBanner = new ShoutBannerConfigView(activity, 1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) portraitBanner.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        portraitBanner.setLayoutParams(lp);
        shoutBannerContainer.addView(portraitBanner);
        portraitBanner.setVisibility(View.GONE);
    }

    /**
     * Returns null when the activity, window or decor view is missing, or when the decor view is
     * not a ViewGroup, so callers need only one null check.
     */
    private ViewGroup getDecorViewGroup() {
        Activity activity = getHostActivity();
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return null;
        }
        if (!(decorView instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) decorView;
    }

    @Nullable
    private BannerSkinConfigModel findSkinConfig(int skinId) {
        if (skinConfigs == null) {
            return null;
        }
        for (BannerSkinConfigModel configModel : skinConfigs) {
            if (configModel.skin_id == skinId) {
                return configModel;
            }
        }
        return null;
    }

    /**
     * Acts only when both views exist, and hides both and cancels their auto-hide regardless of
     * which orientation was showing.
     */
    private void hideBanners() {
        if (bannersReady()) {
            landscapeBanner.setVisible(false);
            landscapeBanner.cancelAutoHide();

            portraitBanner.setVisible(false);
            portraitBanner.cancelAutoHide();
        }
    }

    private boolean bannersReady() {
        return landscapeBanner != null && portraitBanner != null;
    }

    /**
     * Checks the decor view by tag, so the result is false when containerView was never added or
     * has been removed.
     */
    private boolean isContainerAttached() {
        if (containerView == null) {
            return false;
        }
        ViewGroup decorViewGroup = this.getDecorViewGroup();
        return (decorViewGroup != null && decorViewGroup.findViewWithTag(BANNER_CONTAINER_TAG) != null);
    }

    /**
     * Called on the background event thread. A message is queued when it is the current user's own
     * or when shielding is off, so shielding drops only other users' banners. The queue change is
     * posted to the main thread. A size of 1 after adding means nothing was showing, so the banner
     * is displayed at once; otherwise it waits until the head is dismissed.
     */
    private void enqueueBanner(JSONObject data) {
        if (getHostActivity() == null) {
            return;
        }
        if (data == null) {
            return;
        }
        final JSONObject jsonData = data.optJSONObject("data");
        if (jsonData == null) {
            return;
        }
        int uid = jsonData.optInt("uid");
        if (UserDataManager.isCurrentUser(uid) || !this.shieldEnabled) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 直接加入队列
                    pendingMessages.add(jsonData);
                    if (pendingMessages.size() == 1) {
                        showBanner(pendingMessages.get(0));
                    }
                }
            });
        }
    }

    /**
     * 更新屏蔽标志
     */
    private void updateShieldFlag(JSONObject data) {
        if (data == null) {
            return;
        }
        final int shieldFlag = data.optInt("flag");
        // Only a flag of 1 enables shielding; 0, any other value or a missing key disables it.
        shieldEnabled = (shieldFlag == 1);
    }

    private void parseSkinConfigs(JSONObject data) {
        if (data == null) {
            return;
        }
        if (getHostActivity() == null) {
            return;
        }
        JSONObject dataJsonObj = data.optJSONObject("data");
        if (dataJsonObj == null) {
            return;
        }
        JSONArray skinListArray = dataJsonObj.optJSONArray("skin_list");
        if (skinListArray == null) {
            return;
        }
        try {
            // Replaces the whole list; if parsing throws, the previous configs stay in use.
            skinConfigs = (List<BannerSkinConfigModel>) JsonModel.parseType(skinListArray.toString(), new TypeToken<List<BannerSkinConfigModel>>() {
            }.getType());
        } catch (Exception exception) {
            Logger.error("banner skin config data", "gson parse exception:" + exception.toString(), false);
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // 根据 rootView 找到 shoutBannerContainer;
        shoutBannerContainer = rootView.findViewById(R.id.shout_banner_container);
        bannerBelowVideoContainer = rootView.findViewById(R.id.banner_below_video_container);

        // Registration comes before the request, because events posted before registering would
        // not reach this controller.
        EventBusRegisterUtil.register(this);
        ShoutBannerTcp.getInstance(AppContext2.getApplication()).fetchShoutBannerBySkin();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The overlay must exist before the scheduler is built, since the scheduler receives
        // containerView; the tag check stops a second overlay from being added.
        if (!isContainerAttached()) {
            addBannerContainer();
        }
        // The scheduler is handed this controller's own pendingMessages list and mainHandler, so
        // both work on the same queue and thread.
        bannerScheduler = new RoomNewsBannerController(
                getHostActivity(), shoutBannerContainer,
                containerView, pendingMessages,
                mainHandler
        );
        bannerScheduler.scheduleRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests category banner data again on every resume.
        ShoutBannerTcp.getInstance(AppContext2.getApplication()).fetchShoutBannerByCategory();
    }

    private boolean hiddenByLandscape = false;

    @MainThread
    public void setLandscapeHidden(boolean hidden, String tag) {
        Logger.info(BANNER_CONTAINER_TAG, "notifyHideLandShoutBanner:%s invoke by %s", hidden, tag);
        hiddenByLandscape = hidden;
        UiTools.setViewVisibility(this.containerView, (this.hiddenByLandscape || !this.containerAttached) ? View.GONE : View.VISIBLE);
    }

    @MainThread
    public void adjustTopMargin(boolean showAction, int offset) {
        if (bannerBelowVideoContainer != null) {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) bannerBelowVideoContainer.getLayoutParams();
            final int originTopMargin = fl.topMargin;
            fl.topMargin = originTopMargin + (showAction ? offset : (-offset));
            bannerBelowVideoContainer.setLayoutParams(fl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChoiceState choiceState) {
        switch (choiceState.value) {
            case 1:
                if (pendingMessages.size() > 0) {
                    // 移除第一个元素(之前正在展示的)
                    pendingMessages.remove(0);
                    if (pendingMessages.size() > 0) {
                        showBanner(pendingMessages.get(0));
                    } else {
                        hideBanners();
                        if (bannerScheduler != null) {
                            bannerScheduler.showNews();
                        }
                    }
                } else {
                    hideBanners();
                }
                break;
            case 2:
                if (bannerScheduler != null) {
                    bannerScheduler.hideBanners();
                }
                break;
        }
    }

    @Override
    public void onPageSelected(boolean isSelected) {
        super.onPageSelected(isSelected);
        if (bannerScheduler != null) {
            bannerScheduler.hideBanners();
        }
        if (pendingMessages.size() > 1) {
            pendingMessages.remove(0);
            showBanner(pendingMessages.get(0));
        } else if (pendingMessages.size() > 0) {
            pendingMessages.remove(0);
            hideBanners();
            if (bannerScheduler != null) {
                bannerScheduler.showNews();
            }
        } else {
            hideBanners();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41228Event tcpEvent) {
        switch (tcpEvent.cid) {
            case 15:
                if (tcpEvent.result != 0) {
                    return;
                }
                enqueueBanner(tcpEvent.mData.mJsonData);
                break;
            case 19: // 皮肤配置
                if (tcpEvent.result != 0) {
                    return;
                }
                parseSkinConfigs(tcpEvent.mData.mJsonData);
                break;
            case 22: // 公告屏蔽标志
                updateShieldFlag(tcpEvent.optSuccData());
                Logger.debug(BANNER_CONTAINER_TAG, "onRecvBannerShieldFlag: ");
                break;
        }
    }

    /**
     * Hides the scheduler's banners first so that only one banner shows. The views are built on
     * first use; if either still can't be made, the method gives up and leaves the message at the
     * queue head. The current orientation picks which view gets the data, the skin and
     * postponeAutoHide, and the other view is set GONE.
     */
    private void showBanner(JSONObject bannerData) {
        if (bannerScheduler != null) {
            bannerScheduler.hideBanners();
        }
        if (!bannersReady()) {
            // 初始化各个banner
            initBanners();
        }
        if (!bannersReady()) {
            return;
        }
        int skinId = bannerData.optInt("skin_id");
        BannerSkinConfigModel skinConfigModel = findSkinConfig(skinId);
        if (DeviceInfo.isLandscapeOrientation2(getHostActivity())) {
            landscapeBanner.bindData(bannerData);
            landscapeBanner.setSkinConfigData(skinConfigModel);
            landscapeBanner.postponeAutoHide();
            landscapeBanner.setVisibility(View.VISIBLE);
            landscapeBanner.setVisible(true);

            portraitBanner.setVisibility(View.GONE);
        } else {
            portraitBanner.bindData(bannerData);
            portraitBanner.setSkinConfigData(skinConfigModel);
            portraitBanner.postponeAutoHide();
            portraitBanner.setVisibility(View.VISIBLE);
            portraitBanner.setVisible(true);

            landscapeBanner.setVisibility(View.GONE);
        }

        // 统计数据
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_10_9")
                .addEventClassify("移动端直播间", "公屏区", "点击")
                .addGameTypeId(ChannelDataController.getGameId())
                .setAnchorUid(StringUtils.parseInt(ChannelDataController.getUserKey()))
                .addOtherInfoPairs("sn_id", bannerData.optString("sn_id", ""))
                .send();
    }

    /**
     * Nulling the views makes bannersReady false, so a later showBanner would try to rebuild them.
     * With containerView gone, the landscape view can't be rebuilt until an overlay is added
     * again.
     */
    private void removeBannerContainer() {
        if (isContainerAttached()) {
            ViewGroup decorViewGroup = getDecorViewGroup();
            if (decorViewGroup == null) {
                return;
            }
            decorViewGroup.removeView(containerView);
            containerView = null;
            landscapeBanner = null;
            portraitBanner = null;
            containerAttached = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
        // Drops queue posts that are still pending, so none of them runs after detach.
        mainHandler.removeCallbacksAndMessages(null);
        removeBannerContainer();
        if (bannerScheduler != null) {
            bannerScheduler.release();
        }
    }
}
