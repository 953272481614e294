/*
 * Common contract for one gift effect animation: it holds the player and effect data, decides
 * through canPlay whether to run, may name a view whose area stays locked while it plays, and
 * reports skip and finish through a callback. setCallback swaps null for a shared no-op callback,
 * so callback is never null and callers invoke it without checks.
 */
package com.netease.cc.solnenia.link.view;

import android.view.View;

import javax.annotation.Nullable;

import brivolia.GiftEffectInfo;

public abstract class BaseGiftAnimation {
    public interface AnimationCallback {
        void onStart();
        void onJump(BaseGiftAnimation animation);
        void onComplete();
    }

    private static final AnimationCallback EMPTY_CALLBACK = new AnimationCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onJump(BaseGiftAnimation animation) {

        }

        @Override
        public void onComplete() {

        }
    };

    public final GiftAnimationPlayer player;
    public final GiftEffectInfo data;

    public AnimationCallback callback = EMPTY_CALLBACK;

    /**
     * Set to true by jump here; ChampagneKingSeatAnimation reads it to tell whether any grouped
     * child is still running.
     */
    public boolean isEnd = false;

    public BaseGiftAnimation(GiftAnimationPlayer player, GiftEffectInfo data) {
        this.player = player;
        this.data = data;
    }

    /**
     * 当前动画是否可以播放
     *
     * @return true 可以继续播放
     * false 跳过动画
     */
    public abstract boolean canPlay();

    /**
     * 区域在播放过程中锁定区域
     *
     * @return 要锁定的区域
     */
    @Nullable
    public View getLockArea() {
        return null;
    }

    /**
     * 开始动画
     */
    public abstract void start();

    /**
     * 跳过动画，标记结束并回调
     */
    public void jump() {
        // Marks the end before notifying, so a listener that checks isEnd inside onJump or
        // onComplete already sees this animation as finished; onJump always comes before
        // onComplete.
        isEnd = true;
        callback.onJump(this);
        callback.onComplete();
    }

    public BaseGiftAnimation setCallback(AnimationCallback callback) {
        if (callback == null) {
            this.callback = EMPTY_CALLBACK;
        } else {
            this.callback = callback;
        }
        return this;
    }
}
