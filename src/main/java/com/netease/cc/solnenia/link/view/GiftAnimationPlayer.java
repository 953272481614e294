/*
 * Schedules gift effect animations over seat views inside a container layout. play turns a send
 * request into one animation per recipient through createAnimation; animations without a lock area
 * start at once, while the rest are queued per view in viewAnimations and drained one at a time by
 * playNext through the AreaLocker. Exclusive animations added with enqueue wait in
 * pendingAnimations until no area is locked and then hold the exclusive lock; areas that come free
 * meanwhile are parked in deferredViews and resumed when playNext runs with no area. bindSeats
 * maps uids to seat badge and SVGA views, and recipients only find their seats after it has run.
 */
package com.netease.cc.solnenia.link.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.pool.ObjectPool;

import playback.AreaLocker;

import com.google.common.collect.ArrayListMultimap;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.PartyBossSeatInfo;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.liveseat.SolneNiaLinkingUserItemView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaRoomLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.notify.GiftSendRequest;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.common.ListUtil;

import brivolia.GiftEffectInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import welvoto.SvgaEntityCache;

import seat.SeatBadgeView;

public class GiftAnimationPlayer {
    public static final String TAG = "GiftAnimationPlayer";
    /**
     * Initial capacity of the move view pool and the uid maps.
     */
    private static final int DEFAULT_CAPACITY = 10;

    /**
     * Side length in pixels, from 35 dp, of each pooled move view added to the container.
     */
    public static final int ITEM_SIZE = DensityUtil.dpIntToPx(35);

    private final SVGAImageView centerPlayer;

    /**
     * Optional view passed into milk bottle animations; null until setOverlay is called.
     */
    @Nullable
    private View overlay;

    /**
     * 播放区域锁定管理
     */
    private final AreaLocker lockManager = new AreaLocker();

    /**
     * 锁定区域 view 对应的动画队列
     */
    private final ArrayListMultimap<View, BaseGiftAnimation> viewAnimations = ArrayListMultimap.create();

    // 独占动画队列
    private final ArrayList<BaseGiftAnimation> pendingAnimations = new ArrayList<>();

    /**
     * 等待播放的延迟播放队列
     */
    private final ArrayList<View> deferredViews = new ArrayList<>();

    // uid ==> 座位徽章view
    private final SparseArray<SeatBadgeView> seatViews = new SparseArray<>(DEFAULT_CAPACITY);

    // 缓存用户信息
    private final SparseArray<SolneNiaLinkListUserModel> seatUserModels = new SparseArray<>(DEFAULT_CAPACITY);

    // uid ==> SVGA动画view
    private final SparseArray<SeatSvgaView> seatSvgaViews = new SparseArray<>(DEFAULT_CAPACITY);

    // 移动动画动画池
    private final ObjectPool<GiftMoveView> movePool = new ObjectPool<GiftMoveView>(TAG, DEFAULT_CAPACITY) {
        public GiftMoveView create() {
            return new GiftMoveView(context);
        }

        // When the pool is empty this falls back to create, so acquire does not return null here;
        // each view handed out is attached to the container as an ITEM_SIZE square.
        @Override
        public GiftMoveView acquire() {
            GiftMoveView view = super.acquire();
            if (view == null) {
                view = create();
            }
            container.addView(view, ITEM_SIZE, ITEM_SIZE);
            return view;
        }

        @Override
        public boolean release(@NonNull GiftMoveView value) {
            // Detaches the view before pooling it, so a pooled view is not left in the layout.
            container.removeView(value);
            return super.release(value);
        }
    };

    // 动画容器
    private final FrameLayout container;

    private final Context context;
    private final SVGAParser svgaParser;
    private final BaseSolneNiaModeLayout modeLayout;

    /**
     * 座位view不存在时使用的占位view
     */
    private final SolneNiaLinkingUserItemView placeholderView;

    /**
     * modeLayout may be null, in which case play and bindSeats do nothing; the center player is
     * looked up by id inside the given container.
     */
    public GiftAnimationPlayer(Context context, @Nullable BaseSolneNiaModeLayout modeLayout, @NonNull FrameLayout container) {
        this.context = context;

        svgaParser = SvgaImageUtil.createParser(AppContext2.getApplication());
        this.container = container;
        this.centerPlayer = container.findViewById(R.id.centerPlayer);
        this.modeLayout = modeLayout;
        svgaParser.setEntityCache(new SvgaEntityCache(4000));
        // Kept hidden; it becomes the target view for any recipient whose seat is not bound.
        placeholderView = new SolneNiaLinkingUserItemView(context);
        placeholderView.setVisibility(View.GONE);
    }

    /**
     * 根据特效类型构建动画
     *
     * @param data 数据模型
     * @param view 目标座位view
     * @return 动画
     */
    @Nullable
    private BaseGiftAnimation createAnimation(GiftEffectInfo data, SeatBadgeView view) {

        // The seat maps are keyed by uid and are indexed here with data.giftCount and
        // data.giftType; a missing key yields null.
        SeatBadgeView dst = seatViews.get(data.giftCount);
        SeatSvgaView svga = seatSvgaViews.get(data.giftType);

        int clickAnimationType = data.gift.audioEffectType;
        switch (clickAnimationType) {
            // For type 8 the flag expressions evaluate to false, false, false, true, so only the
            // last flag is set.
            case 8:
                return new MilkBottleGiftAnimation(dst, view, svgaParser, this, container, svga, data,
                        clickAnimationType == 1, overlay, clickAnimationType == 5,
                        false, clickAnimationType == 8
                );
            case 1:
            case 2:
            case 4:
            case 5:
                // Types 1, 2, 4 and 5 share this path; the first flag is true only for type 1 and
                // the flag after overlay only for type 5, so type 5 passes false, overlay, true,
                // false, false.
                return new MilkBottleGiftAnimation(
                        dst, view,
                        svgaParser, this, container, svga, data,
                        clickAnimationType == 1, overlay, clickAnimationType == 5, false, false);
            case 3:
                return new CheersGiftAnimation(dst, view, this, data);
            case 6:
                // Type 6 swaps the badge from the uid lookup for the view tagged
                // CHAMPAGNE_GIFT_SENDER_BADGE_VIEW_TAG in the container, and sets only the
                // second-to-last flag.
                return new MilkBottleGiftAnimation(
                        (SeatBadgeView) container.findViewWithTag(CHAMPAGNE_GIFT_SENDER_BADGE_VIEW_TAG), view,
                        svgaParser, this, container, svga, data,
                        false, overlay, false, true, false);
            default:
                // Any other type, including 0, gets the simple animation.
                return new SimpleGiftAnimation(data, dst, view, this, svgaParser, container, svga);
        }
    }

    private void playSeatAnimations(GiftSendRequest data) {

        // Type 6 builds one grouped champagne animation for the whole request instead of
        // independent animations per recipient.
        if(data.gift.audioEffectType == 6){
            GiftEffectInfo animationData = new GiftEffectInfo(0, data, data.callback);
            playChampagneKing(data, animationData, data.gift.audioEffectType);
        } else {
            // Each toIds entry is read as a seat key; optInt gives 0 for an entry that cannot be
            // read as a number.
            JSONArray toId = data.toIds;
            for (int i = 0; i < toId.length(); i++) {
                int seat = toId.optInt(i);

                GiftEffectInfo animationData = new GiftEffectInfo(seat, data);

                SeatBadgeView view = seatViews.get(seat);
                // A recipient with no bound seat still animates, toward the hidden placeholder.
                if (view == null) {
                    view = placeholderView;
                }

                BaseGiftAnimation animation = createAnimation(animationData, view);
                // Animations without a lock area bypass the queues; the others are appended to
                // their view's queue, and playNext starts the head if that area is free.
                if (animation.getLockArea() == null) {
                    startAnimation(animation, false, null);
                } else {
                    viewAnimations.put(animation.getLockArea(), animation);
                    playNext(animation.getLockArea());
                }
            }
        }
    }

    /**
     * Builds the champagne group, shares the seat map and lock manager with it, and unlocks every
     * area when the whole group finishes.
     */
    private void playChampagneKing(GiftSendRequest data, GiftEffectInfo animationData, int clickAnimationType){
        ChampagneKingSeatAnimation chapagneAnimation =
                new ChampagneKingSeatAnimation(GiftAnimationPlayer.this, animationData, svgaParser);
        chapagneAnimation.setSeatViews(seatViews);
        chapagneAnimation.setLockManager(lockManager);
        chapagneAnimation.setCallback(new BaseGiftAnimation.AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onJump(BaseGiftAnimation animation) {

            }

            @Override
            public void onComplete() {
                // The children use the callbacks from addAnimation, which release no locks, so all
                // areas are unlocked here at once when the group ends.
                lockManager.unlockAllAreas();

            }
        });

        JSONArray toId = data.toIds;
        for (int i = 0; i < toId.length(); i++) {
            int seat = toId.optInt(i);

            GiftEffectInfo animationInfo = new GiftEffectInfo(seat, data);

            SeatBadgeView view = seatViews.get(seat);
            if (view == null) {
                view = placeholderView;
            }

            BaseGiftAnimation seatAnimation = createAnimation(animationInfo, view);
            // Only MilkBottleGiftAnimation children join the group, each with a move time of 1000;
            // other animation types built for a recipient are dropped.
            if(seatAnimation instanceof MilkBottleGiftAnimation) {
                ((MilkBottleGiftAnimation)seatAnimation).setMoveTime(1000);
                chapagneAnimation.addAnimation(seatAnimation);
            }

        }

        // start only registers for the audio event; the children start when that event arrives.
        chapagneAnimation.start();
    }
    /**
     * Installs a callback that, on completion, releases either the exclusive lock or this
     * animation's area and then calls playNext with that area, so the next animation queued for
     * the same view, or a pending exclusive one, can start.
     */
    private void startAnimation(BaseGiftAnimation animation, final boolean exclusive, @Nullable final View lockArea) {
        Logger.infoFormat(TAG, "开始播放动画 %s", animation);
        animation.setCallback(new BaseGiftAnimation.AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onJump(BaseGiftAnimation animation) {

            }

            @Override
            public void onComplete() {
                Logger.infoFormat(TAG, "动画播放完成 %s , 释放锁定区域: %s", animation, lockArea);
                if (exclusive) {
                    Logger.debugFormat(TAG, "独占动画播放完成 %s", animation);
                    lockManager.unlockExclusive();
                } else {
                    Logger.debugFormat(TAG, "动画播放完成 %s , 释放锁定区域: %s", animation, lockArea);
                    lockManager.unlockArea(lockArea);
                }
                playNext(lockArea);
            }
        });
        // A skipped animation still completes through jump, so its lock is released and the queue
        // moves on as if it had played.
        if (animation.canPlay()) {
            Logger.infoFormat(TAG, "满足条件开始播放动画 %s", animation);
            animation.start();
        } else {
            Logger.infoFormat(TAG, "动画不满足播放条件，跳过 % ", animation);
            animation.jump();
        }
    }

    /**
     * 播放下一个动画
     *
     * @param lockArea 锁定时释放的区域
     */
    private void playNext(View lockArea) {
        // While an exclusive animation runs nothing else starts; the freed area is parked so it
        // can be resumed after the exclusive one ends.
        if (lockManager.isExclusiveLocked()) {
            Logger.debug(TAG, "独占动画正在锁定中，不能播放");
            if (lockArea != null) {
                deferredViews.add(lockArea);
            }
            return;
        }

        if (!pendingAnimations.isEmpty()) {
            Logger.debugFormat(TAG, "独占动画不为空，size: %d", pendingAnimations.size());
            // An exclusive animation waits until no area is locked, parking the calling area
            // meanwhile.
            if (lockManager.hasLockedArea()) {
                if (lockArea != null) {
                    deferredViews.add(lockArea);
                }
                return;
            }
            // Locked before start so that unlockExclusive in the completion callback always meets
            // a held lock, even when the animation completes inside start.
            lockManager.lockExclusive();

            BaseGiftAnimation animation = pendingAnimations.remove(0);
            startAnimation(animation, true, null);

            // The caller's area was just freed but cannot run now, so it is parked until the
            // exclusive animation completes and calls playNext with no area.
            if (lockArea != null) {
                deferredViews.add(lockArea);
            }
            return;
        }

        // With no area from the caller, resume every deferred area, oldest first.
        if (lockArea == null && !deferredViews.isEmpty()) {
            // Copies and clears first because each recursive playNext call may add areas back to
            // deferredViews.
            ArrayList<View> views = new ArrayList<>(deferredViews);
            deferredViews.clear();
            for (View view : views) {
                playNext(view);
            }
            return;
        }
        if (lockArea == null) {
            return;
        }
        // The multimap returns an empty live list for an unknown key rather than null, so removing
        // from it changes the stored queue.
        List<BaseGiftAnimation> animations = viewAnimations.get(lockArea);
        if (animations.isEmpty()) {
            Logger.debugFormat(TAG, "用户没有动画数据可以播放 %s ", lockArea);
            return;
        }

        BaseGiftAnimation animation = animations.get(0);
        // If the area is still locked by a running animation, the head stays queued; that
        // animation's completion calls playNext for this area again.
        if (!lockManager.tryLockArea(lockArea)) {
            Logger.debugFormat(TAG, "播放区域正在锁定中，不能播放 %s ", lockArea);
            return;
        }

        // Removed only after the lock succeeds, so a failed attempt keeps the queue order.
        animations.remove(0);
        startAnimation(animation, false, lockArea);
    }

    public static final String CHAMPAGNE_GIFT_SENDER_BADGE_VIEW_TAG = "fake_send_gift_view";
    public FrameLayout getContainer() {
        return container;
    }

    @Nullable
    public View getOverlay() {
        return overlay;
    }

    public SVGAImageView getCenterPlayer() {
        return centerPlayer;
    }

    public ObjectPool<GiftMoveView> getMovePool() {
        return movePool;
    }

    public SVGAParser getSvgaParser() {
        return svgaParser;
    }

    public boolean isSeatEmpty() {
        return seatViews.size() == 0;
    }

    public void setOverlay(@NotNull View overlay) {
        this.overlay = overlay;
    }

    /**
     * Maps the boss uid to the boss badge and SVGA views only when the uid is positive, the layout
     * is the room linking layout, and both boss views exist; otherwise the maps are left
     * unchanged.
     */
    public void setPartyBoss(PartyBossSeatInfo bossModel) {
        if (bossModel != null){
            Logger.debugFormat(TAG, "setPartyBossInfo bossModel = %s", bossModel.uid);
        }
        if(bossModel != null && bossModel.uid > 0){
            if(modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
                SolneNiaRoomLinkingUserLayout roomSeatLayout = (SolneNiaRoomLinkingUserLayout)modeLayout;
                if (null != roomSeatLayout.getPartyBossView() && null != roomSeatLayout.getPartyBossSvgaView()) {
                    seatViews.put(bossModel.uid, roomSeatLayout.getPartyBossView());
                    seatSvgaViews.put(bossModel.uid, roomSeatLayout.getPartyBossSvgaView());
                    Logger.debugFormat(TAG, "setPartyBossInfo id2SvgaView size = %s", seatSvgaViews.size());
                    Logger.debugFormat(TAG, "setPartyBossInfo id2UserViews size = %s", seatViews.size());

                }
            }
        }

    }

    public void bindSeats(List<SolneNiaLinkListUserModel> users, @Nullable PartyBossSeatInfo bossModel) {

        // By Java precedence this reads as (users == null && bossModel == null) || modeLayout ==
        // null, so a boss with no users still proceeds.
        if(users == null && null == bossModel || modeLayout == null) {
            return;
        }

        // Both uid maps are rebuilt from scratch, and the boss is added first.
        seatViews.clear();
        seatSvgaViews.clear();

        setPartyBoss(bossModel);

        // With no seat views the cached user models are dropped as well; when only the SVGA views
        // are missing, the models are kept.
        if (ListUtil.isEmpty(modeLayout.getSeatViews())) {
            seatUserModels.clear();
            return;
        }

        if (ListUtil.isEmpty(modeLayout.getGiftSvgaViews())) {
            return;
        }

        // 只有老板位信息时没有用户可遍历
        if (users == null) {
            return;
        }

        // 遍历用户列表，缓存有效值
        for (SolneNiaLinkListUserModel user : users) {
            int uid = StringUtils.parseInt(user.uid);
            // Users are cached whatever their seq, up to the point where the loop stops.
            seatUserModels.put(uid, user);
            int seq = user.seq;
            // Only a non-negative seq is used as an index into the layout's seat and SVGA lists.
            if (seq >= 0) {
                seatViews.put(uid, modeLayout.getSeatView(seq));
                seatSvgaViews.put(uid, modeLayout.getGiftSvgaView(seq));
            }

            // 开黑房多一个老板位，座位view已全部绑定时结束
            if ((SolneNiaDataManager.INSTANCE.isPartyMode() ? modeLayout.getGiftSvgaViews().size() + 1
                    : modeLayout.getGiftSvgaViews().size()) == seatViews.size()) {
                break;
            }
        }
        Logger.debugFormat(TAG, "id2SvgaView size = %s", seatSvgaViews.size());
        Logger.debugFormat(TAG, "id2UserViews size = %s", seatViews.size());
    }

    public void play(GiftSendRequest request) {
        // Skips playback, with a log entry, when either the container or the layout is missing.
        if (container != null && modeLayout != null) {
            playSeatAnimations(request);
        } else {
            Logger.info(TAG, "layoutContainer 为空，不播放动画");
        }
    }

    public void enqueue(BaseGiftAnimation animation) {
        if (animation != null) {
            // Exclusive animations join the pending queue; playNext with no area starts one at
            // once if no area is locked, otherwise it waits for the locks to clear.
            pendingAnimations.add(animation);
            playNext(null);
        }
    }

    public void clearPending() {
        // Drops only the per-view queues; pending exclusive animations, deferred areas and running
        // animations are untouched.
        viewAnimations.clear();
    }


}
