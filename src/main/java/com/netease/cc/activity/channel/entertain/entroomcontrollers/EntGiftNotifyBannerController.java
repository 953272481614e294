/*
 * Shows large-gift notification banners in a room view, one at a time. Gift pushes arrive on a
 * background thread in onEvent. They are filtered by channel, room mode, gift restrictions and
 * game type, then handed to a main-looper Handler, so pendingModels and currentBannerView are only
 * touched on the main thread. enqueueBanner queues each model and either shows it at once or asks
 * the visible banner to leave early, and the banner listener then shows the next queued model. The
 * banner's top margin depends on orientation, the status bar, and the mini player and chat panel
 * flags that ClickAction events update.
 */
package com.netease.cc.activity.channel.entertain.entroomcontrollers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.activity.channel.entertain.view.EntGiftNotifyBannerView;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41298Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.room.di.ViewRoomController;
import room.gametype.GameCategoryUtil;
import app.gift5.GiftLimitManager;
import rom.RomChecker;
import app.roomcontroller.ControllerRegistry;
import roomevent.ClickAction;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;
import app.util6.ResHelper;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class EntGiftNotifyBannerController extends ViewRoomController {

    public static final String TAG = "EntGiftNotifyBannerController";

    /**
     * What code for the Handler; its obj carries the EntGiftNotifyBannerModel built from a push.
     */
    private static final int MSG_SHOW_BANNER = 1;

    private RelativeLayout bannerContainer;

    /**
     * Models waiting to be shown, in the order insertItemToModelList gives them; the head is the
     * next banner, and the list is only changed on the main thread.
     */
    private ArrayList<EntGiftNotifyBannerModel> pendingModels = new ArrayList<EntGiftNotifyBannerModel>();
    /**
     * Banner currently attached to bannerContainer, or null when none is showing; enqueueBanner
     * only starts a banner directly when this is null.
     */
    private EntGiftNotifyBannerView currentBannerView = null;
    private Handler handler;
    private boolean isMiniPlayerShown = false;
    private boolean isChatPanelShown = false;

    @Inject
    public EntGiftNotifyBannerController(ControllerRegistry registry) {
        super(registry);
        // Bound to the main looper so banners posted from background event threads are created and
        // attached on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    private EntGiftNotifyBannerView.BannerListener bannerListener = new EntGiftNotifyBannerView.BannerListener() {
        @Override
        public void onDismissed(EntGiftNotifyBannerView banner, boolean fastOut) {
            if (bannerContainer == null)
                return;
            View viewInContainer = bannerContainer.findViewWithTag(banner.getTag());
            if (viewInContainer == null)
                return;

            bannerContainer.removeView(banner);
            banner.release();

            // Only a normal dismiss clears currentBannerView and starts the next queued model;
            // with fastOut the banner is just removed and released, and currentBannerView and the
            // queue are left as they are.
            if (!fastOut) {
                currentBannerView = null;
                if (pendingModels.size() != 0) {
                    showBanner(pendingModels.remove(0), false);
                }
            }
        }

        @Override
        public void onDismissing() {
            if (pendingModels.size() != 0) {
                EntGiftNotifyBannerModel model = pendingModels.remove(0);
                showBanner(model, true);
            }
        }
    };

    /**
     * True when the push's channel and room match the ones the user is in; it feeds the
     * if_this_room field of the exposure event.
     */
    private boolean isCurrentRoom(int roomId, int channelId) {
        return ChannelDataController.getInstance().getChannelId() == channelId
                && ChannelDataController.getInstance().getRoomId() == roomId;
    }

    private boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_SHOW_BANNER:
                enqueueBanner((EntGiftNotifyBannerModel) message.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Queues the model, then either shows the head at once when nothing is on screen, or asks the
     * visible banner to leave early so the head can follow.
     */
    private void enqueueBanner(EntGiftNotifyBannerModel model) {
        if (model == null)
            return;

        EntGiftNotifyBannerModel.insertItemToModelList(pendingModels, model);

        // Guards against the insert leaving the list empty, in which case there is nothing to
        // show.
        if (pendingModels.size() == 0)
            return;

        if (currentBannerView == null) {
            showBanner(pendingModels.remove(0), false);
        } else {
            currentBannerView.hideEarly(pendingModels.get(0));
        }
    }

    private void showBanner(EntGiftNotifyBannerModel model, boolean fromStart) {
        if (getHostActivity() == null || bannerContainer == null)
            return;
        if (model == null)
            return;

        // Each model gets a fresh view whose tag is its creation time; the listener and the check
        // below use that tag to find it in the container.
        currentBannerView = new EntGiftNotifyBannerView(getHostActivity(), bannerListener, false);
        currentBannerView.setTag(System.currentTimeMillis());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        boolean showMiniTopbar = isMiniPlayerShown || isChatPanelShown || DeviceInfo.isLandscapeOrientation2(getHostActivity());
        // Example: in portrait with a 72px status bar at 3x density, the margin is 72 - 69 = 3px;
        // with the mini player shown, 135px is added for a total of 138px.
        lp.topMargin = getTopMargin() + (showMiniTopbar ? DensityUtil.dpToPx(AppContext2.getApplication(), 45.0f) : 0);
        // A banner created in the same millisecond and still attached would share this tag, and
        // then this one is neither added nor shown.
        View peekTask = bannerContainer.findViewWithTag(currentBannerView.getTag());
        if (peekTask == null) {
            bannerContainer.addView(currentBannerView, lp);
            currentBannerView.show(model, fromStart);
            // If more models are already waiting, the new banner is told at once to leave early,
            // so a backlog is worked through quickly.
            if (pendingModels != null && pendingModels.size() > 0) {
                currentBannerView.hideEarly(pendingModels.get(0));
            }

            // 打点
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                // Exposure is only reported while the container is visible, with a different event
                // id in landscape; any exception from the gift name lookup or the send is logged
                // and the event is dropped.
                try {
                    String eventId = "clk_new_2_9_1";
                    if (DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())) {
                        eventId = "clk_new_2_9_3";
                    }

                    String gameGiftName = ChannelConfigDBUtil.getGameGiftData(model.saleid).NAME;
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon(eventId)
                            .addEventClassify("弹窗", "大额礼物横幅", "曝光")
                            .addMainInfoPairs("item_name", gameGiftName)
                            .addOtherInfoPairs("if_this_room", isCurrentRoom(model.roomid, model.subcid) ? "1" : "0")
                            .addLogFrom(TrackingIds.join("N22117", "280027"))
                            .send();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }
        }
    }

    /**
     * Recomputes the visible banner's top margin with the same formula as showBanner after
     * orientation, mini player or chat panel state changes. The cast relies on showBanner having
     * added the banner with RelativeLayout parameters.
     */
    private void updateBannerLayout() {
        if (currentBannerView == null)
            return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentBannerView.getLayoutParams();
        boolean showMiniTopbar = isMiniPlayerShown || isChatPanelShown || DeviceInfo.isLandscapeOrientation2(getHostActivity());
        lp.topMargin = getTopMargin() + (showMiniTopbar ? DensityUtil.dpToPx(AppContext2.getApplication(), 45.0f) : 0);
        currentBannerView.setLayoutParams(lp);
    }

    @Override
    public void onSwitchChanged(boolean isMainFragment) {
        super.onSwitchChanged(isMainFragment);
        updateBannerLayout();
    }
    @Override
    public void onPageSelected(boolean isMainFragment) {
        if (bannerContainer != null) {
            updateBannerLayout();
        }
    }

    /**
     * Status bar height in portrait, zero otherwise, minus 23dp; the result can be negative, for
     * example -69px in landscape at 3x density.
     */
    public int getTopMargin() {
        int rotationBarHeight = DeviceInfo.isPortraitOrientation2(AppContext2.getTopActivity()) ? RomChecker.getStatusBarHeight() : 0;
        return rotationBarHeight - DensityUtil.dpToPx(AppContext2.getApplication(), 23.0f);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The container is narrowed to the screen's smaller side, so in landscape it keeps the
        // portrait width.
        bannerContainer = view.findViewById(R.id.layout_gift_notify_banner);
        if (bannerContainer != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
            lp.width = ResHelper.getScreenSmallerSide();
            bannerContainer.setLayoutParams(lp);
        }
        // This registration is undone in onDetach.
        EventBusRegisterUtil.register(this);
        Logger.debug(TAG, "onRoomViewCreated");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41298Event event) {
        if (event.cid != 4)
            return;
        if (GameCategoryUtil.isSpecialRoom()) {
            return;
        }
        if(ChannelDataController.getInstance().isModeEleven()){
            return;
        }

        Logger.debug(TAG, event.toString());

        JSONObject jsonData = event.optSuccData();
        if (jsonData == null)
            return;

        JSONObject notifyJson = jsonData.optJSONObject("banner");
        if (notifyJson == null)
            return;

        EntGiftNotifyBannerModel model = JsonModel.parseObject(notifyJson, EntGiftNotifyBannerModel.class);
        if (GiftLimitManager.getInstance().isGiftRestricted(model.saleid)) {
            return;
        }
        if(model.is_filter==1){
            return;
        }
        if(model.gametypes!=null){
            int gametype = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
            if(!model.gametypes.contains(gametype)){
                return;
            }
        }

        // Hands the model to the main thread, where handleMessage queues it.
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_BANNER, model));
    }

    @Override
    public void onDetach() {
        // Unregistering and clearing pending messages before the views are removed stops new
        // banners from being queued or shown afterwards.
        super.onDetach();
        EventBusRegisterUtil.unregister(this);

        handler.removeCallbacksAndMessages(null);

        if (bannerContainer != null)
            bannerContainer.removeAllViews();

        if (currentBannerView != null) {
            currentBannerView.release();
        }

        currentBannerView = null;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ClickAction action) {
        // actionType 1 sets the mini player flag and 2 sets the chat panel flag; any other type
        // changes no flag but still relays out the banner. The layout update is posted because
        // this runs off the main thread.
        if (action.actionType == 1) {
            isMiniPlayerShown = action.enabled;
        } else if (action.actionType == 2) {
            isChatPanelShown = action.enabled;
        }
        handler.post(this::updateBannerLayout);
    }
}
