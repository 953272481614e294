/*
 * Shows gift bubbles for gifts received in the room through a GiftBubbleView inflated from a
 * ViewStub. On register, unless the current room mode disables bubbles, initBubble inflates the
 * layout, sets margins for the orientation, applies the shield state and starts observers. Those
 * observers are the shield LiveData and a merged stream of three gift sources, mapped to GiftInfo
 * on the main thread. showGiftBubble filters each gift by shield state, a known gift model, a
 * repeated unique id and the model's triggerBubble threshold before passing it to the view.
 * GameTypeEvent switches between removing the observers and (re)initialising them, and onDestroy
 * tears down both the view and the observers.
 */
package com.netease.cc.gift.giftbubble;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import room.gametype.GameCategoryUtil;
import lordenor.gametype.GameTypeEvent;
import statusbar.StatusBarUtil;
import tips.ShieldBubbleTipMgr;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.giftbubble.render.GiftBubbleView;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;

import cc.netease.com.componentgift.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class GiftBubbleController extends RxRoomController {

    private static final String TAG = "GiftBubbleController";

    private ViewGroup bubbleLayout;
    private GiftBubbleView bubbleView;

    /**
     * The current gift subscription; it is disposed before any replacement and stays null while
     * shielded.
     */
    private NoErrorConsumer<GiftInfo> giftObserver;

    /**
     * Unique id of the last gift whose model has a positive triggerBubble; only this latest id is
     * compared, so a sequence A, B, A still shows A twice.
     */
    private String lastUniqueId;

    /**
     * Shown from onBubbleCount when the view reports 7 or more bubbles.
     */
    private final ShieldBubbleTipMgr tipInvoker = new ShieldBubbleTipMgr();
    /**
     * Initial value read at construction from RoomShieldDataManager.isGiftBubbleEnabled(), then
     * updated by onShieldChanged; when true, the layout is GONE and no gift subscription exists.
     */
    private boolean shielded = RoomShieldDataManager.isGiftBubbleEnabled();
    /**
     * Holds isBubbleDisabled() as of onRegister or the last GameTypeEvent that changed it.
     */
    private boolean notNeedBubble = false;
    private Observer<Boolean> shieldObserver;

    //region init
    @Inject
    public GiftBubbleController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    private void addBubbleView() {
        // Depends on initBubble having inflated the stub first.
        if (bubbleLayout == null) {
            Logger.warn(TAG, "addBubbleView but bubbleLayout is null!");
            return;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A fresh view is configured (content, lifecycle owner, count listener) before it is
        // attached at full size.
        bubbleView = new GiftBubbleView(getActivity3());
        bubbleView.onContentChanged();
        bubbleView.setLifeEndOwner(this);
        bubbleView.setBubbleCountListener(this::onBubbleCount);

        bubbleLayout.addView(bubbleView, lp);
    }
    //endregion

    //region observer
    private void addGiftObserver() {
        // Disposes any previous subscription first, so repeated calls from shield toggles or
        // updateGiftBubble do not stack subscriptions.
        disposeGiftObserver();

        if (shielded) {
            Logger.info(TAG, "addGiftReceiveObserver shield:true ignore");
            return;
        }

        giftObserver = new NoErrorConsumer<GiftInfo>() {
            @Override
            public void onNext(@NonNull GiftInfo giftInfo) {
                receiveGift(GiftBubbleController.this, giftInfo);
            }

            @Override
            public void onError(Throwable e) {
                Logger.warnThrowable(TAG, "onError", e);
            }
        };
        // Three gift sources are merged into one stream, mapped to GiftInfo and observed on the
        // main thread because showGiftBubble touches the view.
        Observable.merge(
                        GiftTcpManager.observeGiftList(),
                        GiftTcpManager.observeBcGiftList(),
                        GiftTcpManager.observeComboGift(false)
                ).compose(bindToEnd2())
                .map(RxJsonUtils.modelMapper(GiftInfo.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(giftObserver);
    }

    private void addObservers() {
        Logger.info(TAG, "addObservers");
        observeShield();
        addGiftObserver();
    }

    private void observeShield() {
        shieldObserver = GiftBubbleController.this::onShieldChanged;
        // Observes with the fragment as lifecycle owner; removeObservers also detaches it
        // explicitly.
        RoomShieldDataManager.getInstance().giftBubble.observe(getFragment3(), shieldObserver);
    }
    //endregion


    /**
     * 根据方向调整gift bubble位置
     *
     * @param isLandScape 是否横屏
     */
    private void updateLayoutMargin(boolean isLandScape, String from) {
        if (bubbleLayout == null || bubbleView == null) {
            Logger.infoFormat(TAG, "%s:%s giftBubbleView or giftBubbleView is null", from, isLandScape);
            return;
        }

        ViewGroup.LayoutParams params = bubbleLayout.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            Logger.warnFormat(TAG, "%s:%s params isn't MarginLayoutParams", from, isLandScape);
            return;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
        // Landscape clears both margins; portrait adds the status bar height to the top dimension,
        // so for example a 40 px dimension with a 60 px status bar gives a 100 px top margin.
        if (isLandScape) {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        } else {
            int top = StatusBarUtil.getStatusBarHeight(AppContext2.getApplication());
            lp.topMargin = ResHelper.getDimensionPixelOffset2(R.dimen.gift_bubble_margin_top) + top;
            lp.bottomMargin = ResHelper.getDimensionPixelOffset2(R.dimen.gift_bubble_margin_bottom);
        }
        bubbleLayout.setLayoutParams(lp);
        bubbleView.setLandscape(isLandScape);
    }

    private void initBubble() {
        Logger.info(TAG, "initGiftBubble");
        View rootView = getRootView();
        if (rootView == null) {
            Logger.warn(TAG, "loadController rootView is null!");
            return;
        }
        // Inflating the ViewStub replaces it in the hierarchy, so this lookup depends on
        // initBubble running only while bubbleView is null and the stub is still present.
        bubbleLayout = (ViewGroup) ((ViewStub) rootView.findViewById(R.id.stub_gift_bubble)).inflate();
        addBubbleView();
        updateLayoutMargin(DeviceInfo.isLandscapeOrientation2(getActivity3()), "loadController");

        // The shield is applied before observers start; when shielded, addGiftObserver returns
        // without subscribing.
        refreshShield();
        addObservers();
    }

    private void onBubbleCount(int bubbleCount) {
        // Fires on every count callback at or above 7, not just the first time.
        if (bubbleCount >= 7) {
            Logger.infoFormat(TAG, "invokeTip bubbleCount:%s", bubbleCount);
            tipInvoker.showShieldBubbleMsg();
        }
    }

    private void onShieldChanged(Boolean shield) {
        // Null values from the LiveData are ignored; a change either disposes the gift
        // subscription or re-creates it.
        if (shield != null) {
            shielded = shield;
            Logger.infoFormat(TAG, "shield changed:%s", shielded);
            refreshShield();
            if (shielded) {
                disposeGiftObserver();
            } else {
                addGiftObserver();
            }
        }
    }

    /**
     * True when GameCategoryUtil reports the current room mode; in that case no bubble view is
     * created.
     */
    private boolean isBubbleDisabled() {
        return GameCategoryUtil.isCurrentRoomMode();
    }

    /**
     * 收到礼物创建气泡
     *
     * @param giftInfo 消息实体
     */
    private static void receiveGift(GiftBubbleController controller, GiftInfo giftInfo) {
        controller.showGiftBubble(giftInfo);
    }

    //region private
    private void showGiftBubble(@NonNull GiftInfo info) {
        // Gifts are dropped while shielded even if they reach here through a subscription that is
        // still active.
        if (shielded) {
            Logger.verbose(TAG, "onReceiveGiftInfo shield return");
            return;
        }

        if (bubbleView == null) {
            Logger.warnFormat(TAG, "onReceiveGiftInfo:%s but giftBubbleView is null", info.saleId);
            return;
        }

        // Gifts whose saleId has no configured model are dropped.
        GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(info.saleId);
        if (giftModel == null) {
            Logger.warnFormat(TAG, "onReceiveGiftInfo:%s but giftModel is null", info.saleId);
            return;
        }

        // Drops a gift whose unique id equals the last recorded one.
        if (StringUtils.isNotEmpty(lastUniqueId) && lastUniqueId.equals(info.unique)) {
            Logger.infoFormat(TAG, "onReceiveGiftInfo ignore same unique:%s", lastUniqueId);
            return;
        }

        // A triggerBubble of 0 or less means the gift never bubbles, and lastUniqueId is left
        // unchanged.
        if (giftModel.triggerBubble > 0) {
            int toUserCount = 1;
            if (info.toUids != null) {
                toUserCount = info.toUids.size();
            }

            // Example: num 3 sent to 4 users gives 12, which passes a triggerBubble of 10; null
            // toUids counts as one recipient, while an empty list gives 0.
            int count = info.num * toUserCount;

            // Recorded before the threshold check, so a repeat of a below-threshold gift is also
            // dropped at the earlier check.
            lastUniqueId = info.unique;
            Logger.infoFormat(TAG, "onReceiveGiftInfo:%s num:%s, triggerBubble:%s, toUserCount:%s, unique:%s",
                    info.saleId, info.num, giftModel.triggerBubble, toUserCount, lastUniqueId);

            if (count >= giftModel.triggerBubble) {
                // Hands the model's picture URL and the total count to bubbleView.onError.
                bubbleView.onError(giftModel.PIC_URL, count);
            }

        }
    }
    //endregion

    private void disposeGiftObserver() {
        if (giftObserver != null) {
            giftObserver.dispose();
            giftObserver = null;
        }
    }

    //region destroy
    private void removeObservers() {
        Logger.info(TAG, "removeObservers");
        if (shieldObserver != null) {
            RoomShieldDataManager.getInstance().giftBubble.removeObserver(shieldObserver);
        }
        disposeGiftObserver();
    }
    //endregion

    private void refreshShield() {
        // The shield flag is pushed to the view, and the whole layout is hidden while shielded.
        if (bubbleView != null) {
            bubbleView.setShield(shielded);
        }
        UiTools.setViewVisibility(bubbleLayout, shielded ? View.GONE : View.VISIBLE);
    }

    private void updateGiftBubble() {
        Logger.infoFormat(TAG, "updateGiftBubble notNeedGiftBubble:%s", notNeedBubble);
        // Disabling only stops the observers; the view and layout stay in place.
        if (notNeedBubble) {
            removeObservers();
        } else {
            // If registration skipped init because bubbles were disabled, the first enable builds
            // everything; otherwise only the observers are restarted.
            if (bubbleView == null) {
                initBubble();
            } else {
                addObservers();
            }
        }
    }

    @Override
    public void onRoomEnter() {
        super.onRoomEnter();
        // The view pauses when the room enter starts and resumes in onRoomEntered.
        if (bubbleView != null) {
            bubbleView.onPause();
        }
    }

    @Override
    public void onRoomEntered() {
        super.onRoomEntered();
        if (bubbleView != null) {
            bubbleView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed and detached before the observers are removed, and bubbleView is
        // nulled so later gifts are dropped.
        EventBusRegisterUtil.unregister(this);
        if (bubbleLayout != null && bubbleView != null) {
            bubbleView.onDestroy();
            bubbleLayout.removeView(bubbleView);
            bubbleView = null;
        }

        removeObservers();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        // EventBus is registered even when bubbles are disabled, so a later GameTypeEvent can
        // still enable them.
        notNeedBubble = isBubbleDisabled();
        if (notNeedBubble) {
            Logger.info(TAG, "notNeedGiftBubble");
            return;
        }

        initBubble();
    }

    @Override
    public void onVisibilityChanged(boolean becomeVisible) {
        super.onVisibilityChanged(becomeVisible);
        // The visibility flag is used directly as the landscape flag: true clears the margins and
        // false applies the portrait margins.
        updateLayoutMargin(becomeVisible, "onDirectionChanged");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        boolean notNeedBubbleNow = isBubbleDisabled();
        Logger.infoFormat(TAG, "RoomGameTypeChangeEvent:%s %s->%s", event, notNeedBubble, notNeedBubbleNow);
        // Acts only on a real change; for example, going from false to true removes the observers,
        // and going back re-adds them or builds the bubble.
        if (notNeedBubble != notNeedBubbleNow) {
            notNeedBubble = notNeedBubbleNow;
            updateGiftBubble();
        }
    }

}
