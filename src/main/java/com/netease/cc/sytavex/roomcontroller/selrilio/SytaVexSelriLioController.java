/*
 * Plays gift animations over the voice-room seats and owns the send-gift panel controller.
 * onRegister keeps the root view, joins the event bus and creates the panel controller.
 * onViewsChanged builds the animation container and a GiftAnimationPlayer from the seat items,
 * then observes seat LiveData so each seat change closes the panel and loads new seats into the
 * player. Animations come from local sends, SID41016Event broadcasts and SelriLioEvent posts, and
 * each source is dropped while no player exists. onWindowChanged attaches or releases the panel,
 * and onDestroy leaves the bus and destroys the panel.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.gift.SytaVexGiftLinkController;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.GiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.SimpleGiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.SytaVexFakeSendGiftView;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;

import app.ui.common.DensityUtil;

import app.component.ServiceRegistry;

import gift.SelriLioData;
import sytavex.seat.helper.SeatHelperManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;

import gift.GiftSendInfo;

import executor.ThreadUtil;

import sytavex.viewmodel.SytaVexGiftSnapshotViewModel;

@FragmentScope
public class SytaVexSelriLioController extends BaseSytaVexRoomSeatListController {

    private static final String TAG = "SytaVexSelriLioController";

    /**
     * Lets repeated initAnimContainer calls find the placeholder already added, so only one is
     * ever inserted.
     */
    public static final String FAKE_SEND_GIFT_VIEW_TAG = "fake_send_gift_view";

    @Inject
    public SytaVexSeatListDispatchController seatListDispatchController;
    private View rootView;
    /**
     * Null until initAnimContainer succeeds, and replaced on every later call; most entry points
     * skip their work while it is null.
     */
    private GiftAnimationPlayer selriLioManager;
    private SytaVexGiftLinkController sendGiftController;
    private final Observer<View> bannerObserver = this::onBannerViewChanged;
    /**
     * A change in either seatUsers or micSeatUsers closes the send-gift panel and loads the
     * current seats into the player.
     */
    private final Observer<List<SytaVexUserSeatModel>> seatUsersObserver = seatModels -> {
        getSendGiftControllerOf(this).dismiss();

        refreshSeatData();
    };


    @Inject
    public SytaVexSelriLioController(ControllerRegistry registry) {
        super(registry);
    }

    public static SytaVexGiftLinkController getSendGiftControllerOf(SytaVexSelriLioController controller) {
        return controller.sendGiftController;
    }

    /**
     * Both finders do the same class lookup in RoomController.
     */
    public static SytaVexSelriLioController findController() {
        return RoomController.getController(SytaVexSelriLioController.class);
    }

    public static SytaVexSelriLioController findControllerInChannel() {
        return RoomController.getController(SytaVexSelriLioController.class);
    }

    /**
     * 初始化礼物动画容器
     */
    private void initAnimContainer() {
        FragmentActivity fragmentActivity = getActivity3();
        if (fragmentActivity == null) {
            return;
        }

        // The stub exists only on the first call; inflate takes it out of the hierarchy, so later
        // calls find the container by its inflated id.
        ViewStub containerStub = rootView.findViewById(R.id.voice_link_animator_container_stub);
        FrameLayout animContainer = null;
        if (containerStub != null) {
            animContainer = (FrameLayout) containerStub.inflate();
        } else {
            animContainer = rootView.findViewById(R.id.voice_link_animator_container_inflated);
        }

        if (animContainer == null) {
            Logger.warn(TAG, "语音厅动画容器为空！！！");
            return;
        }

        // 添加占位view
        if (animContainer.findViewWithTag(FAKE_SEND_GIFT_VIEW_TAG) == null) {
            // The placeholder is 100x100 raw pixels, centred horizontally and raised 280dp from
            // the container's bottom.
            ImageView fakeSendGiftView = new SytaVexFakeSendGiftView(getActivity3());
            fakeSendGiftView.setTag(FAKE_SEND_GIFT_VIEW_TAG);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lp.bottomMargin = DensityUtil.dpIntToPx(280);
            animContainer.addView(fakeSendGiftView, lp);
        }

        // Copied so the player holds its own list, not the dispatch controller's.
        List<SeatHelperManager> seats = new ArrayList<>(seatListDispatchController.getSeatItems());
        // The old player's running animations are cleared before it is replaced, so nothing keeps
        // playing from an unreachable instance.
        if (selriLioManager != null) {
            selriLioManager.clearViewAnimations();
        }
        selriLioManager = new GiftAnimationPlayer(fragmentActivity, seats, animContainer);
        LiveData<View> bannerLiveData = getBannerLiveData();
        if (bannerLiveData != null) {
            // The banner observer is added only after selriLioManager is assigned, which
            // onBannerViewChanged relies on.
            bannerLiveData.removeObserver(bannerObserver);
            // Removing before observing keeps a single registration when initAnimContainer runs
            // again; the host fragment's lifecycle bounds the observation.
            bannerLiveData.observe(getHost().getFragment(), bannerObserver);
        }

    }

    private void onBannerViewChanged(View view) {
        selriLioManager.setAnchorView(view);
    }

    /**
     * Called from the posted broadcast task; the player may have gone by the time the task runs,
     * hence the null check.
     */
    private void enqueueGift(SelriLioData animData) {
        if (selriLioManager != null) {
            selriLioManager.playGift(animData);
        }
    }

    /**
     * Hands large animation data straight to SimpleGiftAnimation's queue, bypassing the player.
     */
    private static void playEffect(SelriLioData animData) {
        SimpleGiftAnimation.enqueueLargeAnimation(animData.largeAnimData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onRegister; nulling the panel controller makes later
        // onWindowChanged calls return early.
        EventBusRegisterUtil.unregister(this);
        if (sendGiftController != null) {
            sendGiftController.destroy();
            sendGiftController = null;
        }
    }

    public SytaVexGiftLinkController getSendGiftController() {
        return sendGiftController;
    }

    /**
     * Builds the animation from the current UI seat list plus the sent gift, and uses the same
     * skip rule as the broadcast path: no uids or no gift config.
     */
    public void onGiftSent(GiftModel giftModel, GiftSendInfo sendInfo) {

        if (selriLioManager == null) {
            return;
        }

        SelriLioData animData = new SelriLioData(SytaVexDataManager.INSTANCE.getOnUISeatList(), giftModel, sendInfo);
        if (animData.uids.length() == 0 || animData.giftConfig == null) {
            Logger.info(TAG, "礼物数据不满足播放，跳过");
            return;
        }

        selriLioManager.playGift(animData);
    }

    /**
     * Returns null when GlobalService isn't registered; initAnimContainer checks for that before
     * observing.
     */
    public LiveData<View> getBannerLiveData() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            return globalService.getViewLiveData();
        }
        return null;
    }

    public void clearGiftAnims() {
        if (selriLioManager != null) {
            selriLioManager.clearViewAnimations();
        }
    }

    /**
     * Replaces both the player's seat items and its seat models; does nothing before the player
     * exists.
     */
    public void refreshSeatData() {
        if (selriLioManager != null) {
            List<SeatHelperManager> webRtcSpeakerList = new ArrayList<>(seatListDispatchController.getSeatItems());
            selriLioManager.setItems(webRtcSpeakerList);
            selriLioManager.updateSeats(SytaVexDataManager.INSTANCE.getOnUISeatList());
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();

        // initAnimContainer searches this root view, so it depends on onRegister having run first.
        rootView = this.getRootView();

        EventBusRegisterUtil.register(this);

        // A new panel controller is made on each registration; onDestroy destroys it.
        sendGiftController = new SytaVexGiftLinkController();

    }

    @Override
    public void onDestroySeatListInMode() {
        super.onDestroySeatListInMode();
        clearGiftAnims();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final SID41016Event event) {
        // cid 45 carries a gift list: it is parsed from optSuccData, checked, filtered by effect
        // type, then handed to ThreadUtil.post instead of being played on the background event
        // thread.
        if (event.cid == 45) {

            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }

            Logger.debug(TAG, "onRecvUserListGameGiftBC:" + data.toString());

            final SelriLioData animData = new SelriLioData(data);
            if (animData.uids.length() == 0 || animData.giftConfig == null) {
                Logger.info(TAG, "礼物数据不满足播放，跳过");
                return;
            }


            // Effect types 6 and 7 return here and are never queued by this handler.
            if (animData.giftConfig.audioEffectType == 6
                    || animData.giftConfig.audioEffectType == 7) {
                Logger.info(TAG, ">>>>>>> AUDIO_HALL_EFFECT_TYPE_CHAMPAGNE 不在这里加入动画队列");
                return;
            }

            ThreadUtil.post(() -> enqueueGift(animData));
        } else if (event.cid == 4) {
            // cid 4 plays only while a player exists and is idle, and only when the raw mJsonData
            // yields large animation data.
            if (selriLioManager == null || !selriLioManager.isIdle()) {
                return;
            }
            JSONObject data = event.mData != null ? event.mData.mJsonData : null;
            if (data == null) {
                return;
            }
            final SelriLioData animData = new SelriLioData(data);
            if (animData.largeAnimData != null) {
                ThreadUtil.post(() -> playEffect(animData));
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Asks the fragment-scoped snapshot view model to fetch gift data when finishing; skipped
        // when there is no fragment.
        if (this.getFragment3() != null) {
            SytaVexGiftSnapshotViewModel giftSnapshotModel = ViewModelProviders.of(this.getFragment3())
                    .get(SytaVexGiftSnapshotViewModel.class);
            giftSnapshotModel.fetchGiftSnapshot();
        }
    }

    @Override
    public void onViewsChanged(View view, List<View> rtcLayers) {
        super.onViewsChanged(view, rtcLayers);
        // The container and player are built first so refreshSeatData has a player to fill; the
        // observers are then removed and added again so each is registered only once.
        initAnimContainer();
        refreshSeatData();

        if (getLifecycleOwner() != null && getFragment3() != null) {
            SytaVexViewModel viewModel = ViewModelProviders.of(getFragment3()).get(SytaVexViewModel.class);
            viewModel.seatUsers.removeObserver(seatUsersObserver);
            viewModel.micSeatUsers.removeObserver(seatUsersObserver);
            viewModel.seatUsers.observe(getLifecycleOwner(), seatUsersObserver);
            viewModel.micSeatUsers.observe(getLifecycleOwner(), seatUsersObserver);
        }
    }

    @Override
    public void onWindowChanged(boolean isWindow, View view, boolean isFloat) {
        super.onWindowChanged(isWindow, view, isFloat);
        if (sendGiftController == null) {
            return;
        }

        // In window mode the panel attaches to the banner container inside the given view;
        // otherwise it is released.
        if (isWindow) {
            ViewGroup bannerContainer = view.findViewById(R.id.layout_voice_link_banner_container);
            sendGiftController.attachTo(bannerContainer);
        } else {
            sendGiftController.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelriLioEvent event) {
        if (selriLioManager != null) {
            // Runs on the main thread and passes the animation to the player's exclusive queue.
            selriLioManager.enqueueExclusive(event.animModel);
        }
    }

    /**
     * Event-bus payload carrying one GiftAnimation for the main-thread subscriber above.
     */
    public static class SelriLioEvent {
        @NotNull
        public GiftAnimation animModel;

        public SelriLioEvent(GiftAnimation animModel) {
            this.animModel = animModel;
        }
    }


}
