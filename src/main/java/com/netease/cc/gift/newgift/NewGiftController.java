/*
 * Shows a one-time bubble tip and a swinging animation on the room's gift entrance for new gifts
 * that NewGiftManager reports. A listener registered in onRoomLeave receives the manager's gift
 * list, copies it and filters it on a background thread, then posts the tip and animation to the
 * main thread through RxUtils. Per-gift flags stored in AppConfig (tip shown, shelf clicked,
 * new-gift shown) keep each tip and animation from coming back later. The visible and hidden
 * flags, fed by the two visibility callbacks, gate every UI step. onDestroy dismisses the tip,
 * straightens the icon, resets the manager singleton and passes null to
 * GamePluginService.onPluginClick, which onRegister had given this controller.
 */
package com.netease.cc.gift.newgift;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.MainThread;

import anchor.gift.AnchorGiftListController;

import app.room.di.RxRoomController;
import app.services.GamePluginService;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import executor.BackgroundExecutor;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.rx2.RxUtils;

import cc.netease.com.componentgift.R;

import room.controller.VisibilityListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 新礼物提示
 */
@FragmentScope
public class NewGiftController extends RxRoomController implements VisibilityListener {

    public static final String TAG = "NewGiftController";

    private CTip.CTipBuilder tipBuilder;
    private CTip            tip;
    private ObjectAnimator  rotateAnimator;
    /**
     * Set once a tip has been displayed; after that, handleGifts only records further new gifts as
     * shown instead of posting another tip.
     */
    private boolean tipShown = false;
    /**
     * Written by onVisibilityChanged2; while false, showGiftTip returns without doing anything.
     */
    private boolean visible  = true;    // 控制礼物tip的显示和隐藏
    /**
     * Copied from the onVisibilityChanged argument; while true, tips, animation, shelf-click
     * recording and hideTip are all skipped.
     */
    private boolean hidden;
    private GamePluginService presenter;
    private View giftView;
    private View giftIcon;
    private NewGiftManager.OnNewGiftListener newGiftListener;

    @Inject
    public AnchorGiftListController giftHelper;

    @Inject
    public GiftShelfController giftController;

    @Inject
    public NewGiftController(ControllerRegistry registry) {
        super(registry);
        presenter = ServiceRegistry.getService(GamePluginService.class);
    }

    /**
     * Cancelling alone would leave the icon tilted at whatever angle the swing had reached, so the
     * rotation is forced back to 0.
     */
    private void resetGiftIcon() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (giftIcon != null) {
            giftIcon.setRotation(0);
        }
    }

    private void saveGiftTipShown(int giftId) {
        AppConfig.setHasShowTheGiftTip(giftId, true);
    }

    /**
     * The builder is cached by showGiftTip, so the anchor is whatever giftView was when the first
     * tip was built; the tip auto-dismisses after 5000 ms and has no lifecycle when there is no
     * fragment.
     */
    private void buildTip() {
        tipBuilder = new CTip.CTipBuilder()
                .anchorView(giftView)
                .lifecycle(getFragment3() != null ? getFragment3().getLifecycle() : null)
                .alignEdge(0)
                .position(2)
                .yOffset(DensityUtil.dpIntToPx(7))
                .delayDismiss(5000)
                .outsideTouchable(false);
    }

    private void registerNewGiftListener() {
        NewGiftManager.OnNewGiftListener listener = new NewGiftManager.OnNewGiftListener() {

            private void showTipFor(NewGiftModel gift) {
                showGiftTip(gift.tips, gift.id);
            }

            private void startRotate() {
                startRotateAnim();
            }

            // Runs on the background executor in two passes over the same copy: the first decides
            // tips, the second starts the animation for the first on-shelf gift whose shelf has
            // not been clicked, then stops, since one start loops forever.
            private void handleGifts(ArrayList<NewGiftModel> newGifts) {
                Logger.info(TAG, "onNewGift 有数据");

                ArrayList<NewGiftModel> gifts = (ArrayList<NewGiftModel>) newGifts.clone();

                for (NewGiftModel g : gifts) {
                    if (g != null && isNewGift(g.id)) {
                        // The persisted flag means this gift already had its tip in an earlier
                        // session, so it gets neither a tip nor a new record.
                        if (AppConfig.getHasShowTheGiftTip(g.id, false)) {
                            Logger.infoFormat(TAG, "has show the gift tips, id = %s", g.id);
                            continue;
                        }

                        // tipShown is only set later on the main thread, so every gift in one
                        // batch that reaches this point can post a tip.
                        if (!tipShown) {
                            Logger.infoFormat(TAG, "newGiftTips model = %s", g.toString());
                            RxUtils.runOnMainAfterBind(
                                    NewGiftController.this,
                                    () -> showTipFor(g));
                        } else {
                            // A tip was already used, so this gift is marked as shown and will not
                            // get a tip in a later call either.
                            Logger.infoFormat(TAG, "record tips gift id = %s", g.id);
                            saveGiftTipShown(g.id);
                        }
                    }
                }

                for (NewGiftModel g : gifts) {
                    if (g != null && isNewGift(g.id)) {
                        // Gifts whose shelf was clicked (see onGiftShelfClicked) no longer trigger
                        // the swing.
                        if (!AppConfig.getHasClickGiftShelf(g.id, false)) {
                            // 需要播放动画
                            Logger.infoFormat(TAG, "show anim, id = %s", g.id);
                            RxUtils.runOnMainAfterBind(
                                    NewGiftController.this,
                                    () -> startRotate());
                            break;
                        } else {
                            Logger.infoFormat(TAG, "has click gift shelf, gift id = %s", g.id);
                        }
                    }
                }
            }

            @Override
            public void onNewGifts(ArrayList<NewGiftModel> newGifts) {
                Logger.info(TAG, "onNewGift 无数据");
                // Null or empty lists, which addListener can deliver right after registration, are
                // ignored.
                if (newGifts == null || newGifts.size() <= 0) {
                    return;
                }
                // The manager clears and refills its own list in setNewGifts, so the background
                // work iterates a private copy.
                ArrayList<NewGiftModel> copy = (ArrayList<NewGiftModel>) newGifts.clone();
                BackgroundExecutor.execute(() -> handleGifts(copy));
            }
        };

        // addListener calls back immediately, so gifts fetched before registration are handled
        // right away. Only the first listener built here is kept, and addListener skips that same
        // instance when it is added again.
        if (newGiftListener == null) {
            newGiftListener = listener;
        }
        NewGiftManager.getInstance().addListener(newGiftListener);
    }

    /**
     * Persists the new-gift-shown flag for every gift that NewGiftManager.hasUnshownGift collected
     * into its showable list.
     */
    private void markNewGiftsShown() {
        final List<NewGiftModel> gifts = NewGiftManager.getInstance().getShowableGifts();

        for (NewGiftModel gift : gifts) {
            AppConfig.setHasNewGiftShow(gift.id, true);
        }
    }

    private void startRotateAnim() {
        if (giftView != null && !hidden) {
            startRotateAnimator();
        }
    }

    /**
     * The animator is created once for giftIcon and does nothing if the icon was never found;
     * keyframes 0,0,30,-30,30,-30,0,0 spread over 5000 ms give a pause, two swings and a pause,
     * and a repeat count of -1 loops it indefinitely.
     */
    private void startRotateAnimator() {
        if (rotateAnimator == null) {
            if (giftIcon != null) {
                rotateAnimator = ObjectAnimator.ofFloat(giftIcon, "Rotation",
                        0, 0, 30, -30, 30, -30, 0, 0);
                rotateAnimator.setRepeatCount(-1);
                rotateAnimator.setDuration(5000);
            }
        }

        if (rotateAnimator != null) {
            // Cancelling first makes a repeated call restart the swing from 0 instead of being
            // ignored while running.
            rotateAnimator.cancel();
            rotateAnimator.start();
        }
    }

    /**
     * Builds a fresh CTip from the cached builder each time, falls back to the default string
     * resource when the gift has no tip text, and persists the tip-shown flag only after show().
     */
    private void showGiftTip(String tips, int newGiftId) {
        if (!visible) {
            return;
        }
        if (hidden) {
            return;
        }
        if (StringUtils.isEmpty(tips)) {
            tips = ResHelper.getFormattedString(R.string.new_gift_default_tip);
        }

        if (tipBuilder == null) {
            buildTip();
        }

        tip = tipBuilder.setText(tips).build();

        tipShown = true;

        tip.show();

        saveGiftTipShown(newGiftId);
    }

    @Override
    public void onViewAttached(View view) {
        // giftIcon is looked up only inside the entrance view, so both stay null when the layout
        // has no gift entrance.
        giftView = view.findViewById(R.id.gift_entrance);
        if (giftView != null) {
            giftIcon = giftView.findViewById(R.id.gift_icon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideTip();
        resetGiftIcon();

        // Clears the gift list and drops the singleton, so the next getInstance creates a manager
        // with no listeners.
        NewGiftManager.getInstance().reset();

        if (presenter != null) {
            presenter.onPluginClick(null);
        }
    }

    /**
     * Persists the clicked flag for each current gift that is on the shelf; this stops future
     * animation starts in handleGifts but does not cancel a swing already running.
     */
    public void onGiftShelfClicked() {
        if (hidden) {
            return;
        }

        final List<NewGiftModel> models = NewGiftManager.getInstance().getNewGifts();
        if (models != null && models.size() > 0) {
            for (NewGiftModel m : models) {
                if (m != null && isNewGift(m.id)) {
                    Logger.infoFormat(TAG, "record click gift shelf %s", m.id);
                    AppConfig.setHasClickGiftShelf(m.id, true);
                }
            }
        }
    }

    /**
     * Without a shelf controller no gift counts as new, which turns off both tips and animation.
     */
    public boolean isNewGift(int fsSaleId) {
        if (giftController != null) {
            return giftController.isSaleIdInShelf(fsSaleId);
        }
        return false;
    }

    public void hideTip() {
        if (hidden) {
            return;
        }
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }

        if (giftView != null) {
            resetGiftIcon();
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        if (presenter != null) {
            presenter.onPluginClick(this);
        }
    }

    @MainThread
    @Override
    public void onVisibilityChanged2(boolean isChanged) {
        this.visible = isChanged;
        if (!isChanged && tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    /**
     * The tip is dismissed whatever the argument is, before the new hidden value is stored.
     */
    @Override
    public void onVisibilityChanged(boolean isChanged) {
        super.onVisibilityChanged(isChanged);
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
        hidden = isChanged;
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Registering here makes the manager deliver its current list at once; repeat calls reuse
        // the first stored listener.
        registerNewGiftListener();
    }

    @Override
    public void onRoomPause() {
        super.onRoomPause();
        // Starts a server fetch; a non-empty result replaces the manager's list and notifies
        // listeners, including this controller's.
        NewGiftManager.getInstance().refresh();
    }

    @Override
    public void onWindowChanged(boolean gainedFocus, View popup, boolean mainListFocusable) {
        // Losing focus is the point at which collected gifts are persisted as shown.
        if (!gainedFocus) {
            markNewGiftsShown();
        }
    }
}
