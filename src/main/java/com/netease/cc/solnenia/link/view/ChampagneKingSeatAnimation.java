/*
 * Groups the per-seat animations of one champagne gift effect and plays them together once an
 * audio effect event reports state 2. start registers this object on the event bus, asks the
 * parser to decode the second effect SVGA from its URL, and sets the badge lock on every bound
 * seat view. Each added child gets a callback that checks, on its completion, whether every child
 * has ended; when none is left, release unregisters, drops the seat views and lock manager,
 * finishes the badge info and fires this group's own onComplete. setLockManager must be called
 * before the event arrives, because onEvent uses the lock manager for each child.
 */
package com.netease.cc.solnenia.link.view;

import android.util.SparseArray;

import playback.AreaLocker;

import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brivolia.GiftEffectInfo;

import audioeffect.AudioEffectUtil;

import seat.SeatBadgeView;

public class ChampagneKingSeatAnimation extends BaseGiftAnimation {
    /**
     * Children in insertion order; they stay in the list after finishing, and the group judges
     * completion by their isEnd flags.
     */
    private final List<BaseGiftAnimation> animations = new ArrayList<>();
    private AreaLocker lockManager;
    private SparseArray<SeatBadgeView> seatViews;

    private final SVGAParser svgaParser;

    public ChampagneKingSeatAnimation(GiftAnimationPlayer player, GiftEffectInfo data, SVGAParser svgaParser) {
        super(player, data);
        this.svgaParser = svgaParser;
    }

    private void release(){
        Logger.info(GiftAnimationPlayer.TAG, "所有香槟王坐席动画播放结束");
        EventBusRegisterUtil.unregister(this);
        animations.clear();
        seatViews = null;
        lockManager = null;
        if(data.badgeInfo != null){
            data.badgeInfo.finish();
        }
        callback.onComplete();
    }
    public void addAnimation(BaseGiftAnimation animation){
        animations.add(animation);
        // Replaces any callback the child already had.
        animation.setCallback(new AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onJump(BaseGiftAnimation animation) {

            }

            @Override
            public void onComplete() {
                // Detaches the listener so that a later onComplete from the same child does not
                // run the all-ended check again.
                animation.setCallback(null);
                // Collects the children not yet marked ended; for example, with three children of
                // which two have isEnd true, result holds one and release is not called.
                List<BaseGiftAnimation> result = new ArrayList<>();
                for(BaseGiftAnimation currAnimation:animations){
                    if(currAnimation != null && !currAnimation.isEnd){
                        result.add(currAnimation);
                    }
                }
                if(CollectionUtils.isNullOrEmpty(result)){
                     release();
                }
            }
        });
    }

    public void setSeatViews(SparseArray<SeatBadgeView> seatViews) {
        this.seatViews = seatViews;
    }

    public void setLockManager(AreaLocker lockManager) {
        this.lockManager = lockManager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioEffectUtil event){
        // Only state 2 starts the children; any other state is ignored.
        if(event.getState() == 2){
            Logger.info(GiftAnimationPlayer.TAG, "开始播放香槟王坐席动画 " + this);
            if(CollectionUtils.isNotEmpty(animations)){
                // Iterates over a copy because a child that jumps at once can trigger release,
                // which clears animations while the loop is still running.
                for (BaseGiftAnimation animation:new ArrayList<>(animations)) {
                    // A child is skipped when it refuses to play or its lock area is already
                    // locked; the skip still runs its onComplete, so the group can still finish.
                    if(!animation.canPlay() || lockManager.isLocked(animation.getLockArea())){
                        animation.jump();
                    } else {
                        animation.start();
                    }
                }
            } else {
                // With no children there is nothing to wait for, so the group completes at once.
                release();
            }
        }
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public void start() {
        Logger.info(GiftAnimationPlayer.TAG,"ChampagneKingSeatAnimation start");
        EventBusRegisterUtil.register(this);
        try {
            // No callback is passed, so this class does not use the decoded result; a malformed
            // URL or a decode error is only logged.
            svgaParser.decodeFromURL(new URL(data.getEffectSvga2()), null);
        } catch (Exception e){
            Logger.warn(GiftAnimationPlayer.TAG, e.getMessage());
        }

        if(seatViews != null){
            // Locks the badge of each bound seat for the duration of the group.
            for (int i= 0; i < seatViews.size(); i++){
                seatViews.valueAt(i).setBadgeLock(true);
            }
        }
    }
}
