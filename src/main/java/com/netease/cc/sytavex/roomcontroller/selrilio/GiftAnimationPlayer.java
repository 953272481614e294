/*
 * Plays gift animations over a room's seat views: playGift turns each incoming gift into one
 * animation per receiving uid, picking the animation class by the gift's audioEffectType. An
 * animation without a lock area starts at once; the others queue under their lock-area View in
 * viewAnimations, and playNext runs them one at a time per area through the AreaLocker. Exclusive
 * animations from enqueueExclusive wait until no area is locked, then hold an exclusive lock;
 * areas that ask to play meanwhile are parked in pendingViews and resumed by a later
 * playNext(null). Types 6 and 7 bypass this path and run as one ChampagneKingSeatAnimation
 * sequence. updateSeats must run first to map uids to seat views, otherwise every receiver falls
 * back to fakeSendGiftView.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.common.collect.ArrayListMultimap;
import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.ChampagneKingSeatAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.CheersGiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.GiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.MilkBottleGiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.anim.SimpleGiftAnimation;
import com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper.BadgeSeatUiHelper;
import com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper.SeatAnimHelper;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.GiftMoveView;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.SeatSvgaView;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.SytaVexFakeSendGiftView;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.badge.BadgeAnchor;
import app.badge.BadgeCallback;
import welvoto.SvgaEntityCache;
import app.common.ListUtil;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import sytavex.seat.helper.SeatHelperManager;

import gift.SelriLioData;
import gift.GiftData;

import app.pool.ObjectPool;
import playback.AreaLocker;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class GiftAnimationPlayer {

    public static final String TAG = "GiftAnimationPlayer";

    /**
     * Used both as the move-view pool capacity and as the initial capacity of the per-uid
     * SparseArrays.
     */
    private static final int POOL_SIZE = 10;
    /**
     * 35dp converted to pixels once, at class load; it is the width and height given to every
     * pooled GiftMoveView.
     */
    public static final int ICON_SIZE = DensityUtil.dpIntToPx(35);

    private final Context context;
    private final FrameLayout container;
    private final SVGAImageView centerPlayer;

    /**
     * 这里管理的是View的锁定状态
     */
    private final AreaLocker lockManager = new AreaLocker();

    /**
     * 按锁定区域view管理待播放的动画
     */
    private final ArrayListMultimap<View, GiftAnimation> viewAnimations = ArrayListMultimap.create();
    /**
     * 独占动画队列
     */
    private final ArrayList<GiftAnimation> exclusiveQueue = new ArrayList<>();

    /**
     * 独占动画占用期间被推迟、之后需要重新执行的播放区域
     */
    private final ArrayList<View> pendingViews = new ArrayList<>();

    /**
     * 队友用户信息
     */
    private final SparseArray<BadgeAnchor> userViews = new SparseArray<>(POOL_SIZE);
    /**
     * Keyed by uid like the other SparseArrays, but unlike them it also keeps users whose seq is
     * negative (see updateSeats).
     */
    private final SparseArray<SytaVexUserSeatModel> seatModels = new SparseArray<>(POOL_SIZE);
    private final SparseArray<SeatSvgaView> seatSvgaViews = new SparseArray<>(POOL_SIZE);
    //badge 状态更新helper
    private final SparseArray<BadgeCallback> seatUiHelpers = new SparseArray<>(POOL_SIZE);

    /**
     * Stays null until setAnchorView is called; it is handed to each MilkBottleGiftAnimation as it
     * is built, so animations created earlier keep the older value.
     */
    @Nullable
    private View anchorView;

    /**
     * Pooled move views are attached to the container on acquire and detached on release, so a
     * view is in the layout exactly while an animation holds it.
     */
    private final ObjectPool<GiftMoveView> moveViewPool =
            new ObjectPool<GiftMoveView>(TAG, POOL_SIZE) {
                public GiftMoveView create() {
                    return new GiftMoveView(context);
                }

                @Override
                public GiftMoveView acquire() {
                    // An empty pool yields null, so a fresh view is created instead; acquire
                    // therefore never returns null.
                    GiftMoveView giftMoveView = super.acquire();
                    if (giftMoveView == null) {
                        giftMoveView = create();
                    }
                    container.addView(giftMoveView, ICON_SIZE, ICON_SIZE);
                    return giftMoveView;
                }

                @Override
                public boolean release(@NonNull GiftMoveView o) {
                    // Detach before pooling so a reused view can be added again by acquire without
                    // already having a parent.
                    container.removeView(o);
                    return super.release(o);
                }
            };

    private final SVGAParser svgaParser;

    public List<SeatHelperManager> items = new ArrayList<>();

    private final SytaVexFakeSendGiftView fakeSendGiftView;

    public GiftAnimationPlayer(Context context, List<SeatHelperManager> items, @NonNull FrameLayout container) {
        // One parser built from the application context is shared by every animation this player
        // creates, together with its entity cache.
        this.svgaParser = SvgaImageUtil.createParser(AppContext2.getApplication());
        this.context = context;
        this.container = container;
        // Requires the container layout to include a child with id centerPlayer; otherwise
        // getCenterPlayer returns null.
        this.centerPlayer = container.findViewById(R.id.centerPlayer);
        this.items.addAll(items);
        svgaParser.setEntityCache(new SvgaEntityCache(4000));
        fakeSendGiftView = new SytaVexFakeSendGiftView(context);
        fakeSendGiftView.setVisibility(View.GONE);
    }

    /**
     * 根据礼物数据的音效类型生成对应的动画
     */
    @Nullable
    private GiftAnimation createAnimation(GiftData item, BadgeAnchor userView, BadgeCallback uiHelper) {
        // badgeAnchor is looked up by the sender-side uid, while userView comes from the caller,
        // which may already have swapped in fakeSendGiftView when the uid is unseated.
        final int audioEffectType = item.giftConfig.audioEffectType;
        final BadgeAnchor badgeAnchor = userViews.get(item.uid);
        final SeatSvgaView svgaView = seatSvgaViews.get(item.seatUid);

        // Types 2, 4 and 7 build identical animations; 1, 5, 6 and 8 differ from them by one
        // boolean flag each, and type 6 also takes its first view from the container child tagged
        // fake_send_gift_view.
        switch (audioEffectType) {
            case 1:
                return new MilkBottleGiftAnimation(badgeAnchor, userView, uiHelper, svgaParser, this, container, svgaView, item, true, anchorView, false, false, false);
            case 2:
                return new MilkBottleGiftAnimation(badgeAnchor, userView, uiHelper, svgaParser, this, container, svgaView, item, false, anchorView, false, false, false);
            case 3: // 干杯
                return new CheersGiftAnimation(badgeAnchor, userView, this, item);
            case 4:
                return new MilkBottleGiftAnimation(badgeAnchor, userView, uiHelper, svgaParser, this, container, svgaView, item, false, anchorView, false, false, false);
            case 5:
                return new MilkBottleGiftAnimation(badgeAnchor, userView, uiHelper, svgaParser, this, container, svgaView, item, false, anchorView, true, false, false);
            case 6:
                return new MilkBottleGiftAnimation((BadgeAnchor) container.findViewWithTag("fake_send_gift_view"), userView, uiHelper, svgaParser, this, container, svgaView, item, false, anchorView, false, true, false);
            case 7:
                return new MilkBottleGiftAnimation(badgeAnchor, userView, uiHelper, svgaParser, this, container, svgaView, item, false, anchorView, false, false, false);
            case 8:
                return new MilkBottleGiftAnimation(badgeAnchor, userView, uiHelper, svgaParser, this, container, svgaView, item, false, anchorView, false, false, true);
            default: // 其它 普通处理
                return new SimpleGiftAnimation(item, badgeAnchor, userView, this, svgaParser, container, svgaView);
        }
    }

    /**
     * 调度礼物
     */
    private void scheduleGift(SelriLioData animData) {
        // Types 6 and 7 are played as a single sequence; the extra GiftData carries uid 0 and the
        // gift's extra payload.
        if (animData.giftConfig.audioEffectType == 6 || animData.giftConfig.audioEffectType == 7) {
            playSequence(animData, new GiftData(0, animData, animData.extra), animData.giftConfig.audioEffectType);
            return;
        }
        JSONArray uids = animData.uids;
        // One animation per receiving uid; optInt returns 0 for an entry that is not a number,
        // which then simply finds no seat.
        for (int index = 0; index < uids.length(); index++) {
            int uid = uids.optInt(index);
            GiftData giftData = new GiftData(uid, animData);
            BadgeAnchor userView = userViews.get(uid);
            BadgeCallback uiHelper = seatUiHelpers.get(uid);
            if (userView == null) { // 不存在用户 默认使用假礼物view容器
                userView = fakeSendGiftView;
                uiHelper = null;
            }
            GiftAnimation animation = createAnimation(giftData, userView, uiHelper);
            // Null lock area means the animation touches no shared view, so it starts immediately
            // and never enters the area queues.
            if (animation.getLockArea() == null) {
                startAnimation(animation, false, null);
            } else {
                viewAnimations.put(animation.getLockArea(), animation);
                // Queues first and then tries to play, so if the area is busy the animation waits
                // until that area's current animation ends.
                playNext(animation.getLockArea());
            }
        }
    }

    /**
     * The sequence player shares this player's AreaLocker and seat maps, so it can lock the seats
     * it uses directly.
     */
    private void playSequence(SelriLioData firstData, GiftData secondData, int audioEffectType) {
        ChampagneKingSeatAnimation animationPlayer = new ChampagneKingSeatAnimation(this, secondData, svgaParser);
        animationPlayer.setUserViews(userViews);
        animationPlayer.setBadgeViewHelpers(seatUiHelpers);
        animationPlayer.setAreaLocker(lockManager);
        animationPlayer.setCallback(new GiftAnimation.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // Releases every area lock at once, then restarts the exclusive queue or parked
                // areas, then every area that still has queued animations.
                lockManager.unlockAllAreas();
                playNext(null);
                // Iterates a copy because playNext removes values from the multimap, and emptying
                // a key's list drops that key.
                for (View area : new ArrayList<>(viewAnimations.keySet())) {
                    playNext(area);
                }
            }

            @Override
            public void onJump(GiftAnimation animation) {

            }
        });
        JSONArray uids = firstData.uids;
        for (int index = 0; index < uids.length(); index++) {
            int uid = uids.optInt(index);
            GiftData giftData = new GiftData(uid, firstData);
            BadgeAnchor userView = userViews.get(uid);
            BadgeCallback uiHelper = seatUiHelpers.get(uid);
            if (userView == null) { // 不存在用户 默认使用假礼物view容器
                userView = fakeSendGiftView;
                uiHelper = null;
            }
            GiftAnimation animation = createAnimation(giftData, userView, uiHelper);
            // Only MilkBottle animations join the sequence; with types 6 and 7 every one built
            // here is of that class.
            if (!(animation instanceof MilkBottleGiftAnimation)) {
                continue;
            }
            MilkBottleGiftAnimation animation1 = (MilkBottleGiftAnimation) animation;
            // Each step's move time is fixed at 1000 before it is added to the sequence.
            animation1.setMoveTime(1000);
            animationPlayer.addAnimation(animation1);
        }
        animationPlayer.start();
    }

    private void startAnimation(GiftAnimation animation, boolean exclusive, @Nullable View lockArea) {
        Logger.info(TAG, "开始播放动画 %s", animation);
        // The callback is set before start so that ending releases the same lock that was taken:
        // the exclusive lock, or the area passed in.
        animation.setCallback(new GiftAnimation.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                Logger.info(TAG, "动画播放完成 %s , 释放锁定区域: %s", animation, lockArea);
                if (exclusive) {
                    Logger.debug(TAG, "独占动画播放完成 %s", animation);
                    lockManager.unlockExclusive();
                } else {
                    Logger.debug(TAG, "动画播放完成 %s , 释放锁定区域: %s", animation, lockArea);
                    lockManager.unlockArea(lockArea);
                }
                // For an exclusive animation lockArea is null, so this call goes on to the next
                // exclusive animation or resumes parked areas.
                playNext(lockArea);
            }

            @Override
            public void onJump(GiftAnimation animation) {

            }

        });


        // An animation that cannot play is skipped with jump instead of start.
        if (animation.canPlay()) {
            Logger.info(TAG, "满足条件开始播放动画 %s", animation);
            animation.start();
        } else {
            Logger.info(TAG, "动画不满足播放条件，跳过 % ", animation);
            animation.jump();
        }
    }

    private void playNext(@Nullable View playingArea) {
        // While an exclusive animation runs, a named area is remembered so it can resume once the
        // exclusive lock is released.
        if (lockManager.isExclusiveLocked()) {
            Logger.warn(TAG, "独占动画正在锁定中，不能播放");
            if (playingArea != null) pendingViews.add(playingArea);
            return;
        }

        if (!exclusiveQueue.isEmpty()) {
            Logger.debug(TAG, "独占动画不为空，size: %d", exclusiveQueue.size());
            if (playingArea != null) pendingViews.add(playingArea);
            // Example: two areas are playing and an exclusive animation is queued; each area's end
            // unlocks it and calls here, parking it, and only when the second unlocks does
            // hasLockedArea turn false and the exclusive animation start.
            if (!lockManager.hasLockedArea()) {
                lockManager.lockExclusive();
                startAnimation(exclusiveQueue.remove(0), true, null);
            }
            return;
        }

        if (playingArea == null) {
            // A call without an area resumes every parked area, oldest first.
            ArrayList<View> parked = new ArrayList<>(pendingViews);
            pendingViews.clear();
            for (View view : parked) {
                playNext(view);
            }
            return;
        }
        if (playingArea != null) {
            // The multimap returns an empty list, never null, for an area with nothing queued.
            List<GiftAnimation> animations = viewAnimations.get(playingArea);
            if (animations.isEmpty()) {
                // 播放队列为空不处理
                Logger.debug(TAG, "用户没有动画数据可以播放 %s ", playingArea);
                return;
            }
            GiftAnimation animation = animations.get(0);
            // The head is read but removed only after the lock succeeds, so a busy area keeps its
            // animation queued.
            if (!lockManager.tryLockArea(playingArea)) {
                // 播放区域正在被锁定中，不能播放
                Logger.debug(TAG, "播放区域正在锁定中，不能播放 %s ", playingArea);
                return;
            }
            animations.remove(0);
            startAnimation(animation, false, playingArea);
        }
    }

    public FrameLayout getContainer() {
        return container;
    }

    @Nullable
    public View getAnchorView() {
        return anchorView;
    }

    public SVGAImageView getCenterPlayer() {
        return centerPlayer;
    }

    public ObjectPool<GiftMoveView> getMoveViewPool() {
        return moveViewPool;
    }

    public SVGAParser getSvgaParser() {
        return svgaParser;
    }

    /**
     * True only when no uid is mapped to a seat view, for example before updateSeats or when no
     * seat helper matched.
     */
    public boolean isIdle() {
        return userViews.size() == 0;
    }

    /**
     * 动画持有一个主 View
     */
    public void setAnchorView(@NotNull View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 更新座位信息
     */
    public void updateSeats(List<SytaVexUserSeatModel> images) {
        // A null list changes nothing, while an empty list clears the seat views.
        if (images == null) {
            return;
        }
        userViews.clear();
        seatSvgaViews.clear();
        seatUiHelpers.clear();
        // Without seat helpers no seat can be matched, so seatModels is cleared as well; otherwise
        // it is not cleared and older entries stay until the same uid is put again.
        if (ListUtil.isEmpty(items)) {
            seatModels.clear();
            return;
        }
        for (SytaVexUserSeatModel item : images) {
            if (item == null) continue;
            int uid = StringUtils.toInt(item.uid);
            // keep all user
            seatModels.put(uid, item);
            // A negative seq means no seat, so the user is kept only in seatModels.
            if (item.seq < 0) {
                continue;
            }
            BadgeSeatUiHelper xBadgeSeatUiHelper = null;
            SeatAnimHelper xSeatView = null;
            // The first manager whose seat number equals seq supplies both helpers; a seat with no
            // matching manager maps to nothing.
            for (SeatHelperManager manager : items) {
                if (manager.getSeatNumber() == item.seq) {
                    xSeatView = manager.findHelperOfType(SeatAnimHelper.class.getName());
                    xBadgeSeatUiHelper = manager.findHelperOfType(BadgeSeatUiHelper.class.getName());
                    break;
                }
            }
            if (xSeatView != null) {
                // 收集音频座位上的用户信息
                userViews.put(uid, xSeatView);
                // 建立用户id与魔法表情专用的view间的映射
                seatSvgaViews.put(uid, xSeatView.getSvgaView());
            }
            if (xBadgeSeatUiHelper != null) {
                seatUiHelpers.put(uid, xBadgeSeatUiHelper);
            }
        }
        Logger.debug(TAG, "id2SvgaView size = %s", seatSvgaViews.size());
        Logger.debug(TAG, "id2UserViews size = %s", userViews.size());
    }

    /**
     * 播放一个礼物
     */
    public void playGift(SelriLioData giftList) {
        // With no seat helpers nothing is scheduled at all, not even onto the fake view.
        if (container == null || items.size() == 0) {
            Logger.error(TAG, "layoutContainer 为空，不播放动画");
            return;
        }
        scheduleGift(giftList);
    }


    public void enqueueExclusive(GiftAnimation animation) {
        if (animation != null) {
            exclusiveQueue.add(animation);
            // Tries to start the new exclusive animation at once; it starts only if no area is
            // locked.
            playNext(null);
        }
    }

    /**
     * 清理麦上的各种播放数据
     */
    public void clearViewAnimations() {
        // Drops only queued animations; running ones keep their locks and still call playNext when
        // they end.
        viewAnimations.clear();
    }


    public void setItems(List<SeatHelperManager> items) {
        this.items.clear();
        // A null or empty list leaves items empty, which makes playGift refuse to play and
        // updateSeats clear seatModels.
        if (!ListUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
    }
}
