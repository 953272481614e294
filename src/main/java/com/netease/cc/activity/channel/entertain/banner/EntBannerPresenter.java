/*
 * Filters gift-notify and event messages from a GiftBannerController listener and queues them on a
 * BannerPresenter that drives the top banner container. onViewCreated must run first, because it
 * builds the EntCommonBannerContainer from the layout and registers the listener. Each message is
 * handed to the main thread through RxUtils.runOnMainAfterBind, and only then checked against the
 * shield setting and queued. The shield LiveData and onDetach both clear the same lazily created
 * queue, and onDetach also unregisters the listener and releases the container's views.
 */
package com.netease.cc.activity.channel.entertain.banner;

import android.view.View;
import android.widget.RelativeLayout;

import app.banner.BannerPresenter;
import app.gift.banner.GiftBannerController;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import executor.ThreadUtil;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.entertain.banner.ui.EntCommonBannerContainer;
import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.channel.R;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;

import javax.inject.Inject;

import user.session.UserDataManager;

import room.gametype.GameCategoryUtil;

@FragmentScope
public class EntBannerPresenter extends ViewRoomController {
    /**
     * Created by the first gift or event banner that reaches the main thread, so it stays null
     * until then; every user checks for null before touching the queue.
     */
    private BannerPresenter controller;
    private EntCommonBannerContainer bannerContainer;

    @Inject
    public EntBannerPresenter(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The shield observer is posted rather than registered here. It is tied to the host
        // fragment's lifecycle, so it stops when that fragment is destroyed.
        scheduleObserveShield();

        RelativeLayout parentLayout = view.findViewById(R.id.ent_room_common_top_banner_layout);
        bannerContainer = new EntCommonBannerContainer(parentLayout, this.getHost());
        bannerContainer.bindRankView(view);
        this.giftBannerView = new GiftBannerController(giftNotifyListener,this.getHost());
    }

    private GiftBannerController giftBannerView;
    private GiftBannerController.BannerListener giftNotifyListener = new GiftBannerController.BannerListener() {

        @Override
        public void onBanner(final EntGiftNotifyBannerModel model) {
            // Gift banners pass only in a special room or when the channel reports mode eleven;
            // event messages below accept only the special-room case.
            if (GameCategoryUtil.isSpecialRoom() || ChannelDataController.getInstance().isModeEleven()) {
                RxUtils.runOnMainAfterBind(EntBannerPresenter.this, () -> showGiftBanner(model));
            }
        }

        @Override
        public void onEventMsg(final EventMsgObj obj) {
            if (!GameCategoryUtil.isSpecialRoom()) {
                return;
            }
            RxUtils.runOnMainAfterBind(EntBannerPresenter.this, () -> showEventBanner(obj));
        }

        private void showGiftBanner(EntGiftNotifyBannerModel model) {
            if (controller == null) {
                controller = new BannerPresenter(bannerContainer);
            }
            // The message is queued when isNotiMsgEnabled is false, or when its uid is the current
            // user's, so a user's own gifts still show while the shield is on.
            if (!RoomShieldDataManager.isNotiMsgEnabled() || model.uid == UserDataManager.getUid()) {
                controller.enqueueTail(model);
            }
        }

        private void showEventBanner(EventMsgObj obj) {
            if (controller == null) {
                controller = new BannerPresenter(bannerContainer);
            }
            if (!RoomShieldDataManager.isNotiMsgEnabled() || obj.uid == UserDataManager.getUid()) {
                controller.enqueueTail(obj);
            }
        }
    };

    private void scheduleObserveShield() {
        ThreadUtil.post(this::observeShieldState);
    }

    private void onShieldChanged(Boolean shield) {
        if (shield == null) {
            return;
        }
        // A true value drops every queued banner. A false or null value leaves the queue as it is,
        // and a true value before any banner arrived does nothing because the controller is still
        // null.
        if (shield && controller != null) {
            controller.clearQueue();
        }
    }

    private void observeShieldState() {
        RoomShieldDataManager.getInstance().notiMsg.observe(this.getHostFragment(), this::onShieldChanged);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (giftBannerView!=null){
            giftBannerView.unregister();
        }
        if (controller != null) {
            controller.clearQueue();
        }
        if (bannerContainer != null) {
            bannerContainer.release();
        }
    }

    @Override
    public void onPageSelected(boolean userVisible) {
        super.onPageSelected(userVisible);
        // bannerContainer is only assigned in onViewCreated, so a page-selected call before that
        // would fail here.
        bannerContainer.setCompact(userVisible);
    }

}
