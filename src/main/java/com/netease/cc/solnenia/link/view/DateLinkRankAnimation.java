/*
 * Animation with no visuals of its own: start only hands the injected poster a task that reports
 * completion. It always says it can play, and when no poster was set, start returns without
 * reporting completion.
 */
package com.netease.cc.solnenia.link.view;

import org.jetbrains.annotations.NotNull;

import brivolia.GiftEffectInfo;

public class DateLinkRankAnimation extends BaseGiftAnimation {
    private RunnablePoster runner;

    public DateLinkRankAnimation(GiftAnimationPlayer player, GiftEffectInfo data) {
        super(player, data);
    }

    public void setRunner(RunnablePoster runner) {
        this.runner = runner;
    }

    @Override
    public BaseGiftAnimation setCallback(AnimationCallback callback) {
        return super.setCallback(callback);
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public void start() {
        if (runner == null) {
            return;
        }

        // Completion runs whenever the poster executes the task, which can be after start has
        // returned.
        runner.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    @NotNull
    @Override
    public String toString() {
        return "DateLinkRankAnimation";
    }

    public interface RunnablePoster {
        void post(Runnable runnable);
    }
}
