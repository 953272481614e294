/*
 * Base for one gift animation driven by a GiftAnimationPlayer. Subclasses decide whether it can
 * play and how it starts. jump ends it early: it sets isEnd, then reports onJump and then onEnd to
 * the callback. The callback field is never null, because setCallback replaces null with a shared
 * no-op instance.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.anim;

import android.view.View;

import com.netease.cc.sytavex.roomcontroller.selrilio.GiftAnimationPlayer;

import gift.GiftData;

import javax.annotation.Nullable;

/**
 * 礼物动画
 */
public abstract class GiftAnimation {
    /**
     * Shared no-op listener used whenever no callback is set, so jump and subclasses can call
     * callback methods without null checks.
     */
    private static final Callback EMPTY_CALLBACK = new Callback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onJump(GiftAnimation player) {
        }

        @Override
        public void onEnd() {
        }
    };
    public final GiftAnimationPlayer player;
    public final GiftData data;
    public boolean isEnd = false;
    public Callback callback = EMPTY_CALLBACK;

    public GiftAnimation(GiftAnimationPlayer player, GiftData data) {
        this.player = player;
        this.data = data;
    }

    public abstract void start();

    public abstract boolean canPlay();

    /**
     * Marks the animation finished before notifying, and reports onJump before onEnd, so listeners
     * see the skip before the end.
     */
    public void jump() {
        isEnd = true;
        callback.onJump(GiftAnimation.this);
        callback.onEnd();
    }

    /**
     * Returns null by default; subclasses override it to expose a view tied to this animation.
     */
    @Nullable
    public View getLockArea() {
        return null;
    }

    /**
     * Returns this so the call can be chained after construction; passing null restores the no-op
     * callback instead of storing null.
     */
    public GiftAnimation setCallback(Callback callback) {
        if (callback == null) {
            this.callback = EMPTY_CALLBACK;
        } else {
            this.callback = callback;
        }
        return this;
    }

    public interface Callback {
        void onStart();

        void onJump(GiftAnimation player);

        void onEnd();
    }

}
