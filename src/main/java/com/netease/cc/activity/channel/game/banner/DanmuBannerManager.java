/*
 * Shows danmu banner combos inside a ComboContainer. Each banner takes a view from a pool of up to
 * five, is bound, animated and added to the container, and stays in pendingViews until its
 * animation ends; it is then removed and returned to the pool. After each banner the next queued
 * item is tried 500 ms later. A single clear task, pushed back by every new banner, resets the
 * state and notifies the ComboListener once the display time runs out. initView moves display to a
 * new container, and onDestroy destroys every tracked and pooled view.
 */
package com.netease.cc.activity.channel.game.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.netease.cc.activity.channel.combo.ComboContainer;
import com.netease.cc.activity.channel.game.banner.model.MsgDanmuBannerInfo;

import app.combo.ComboListener;
import banner.MsgDanmuBannerView;

import java.util.LinkedList;

public class DanmuBannerManager extends ComboContainer<DanmuBannerManager, MsgDanmuBannerInfo> {
    /**
     * Added to the animation-based time before the clear task runs.
     */
    private static final int MIN_DISPLAY_MS = 500;
    /**
     * Gap between starting a banner and trying the next queued one.
     */
    private static final int ANIMATION_DELAY_MS = 500;

    private Pools.Pool<MsgDanmuBannerView> viewPool;
    /**
     * Views currently on screen; they are released when the container changes and destroyed on
     * teardown.
     */
    private LinkedList<MsgDanmuBannerView> pendingViews;
    private Handler handler2 = new Handler(Looper.getMainLooper());
    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            waitOrPlayNext();
        }
    };
    /**
     * Runs only while a callback exists; it empties the current, waiting and queued state before
     * notifying the callback.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                clearAll();
                callback.onCombo(DanmuBannerManager.this);
            }
        }
    };

    public DanmuBannerManager(ViewGroup container, ComboListener callback) {
        super(container, callback);
        viewPool = new Pools.SimplePool<>(5);
        pendingViews = new LinkedList<>();
    }

    private MsgDanmuBannerView acquireView() {
        // An empty pool makes a fresh view with the container's context.
        MsgDanmuBannerView view = viewPool.acquire();
        if (view == null) {
            view = new MsgDanmuBannerView(container.getContext());
        }
        return view;
    }

    private void clearAll() {
        clearCurrent();
        clearWaitingState();
        pendingQueue.clear();
    }

    private void showBanner(MsgDanmuBannerInfo bannerInfo) {
        final MsgDanmuBannerView view = acquireView();
        view.bindInfo(bannerInfo);
        float duration = view.showAnimated(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (container != null) {
                    container.removeView(view.getView());
                    pendingViews.remove(view);
                    view.release();

                    // Destroyed views are not pooled, and SimplePool drops any release beyond its
                    // capacity of five.
                    if (!view.isDestroyed()) {
                        viewPool.release(view);
                    }
                }
            }
        });

        container.addView(view.getView(), view.getViewType(), -1);
        pendingViews.add(view);
        handler2.postDelayed(showNextRunnable,  ANIMATION_DELAY_MS);
        // Removing before reposting keeps a single clear task pending; its delay is duration times
        // view type plus 500 ms, so a duration of 3000 with type 1 gives 3500 ms.
        handler2.removeCallbacks(clearRunnable);
        handler2.postDelayed(clearRunnable,  (long)(duration * view.getViewType() + MIN_DISPLAY_MS));
    }

    @Override
    public void playCombo(MsgDanmuBannerInfo combo) {
        showBanner(combo);
    }

    @Override
    public void showCombo(MsgDanmuBannerInfo combo) {
        // Banners that fail the room filter are not shown, and the clear task runs right away
        // instead.
        if (combo.checkBannerIegal()) {
            showBanner(combo);
        }
        else {
            handler2.removeCallbacks(clearRunnable);
            handler2.post(clearRunnable);
        }
    }

    @Override
    public void initView(ViewGroup container) {
        while (pendingViews.size() > 0) {
            MsgDanmuBannerView view = pendingViews.poll();
            if (view != null) {
                view.release();
            }
        }

        this.container.removeAllViews();
        // All pending next and clear tasks are dropped before the switch, then one task is
        // reposted: play the next queued item if any, otherwise clear.
        handler2.removeCallbacksAndMessages(null);
        this.container = container;
        if (!pendingQueue.isEmpty()) {
            handler2.post(showNextRunnable);
        }
        else {
            handler2.post(clearRunnable);
        }
    }

    @Override
    public void onDestroy() {
        while (pendingViews.size() > 0) {
            MsgDanmuBannerView view = pendingViews.poll();
            if (view != null) {
                view.destroy();
            }
        }
        while (true) {
            MsgDanmuBannerView view = viewPool.acquire();
            if (view == null) {
                break;
            }
            view.destroy();
        }
        container.removeAllViews();
        clearAll();
        handler2.removeCallbacksAndMessages(null);
    }
}
