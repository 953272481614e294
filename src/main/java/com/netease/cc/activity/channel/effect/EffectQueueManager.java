/*
 * Queues EffectAnimation objects and plays them in a list of ViewGroup containers, either one
 * after another or overlapping. enqueue adds an effect and calls notifyChange. notifyChange checks
 * the overlap interval, finds the first container that accepts a view and calls startEffect, which
 * posts a poll to the main-thread Handler. attachEffect then initialises the effect with a
 * listener, adds its view to a container and starts it. When an effect ends, its view is hidden
 * and removed, and scheduleEffect calls notifyChange again, so the queue drains by itself.
 */
package com.netease.cc.activity.channel.effect;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import animation.effect.EffectAnimation;
import animation.effect.EffectListener;

import app.log4.Logger2;

public class EffectQueueManager {

    /**
     * Effects wait here in arrival order. They are taken out one per poll in startEffect's
     * runnable, and clearContainers and release drop them all.
     */
    public Queue<EffectAnimation> effectQueue = new LinkedList<>();

    /**
     * When false, a container accepts a new view only while it has no children, so effects play
     * one at a time. When true, any container accepts, and intervalMs spaces out the starts.
     */
    private boolean allowOverlap = false;

    /**
     * Minimum gap in milliseconds between starts in overlap mode, enforced by canStartEffect.
     */
    private int intervalMs = 500;

    /**
     * Bound to the main looper, so polling, attaching views and every delayed retry run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set in startEffect when a poll is posted, not when the effect actually starts.
     */
    private long lastStartTime;

    private List<ViewGroup> containers = new ArrayList<>();


    private static final int DEFAULT_INTERVAL = 500;


    public EffectQueueManager(List<ViewGroup> containers) {
        this.containers = containers;
    }


    public EffectQueueManager(boolean allowOverlap, List<ViewGroup> containers) {
        this.allowOverlap = allowOverlap;
        this.containers = containers;
    }

    public EffectQueueManager(boolean allowOverlap, int interval, List<ViewGroup> containers) {
        this.allowOverlap = allowOverlap;
        this.intervalMs = interval;
        this.containers = containers;
    }

    private int countChildViews() {
        int count = 0;
        for (int i = 0; i < containers.size(); i++) {
            count += containers.get(i).getChildCount();
        }
        return count;
    }

    public void enqueue(EffectAnimation effect) {
        effectQueue.add(effect);
        notifyChange();
    }

    /**
     * The delay from getEffectDelay is 200 ms, longer than the 100 ms removal delay in
     * onEffectEnd, so a finished view is due to leave its container before the queue is checked
     * again.
     */
    private void scheduleEffect() {
        Logger2.info("[marquee]","ChannelEffectUtil handlerEffect",true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChange();
            }
        }, getEffectDelay());
    }

    /**
     * 表示effect之间间隔至少200ms
     */
    public int getEffectDelay() {
        return 200;
    }

    private void attachEffect(final EffectAnimation effect) {
        if (effect == null) {
            return;
        }
        effect.init(new EffectListener() {
            @Override
            public void onEffectStart(final View view) {
                Logger2.info("[marquee]","IEffectListener ChannelEffectUtil onEffectStart "+allowOverlap+view,true);
                // With overlap on, the next effect is tried as soon as this one starts;
                // canStartEffect then holds it back until intervalMs has passed.
                if (allowOverlap && effectQueue.size() > 0) {
                    scheduleEffect();
                }
            }

            @Override
            public void onEffectStep(int index) {

            }

            @Override
            public void onEffectEnd( final View view) {
                Logger2.info("[marquee]","IEffectListener ChannelEffectUtil onEffectEnd "+view,true);
                //动画结束之后，先将view设置为Gone，然后延时移除View
                view.setVisibility(View.GONE);
                // Only the container that is the view's parent removes it. The view is hidden at
                // once, so it vanishes before the delayed removal runs.
                for(int i=0; i<containers.size(); i++){
                    final ViewGroup viewGroup = containers.get(i);
                    if(view.getParent() == viewGroup){
                        viewGroup.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewGroup.removeView(view);
                            }
                        }, 100);
                    }
                }
                // Without overlap, an effect that found every container busy is retried only from
                // here or from the next enqueue.
                if (effectQueue.size() > 0) {
                    scheduleEffect();
                }
            }
        });
        placeEffectView(effect.getAnimationView());
        effect.start();
    }

    private void placeEffectView(View animationView) {
        Logger2.info("[marquee]","ChannelEffectUtil initEffectView "+allowOverlap+animationView,true);
        for(int i=0; i<containers.size(); i++){
            ViewGroup container = containers.get(i);
            // Uses the same test as hasAcceptingContainer and notifyChange. The first container
            // that accepts wins and the loop stops, so the view is added at most once.
            if(allowOverlap || container.getChildCount() == 0){
                // A WRAP_CONTENT pair is supplied only when the view has no LayoutParams, so sizes
                // set in createView are kept.
                if (animationView.getLayoutParams() == null) {
                    animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                animationView.measure(1, 1);
                //添加前先测量View，并以其高度作为容器的最小高度
                container.setMinimumHeight(animationView.getMeasuredHeight());
                container.addView(animationView);
                break;
            }
        }
    }

    private boolean hasAcceptingContainer() {
        for (int i = 0; i < containers.size(); i++) {
            if (allowOverlap || containers.get(i).getChildCount() == 0) {
                return true;
            }
        }
        return false;
    }

    private void startEffect() {
        Logger2.info("[marquee]","ChannelEffectUtil startEffect",true);
        if (effectQueue.size() > 0) {
            lastStartTime = System.currentTimeMillis();
            //在主线程中取出并播放动画
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, because containers may have filled since
                    // the post. If none accepts, the effect stays at the head of the queue for a
                    // later notifyChange.
                    if (!hasAcceptingContainer()) {
                        return;
                    }
                    EffectAnimation effect = effectQueue.poll();
                    attachEffect(effect);
                }
            });
        }
    }

    /**
     * Example with intervalMs 500: the last start was at 1000, it is now 1300, and children are
     * present. A retry is posted for 1000 + 500 - 1300 = 200 ms later and false is returned.
     * Outside overlap mode this always returns true, and notifyChange does the container check.
     */
    private boolean canStartEffect() {
        if (allowOverlap) {
            int count = countChildViews();
            if (count <= 0) {
                return true;
            } else {
                long current = System.currentTimeMillis();
                long span = current - lastStartTime;
                if (span < intervalMs) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyChange();
                        }
                    }, lastStartTime + intervalMs - current);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Drops pending effects and removes every child view, but keeps the container list, so later
     * enqueues still play.
     */
    public void clearContainers() {
        if (effectQueue != null) {
            effectQueue.clear();
        }
        for(int i=0; containers != null && i<containers.size(); i++) {
            final ViewGroup container = containers.get(i);
            container.clearFocus();
            container.clearAnimation();
            container.removeAllViews();
        }
    }

    /**
     * Clears the same list object the constructor stored, so the caller's list is emptied too;
     * after this, notifyChange finds no container.
     */
    public void release(){
        if (effectQueue != null) {
            effectQueue.clear();
        }
        if(containers != null){
            containers.clear();
        }
    }

    public void notifyChange() {
        Logger2.info("[marquee]","ChannelEffectUtil notifyChange",true);
        if (!canStartEffect()) {
            return;
        }
        // startEffect runs for the first accepting container only, so one call posts at most one poll.
        for(int i=0; i<containers.size(); i++){
            ViewGroup container = containers.get(i);
            if(allowOverlap || container.getChildCount() == 0){
                container.requestFocus();
                startEffect();
                break;
            }
        }
    }
}
