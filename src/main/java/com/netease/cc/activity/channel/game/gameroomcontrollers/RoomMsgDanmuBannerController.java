/*
 * Channel TCP JSON is dropped while RoomShieldDataManager reports notification messages enabled,
 * parsed into MsgDanmuBannerInfo, and handed on the main thread to enqueueBanner, which filters by
 * gift limits and isSupportCcyy before queuing into pendingBanners. showNextBanner and
 * showNextRunnable feed that list into the ComboQueue one at a time. The single-argument
 * onViewCreated binds presenters and the subscription; the Bundle overload and onPageSelected
 * choose which container pair ComboQueue draws into; onDetach releases the queue and callbacks.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.banner.DanmuBannerManager;
import com.netease.cc.activity.channel.game.banner.model.MsgDanmuBannerInfo;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import comboqueue.ComboQueue;

import app.gift5.GiftLimitManager;

import app.roomcontroller.ControllerRegistry;

import executor.ThreadUtil;

import functional.ThrowingFunction;
import functional.ThrowingPredicate;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.LinkedList;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Shows danmu banners from the channel TCP stream through a ComboQueue over two containers,
 * at most one every 500 ms. Everything is cleared when the room shield turns on.
 */
@FragmentScope
public class RoomMsgDanmuBannerController extends ViewRoomController {

    /**
     * Keeps bindBannerContainers from adding the two presenters a second time.
     */
    private boolean bannerBound;
    private ComboQueue<DanmuBannerManager, MsgDanmuBannerInfo> bannerPresenters;
    /**
     * FIFO of filtered banners not yet handed to ComboQueue.
     */
    private LinkedList<MsgDanmuBannerInfo> pendingBanners;
    /**
     * True from one hand-off until showNextRunnable fires 500 ms later.
     */
    private boolean isShowing;
    public ViewGroup leftBannerContainer = null;
    public ViewGroup rightBannerContainer = null;
    public ViewGroup topBannerContainer = null;
    public ViewGroup bottomBannerContainer = null;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ends the gap and pulls the next banner; with an empty list isShowing stays false, so the
     * next arrival is handed over at once.
     */
    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            isShowing = false;
            showNextBanner();
        }
    };

    @Inject
    public RoomMsgDanmuBannerController(ControllerRegistry registry) {
        super(registry);
        bannerBound = false;
        bannerPresenters = new ComboQueue<>();
        pendingBanners = new LinkedList<>();
        isShowing = false;
    }

    private void bindBannerContainers(View host) {
        if (bannerBound) {
            return;
        }
        bannerBound = true;
        topBannerContainer = (ViewGroup) host.findViewById(R.id.layout_msg_danmu_banner_container);
        bottomBannerContainer = host.findViewById(R.id.layout_msg_danmu_banner_container_2);
        addBannerPresenter(topBannerContainer);
        addBannerPresenter(bottomBannerContainer);
        bannerPresenters.setActive(true);
    }

    private void addBannerPresenter(ViewGroup container) {
        bannerPresenters.addHandler(new DanmuBannerManager(container, bannerPresenters));
    }

    private void showNextBanner() {
        // Trace: three banners arriving together go to ComboQueue at 0, 500 and 1000 ms; the run
        // at 1500 ms finds the list empty and stops.
        if (!isShowing && pendingBanners.size() > 0) {
            isShowing = true;
            MsgDanmuBannerInfo info = pendingBanners.poll();
            if (info != null) {
                bannerPresenters.enqueue(info);
            }
            handler.postDelayed(showNextRunnable, 500);
        }
    }

    private void scheduleShieldObserver() {
        // LiveData.observe must be called on the main thread, so the registration is posted there.
        ThreadUtil.runOnUiThread(() -> {
            observeRoomShield();
        });
    }

    private void switchContainer(boolean landspace) {
        Logger.info("RoomMsgDanmuBannerController",
                "checkSwitchContainer %s %s %s",
                landspace,
                leftBannerContainer,
                topBannerContainer);
        try {
            // Landscape uses the top/bottom pair and portrait the left/right pair, each only when
            // both views exist; any exception from ComboQueue is logged rather than thrown.
            if (landspace && topBannerContainer != null && bottomBannerContainer != null) {
                bannerPresenters.setContainers(Arrays.asList(
                        topBannerContainer,
                        bottomBannerContainer));
            }
            if (!landspace && leftBannerContainer != null && rightBannerContainer != null) {
                bannerPresenters.setContainers(Arrays.asList(
                        leftBannerContainer,
                        rightBannerContainer));
            }
        } catch (Exception ex) {
            Logger.error("RoomMsgDanmuBannerController", "checkSwitchContainer errror %s", ex);
        }
    }

    private void onShieldChanged(Boolean isShield) {
        // Null is ignored and only true clears state; turning it off needs nothing here because
        // the stream filter checks RoomShieldDataManager on every message.
        if (isShield == null) {
            return;
        }

        if (isShield.booleanValue()) {
            bannerPresenters.clear();
            pendingBanners.clear();
            // Removing the runnable and resetting isShowing together means a later banner is
            // handed over at once instead of waiting on a stale gap.
            handler.removeCallbacks(showNextRunnable);
            isShowing = false;
        }
    }

    private void observeRoomShield() {
        // Observed with the host fragment as lifecycle owner, so updates follow that fragment's
        // lifecycle.
        RoomShieldDataManager.getInstance().notiMsg
                .observe(getHostFragment(), isShield -> onShieldChanged(isShield));
    }

    private void enqueueBanner(MsgDanmuBannerInfo bannerMsgData) {
        if (bannerMsgData == null) {
            return;
        }
        // Drops banners whose sale id is gift-restricted, whose play id isAllowedKey reports true
        // for, or whose isSupportCcyy is anything but 1.
        if (GiftLimitManager.getInstance().isGiftRestricted(bannerMsgData.getSaleId())) {
            return;
        }
        if (GiftLimitManager.getInstance().isAllowedKey(bannerMsgData.getPlayId())) {
            return;
        }
        if (bannerMsgData.isSupportCcyy != 1) {
            return;
        }

        pendingBanners.add(bannerMsgData);

        showNextBanner();
    }

    private void subscribeBannerMessages() {
        ChannelTcpSender.fetchChannelList()
                .compose(bindToEnd2())
                .filter(new ThrowingPredicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject it) throws Exception {
                        return !RoomShieldDataManager.isNotiMsgEnabled();
                    }
                })
                .filter(new ThrowingPredicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject it) throws Exception {
                        // Unparseable messages stop here, so the map below never yields null.
                        return JsonModel.parseObject(it, MsgDanmuBannerInfo.class) != null;
                    }
                })
                .map(new ThrowingFunction<JSONObject, MsgDanmuBannerInfo>() {
                    @Override
                    public MsgDanmuBannerInfo apply(JSONObject it) throws Exception {
                        return JsonModel.parseObject(it, MsgDanmuBannerInfo.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<MsgDanmuBannerInfo>() {
                    @Override
                    public void onNext(MsgDanmuBannerInfo bannerMsgData) {
                        enqueueBanner(bannerMsgData);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the left/right pair and selects it for portrait; these are the same two IDs
        // bindBannerContainers reads into the top/bottom pair.
        leftBannerContainer = view.findViewById(R.id.layout_msg_danmu_banner_container);
        rightBannerContainer =
                view.findViewById(R.id.layout_msg_danmu_banner_container_2);
        switchContainer(false);
    }

    @Override
    public void onViewCreated(View host) {
        super.onViewCreated(host);
        scheduleShieldObserver();
        bindBannerContainers(host);
        subscribeBannerMessages();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bannerPresenters.release();
        pendingBanners.clear();
        // Also stops showNextRunnable from enqueueing into the released ComboQueue.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageSelected(boolean isLandscape) {
        switchContainer(isLandscape);
    }
}
