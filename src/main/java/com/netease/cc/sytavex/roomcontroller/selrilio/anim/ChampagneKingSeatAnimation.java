/*
 * Groups the per-seat gift animations of one send into a single animation that ends only when all
 * of them have ended. start() registers for event-bus events, warms the SVGA parser and locks
 * every badge helper. The seats themselves do not start until an AudioEffectUtil event with state
 * 2 arrives on the main thread. Each child added through addAnimation gets a callback that scans
 * all children whenever that child ends. Once none is still running, onAllFinished unregisters,
 * clears state, finishes the send info and reports onEnd to this animation's own callback.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.anim;

import android.util.SparseArray;

import app.badge.BadgeAnchor;
import app.badge.BadgeCallback;
import app.util6.CollectionUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.sytavex.roomcontroller.selrilio.GiftAnimationPlayer;

import audioeffect.AudioEffectUtil;

import gift.GiftData;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import playback.AreaLocker;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChampagneKingSeatAnimation extends GiftAnimation {

    private static final String TAG = "GiftAnimationPlayer";

    /**
     * Child animations in insertion order; also the set scanned for unfinished members whenever
     * any child ends.
     */
    private final List<GiftAnimation> animations = new ArrayList<>();
    private SparseArray<BadgeAnchor> userViews;
    private final SVGAParser svgaParser;
    private AreaLocker areaLocker;
    private SparseArray<BadgeCallback> badgeViewHelpers;


    public ChampagneKingSeatAnimation(GiftAnimationPlayer player, GiftData data,
                                      SVGAParser svgaParser) {
        super(player, data);
        this.svgaParser = svgaParser;
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    public void addAnimation(final GiftAnimation animation) {
        animations.add(animation);
        // Replaces whatever callback the child had, so the child's end is reported here instead.
        animation.setCallback(new Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // Completion is judged by each child's isEnd flag, not by counting onEnd calls, so
                // a child must set isEnd before calling onEnd, as MilkBottleGiftAnimation does, or
                // the scan below still counts it as running.
                animation.setCallback(null);
                //整个礼物播放完毕的标志是所有座位的礼物动画播放完毕
                List<GiftAnimation> remains = new ArrayList<GiftAnimation>();
                for (GiftAnimation a : animations) {
                    if (a != null && !a.isEnd) {
                        remains.add(a);
                    }
                }
                if (CollectionUtils.isNullOrEmpty(remains)) {
                    onAllFinished();
                }
            }

            @Override
            public void onJump(GiftAnimation animation) {

            }
        });
    }

    public void setUserViews(SparseArray<BadgeAnchor> userViews) {
        this.userViews = userViews;
    }

    public void setAreaLocker(AreaLocker areaLocker) {
        this.areaLocker = areaLocker;
    }

    public void setBadgeViewHelpers(SparseArray<BadgeCallback> badgeViewHelpers) {
        this.badgeViewHelpers = badgeViewHelpers;
    }

    @Override
    public void start() {
        Logger.info(TAG, "ChampagneKingSeatAnimation start");
        EventBusRegisterUtil.register(this);
        try {
            // Decodes with no completion listener only to warm the parser; a null or malformed URL
            // throws and is just logged, and the seats still play.
            svgaParser.decodeFromURL(new URL(data.getSvgaUrl()), null);
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }

        if (badgeViewHelpers != null) {
            for (int i = 0; i < badgeViewHelpers.size(); i++) {
                BadgeCallback badgeViewHelper = badgeViewHelpers.valueAt(i);
                // Each badge helper stays locked while the seats play; MilkBottleGiftAnimation
                // unlocks its own helper when it finishes.
                badgeViewHelper.setBadgeLock(true);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioEffectUtil event) {
        // Only events of state 2 start the seats; others are ignored.
        if (event.getState() != 2) {
            return;
        }
        Logger.info(TAG, "开始播放香槟王坐席动画 " + this);
        if (CollectionUtils.isNotEmpty(animations)) {
            // Iterates a copy because a child end reached during this loop runs onAllFinished,
            // which clears animations; walking the live list would then throw
            // ConcurrentModificationException.
            for (GiftAnimation animation : new ArrayList<>(animations)) {
                // areaLocker must have been set before a state-2 event arrives with children
                // present; a child that cannot play, or whose area is locked, is skipped with
                // jump().
                if (animation.canPlay() && !areaLocker.isLocked(animation.getLockArea())) {
                    animation.start();
                } else {
                    animation.jump();
                }
            }
        } else {
            // With no children there is nothing to wait for, so the group finishes at once.
            onAllFinished();
        }
    }

    private void onAllFinished() {
        Logger.info(TAG, "所有香槟王坐席动画播放结束");
        // Unregistering first means later state-2 events no longer start the seats again.
        EventBusRegisterUtil.unregister(this);
        animations.clear();
        userViews = null;
        areaLocker = null;
        if (data.sendInfo != null) {
            data.sendInfo.finish();
        }
        callback.onEnd();
    }
}
