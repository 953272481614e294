/*
 * Shows combo gift banners in a game room by turning gift-tip messages into queued banner entries.
 * When the view is created, it wires a ComboQueue to a GameComboBannerManager on the banner
 * container, orders entries by combo count, reposts the queue's showing state on EventBus and
 * subscribes to gift tips. Each tip is parsed, then dropped by banner category, gift restriction,
 * shield state, local gift config or hidden channel, and what remains is enqueued when idle.
 * Turning the gift shield on clears the queue, visibility changes swap the queue's container, and
 * detaching releases the queue.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.gift5.GiftLimitManager;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import roomevent.ClickAction;
import rom.RomChecker;
import executor.ThreadUtil;
import svga.SvgaConfigParser;
import comboqueue.ComboQueue;
import gamecombo.GameComboInfo;
import user.session.UserDataManager;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.GameComboBannerManager;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.svga.model.GameBannerGiftData;
import com.netease.cc.svga.model.GameSVGAChannelConfig;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;

import java.util.Collections;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@FragmentScope
public class GameBannerController extends ViewRoomController {
    private static final String TAG = "GameChannelBanner";

    /**
     * Shared by the banner manager, which gets this same queue in onViewCreated, and by every
     * enqueue, clear and container change here.
     */
    private ComboQueue<GameComboBannerManager, GameComboInfo> bannerQueue = new ComboQueue<>();

    /**
     * Null until onViewCreated assigns it, so onSwitchChanged and hideBannerContainer need that
     * call first.
     */
    private ViewGroup bannerContainer;

    @Inject
    public GameBannerController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Null is ignored and false leaves queued banners alone; only true empties the queue, and from
     * then on handleGiftData lets through only the user's own gifts.
     */
    private void onShieldChanged(Boolean shield) {
        if (shield == null) {
            return;
        }
        if (shield) {
            bannerQueue.clear();
        }
    }

    private void observeShieldState() {
        RoomShieldDataManager.getInstance().giftShield.observe(getHostFragment(), shield -> onShieldChanged(shield));
    }

    /**
     * Orders entries by combo count in ascending order, e.g. combos 3 and 10 give -1; which end is
     * shown first is decided by ComboQueue.
     */
    private static int compareBanners(GameComboInfo f, GameComboInfo s) {
        return compareInts(f.giftData.combo, s.giftData.combo);
    }

    /**
     * Same result as Integer.compare, and unlike x - y it cannot overflow, e.g. for x =
     * Integer.MIN_VALUE and y = 1.
     */
    private static int compareInts(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    private void enqueueBanner(GameComboInfo info) {
        bannerQueue.enqueue(info);
    }

    /**
     * Returns null when gift_data is absent or does not parse; roomid and banner_category come
     * from the outer object and are 0 when missing, because optInt defaults to 0.
     */
    private static GameBannerGiftData parseGiftData(JSONObject data) throws Exception {
        GameBannerGiftData giftData =
                JsonModel.parseObject(data.optJSONObject("gift_data"), GameBannerGiftData.class);
        if (giftData != null) {
            giftData.roomid = data.optInt("roomid");
            giftData.bannerCategory = data.optInt("banner_category");
        }
        return giftData;
    }

    private void handleGiftData(GameBannerGiftData giftData) {
        // A sale id of zero or below is dropped before any lookup.
        if (giftData.saleid <= 0) {
            return;
        }

        // With the gift shield on, only gifts sent by the logged-in user pass.
        if (RoomShieldDataManager.isGiftShieldEnabled()
                && giftData.fromid != UserDataManager.getUid()) {
            return;
        }

        GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(giftData.saleid);
        if (giftModel == null) {
            return;
        }
        // The banner config is picked from the gift's SVGA effect and the sent count; a null
        // result means no banner for this gift.
        GameSVGAChannelConfig channelConfig = SvgaConfigParser.findChannelConfig(giftModel.svgaEffect, giftData.num);
        if (channelConfig != null) {
            if (channelConfig.hiddenChannels.contains(getChannelId())) {
                Logger.info(TAG, "hidden channel:" + channelConfig.hiddenChannels);
                return;
            }

            GameComboInfo info = new GameComboInfo(channelConfig, giftData);
            // Enqueues through postIdle rather than at once.
            postIdle(() -> GameBannerController.this.enqueueBanner(info));
        }
    }

    private void fetchBanners() {
        // Each message is parsed twice, once to filter out null results and once to map, so the
        // consumer never receives null.
        GiftTcpManager.observeGiftTips()
                .compose(bindToEnd2())
                .filter(data -> parseGiftData(data) != null)
                .map(data -> parseGiftData(data))
                .subscribe(new NoErrorConsumer<GameBannerGiftData>() {
                    @Override
                    public void onNext(GameBannerGiftData data) {
                        // Category 1 tips never become banners here.
                        if (data.bannerCategory == 1) {
                            return;
                        }
                        if (GiftLimitManager.getInstance().isGiftRestricted(data.saleid)) {
                            return;
                        }
                        handleGiftData(data);
                    }
                });
    }

    private void scheduleBannerLoad() {
        // Only starts the shield observer, posted through ThreadUtil rather than attached inline.
        ThreadUtil.post(() -> GameBannerController.this.observeShieldState());
    }

    @Override
    public void onVisibilityChanged(boolean visible, View rootView) {
        if (visible) {
            ViewGroup bannerContainer = rootView.findViewById(R.id.layout_game_meffect_container);
            showBannerIn(bannerContainer);
        } else {
            hideBannerContainer();
        }
    }

    @Override
    public void onSwitchChanged(boolean toLandscape) {
        // The cast needs RelativeLayout params; the new top margin is the video's top margin plus
        // the notch height, e.g. 200 + 80 = 280 px, whatever the orientation argument.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bannerContainer.getLayoutParams();
        layoutParams.topMargin = ChannelDataController.getInstance().getVideoMarginTop() + RomChecker.getNotchHeight();
        bannerContainer.setLayoutParams(layoutParams);
    }

    public int getChannelId() {
        return ChannelDataController.getInstance().getChannelId();
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        scheduleBannerLoad();
        bannerContainer = rootView.findViewById(R.id.layout_game_meffect_container);
        bannerQueue.addHandler(new GameComboBannerManager(bannerContainer, bannerQueue));
        bannerQueue.setComparator(GameBannerController::compareBanners);
        bannerQueue.observeShowing()
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        Logger.debugFormat(TAG, "isShowingBanner:%s", b);

                        // Forwards each showing-state change as a ClickAction with code 2 and the
                        // flag.
                        EventBus.getDefault().post(new ClickAction(2, b));
                    }
                });
        fetchBanners();
        ChannelTcpSender.getInstance(AppContext2.getApplication()).fetchRoomInfo();
    }

    public void hideBannerContainer() {
        bannerQueue.setContainers(Collections.singletonList(bannerContainer));
    }

    public void showBannerIn(ViewGroup container) {
        bannerQueue.setContainers(Collections.singletonList(container));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the queue when the controller detaches.
        bannerQueue.release();
    }
}
