/*
 * Spreads queued effect animations across a fixed list of container lanes. A 200 ms Timer on its
 * own thread posts MSG_SHOW_NEXT to a main-looper Handler while effects wait and some lane index
 * is idle. The handler claims that index and shows the least pending effect there. Each
 * onEffectStep records its x origin in limitY and, while more effects wait, schedules another
 * MSG_SHOW on the same lane 1–2 s later. That show only runs if the lane's newest child has moved
 * to limitY or left of it. An ending effect detaches its view and returns its lane to the idle
 * list.
 */
package com.netease.cc.activity.channel.common.effect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import animation.effect.EffectAnimation;
import animation.effect.EffectListener;

import app.ui.common.AppContext2;
import roomevent.ClickAction;

import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgEffect;
import com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.NewEventMsgView;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.PriorityBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class EffectMsgQueue {
    private static final int MSG_SHOW = 1;
    private static final int MSG_SHOW_NEXT = 2;
    private final Handler handler;

    public EffectMsgQueue(List<ViewGroup> containers) {
        // The callback runs on the main looper, so the view adds and removals triggered by timer
        // ticks happen on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this::handleMsg);
        this.containers = containers;
        resetIdleIndexes();
        // The timer runs from construction; its first tick cancels it if nothing is queued and
        // some lane is idle.
        startTimer();
    }

    /**
     * Latest x origin reported by any running effect's onEffectStep; it is shared by all lanes.
     */
    private int limitY = 0;
    private int[] location = new int[2];

    /**
     * A lane counts as free when its container has no children, or its newest child's left screen
     * x is at most limitY; an out-of-range index or null container counts as busy. Example: with
     * limitY 300, a child at x 280 is free and one at x 350 is busy.
     */
    private boolean isSlotFree(Integer index) {
        if (index >= 0 && index < containers.size()) {
            ViewGroup container = containers.get(index);
            if (container != null) {
                int childCount = container.getChildCount();
                if (childCount == 0) {
                    return true;
                }
                View child = container.getChildAt(childCount - 1);
                if (child != null) {
                    child.getLocationOnScreen(location);
                    int left = location[0];
                    return (left <= limitY);
                }
            }
        }
        return false;
    }

    /**
     * Restarts the timer only when effects wait and it was stopped, so enqueueing while it runs
     * keeps its schedule.
     */
    private synchronized void ensureTimer() {
        if (!pendingMsgs.isEmpty()) {
            if (timer == null) startTimer();
        }
    }

    private Timer timer;

    private void scheduleShow(int index) {
        // nextInt(1000) returns 0–999, so the delay is 1000–1999 ms.
        int delay = random.nextInt(1000) + 1000;
        Message delayMsg = Message.obtain(handler, MSG_SHOW, index);
        handler.sendMessageDelayed(delayMsg, delay);
    }

    private void addMsgView(ViewGroup container, View msgView) {
        if (container == null || msgView == null) return;
        // The view must be a NewEventMsgView; its danmu width sets the child's width and the
        // height wraps its content.
        int danMuWidth = ((NewEventMsgView) msgView).getDanMuWidth();
        container.addView(msgView, new ViewGroup.LayoutParams(danMuWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the idle list as every lane index in order, so three containers give [0, 1, 2].
     */
    private void resetIdleIndexes() {
        idleIndexes.clear();
        if (containers != null && containers.size() > 0) {
            for (int i = 0; i < containers.size(); i++) {
                Integer index = Integer.valueOf(i);
                if (!idleIndexes.contains(index)) {
                    idleIndexes.add(index);
                }
            }
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    private boolean handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_SHOW:
                int index = (int) msg.obj;
                if (isSlotFree(index)) {
                    // Integer.valueOf makes this remove(Object), so it removes the lane number,
                    // not the element at that position.
                    idleIndexes.remove(Integer.valueOf(index));
                    // poll can return null once the queue has drained; showMsg ignores a null
                    // effect.
                    showMsg(index, pendingMsgs.poll());
                }
                break;
            case MSG_SHOW_NEXT:
                showNextIdle();
                break;
        }
        return false;
    }

    /**
     * Takes the first idle index out of the list and posts an immediate MSG_SHOW for it; with no
     * idle lane nothing happens.
     */
    private void showNextIdle() {
        Iterator<Integer> idleIterator = idleIndexes.iterator();
        if (idleIterator.hasNext()) {
            Integer idleIndex = idleIterator.next();
            idleIterator.remove();
            Message.obtain(handler, MSG_SHOW, idleIndex).sendToTarget();
        }
    }

    private void detachView(View effectView) {
        if (effectView == null) return;
        ViewGroup viewParent = (ViewGroup) effectView.getParent();
        if (viewParent != null) {
            viewParent.removeView(effectView);
            // When nothing is pending and this lane is empty, ClickAction(1, false) is posted,
            // matching the ClickAction(1, true) posted in showMsg.
            if(pendingMsgs.size() == 0 && viewParent.getChildCount() == 0){
                EventBus.getDefault().post(new ClickAction(1, false));
            }
        }
    }

    private synchronized void startTimer() {
        cancelTimer();
        timer = new Timer();
        // First tick after 200 ms, then every 200 ms on the Timer thread, under the same instance
        // lock as ensureTimer and cancelTimer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (EffectMsgQueue.this) {
                    if (!pendingMsgs.isEmpty() && !idleIndexes.isEmpty()) {
                        Message.obtain(handler, MSG_SHOW_NEXT).sendToTarget();
                    } else if (pendingMsgs.isEmpty() && !idleIndexes.isEmpty()) {
                        cancelTimer();
                    }
                }
            }
        }, 200, 200);
    }

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private List<ViewGroup> containers = new ArrayList<>();
    private List<Integer> idleIndexes = new ArrayList<>();
    /**
     * poll returns the least element by EffectAnimation's natural ordering, not the oldest.
     */
    private PriorityBlockingQueue<EffectAnimation> pendingMsgs = new PriorityBlockingQueue<>();
    private Random random = new Random();


    public void enqueue(EffectAnimation eventMsg) {
        pendingMsgs.add(eventMsg);
        ensureTimer();
    }

    /**
     * Copies only NewEventMsgEffect entries, each first flagged with the current portrait
     * orientation; other effects are skipped, and the source queue is iterated, not drained.
     */
    public void enqueueAll(PriorityBlockingQueue<EffectAnimation> eventMsgQueue) {
        if (eventMsgQueue != null && eventMsgQueue.size() > 0) {
            boolean p = DeviceInfo.isPortraitOrientation2(AppContext2.getApplication());
            for (EffectAnimation eventMsg : eventMsgQueue) {
                if (eventMsg instanceof NewEventMsgEffect) {
                    ((NewEventMsgEffect)eventMsg).setDanmu(p);
                    pendingMsgs.add(eventMsg);
                }
            }
            ensureTimer();
        }
    }

    /**
     * Clears pending effects and every lane's views and marks all lanes idle; the timer keeps
     * running and only queued MSG_SHOW messages are dropped.
     */
    public void reset() {
        if (pendingMsgs != null) pendingMsgs.clear();
        if (containers != null) {
            ViewGroup container;
            for (int i = 0; i < containers.size(); i++) {
                container = containers.get(i);
                container.clearFocus();
                container.clearAnimation();
                container.removeAllViews();
            }
        }
        resetIdleIndexes();
        handler.removeMessages(MSG_SHOW);
    }

    /**
     * Unlike reset, this also empties the lane list and stops the timer, so resetIdleIndexes finds
     * no lanes afterwards.
     */
    public void release() {
        if (pendingMsgs != null) pendingMsgs.clear();
        if (containers != null) containers.clear();
        cancelTimer();
        resetIdleIndexes();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the live queue, so the caller's changes affect what gets shown.
     */
    public PriorityBlockingQueue<EffectAnimation> getPendingMsgs() {
        return pendingMsgs;
    }

    public void showMsg(final Integer index, final EffectAnimation eventMsg) {
        // A negative index or null effect is ignored; callers must pass an index within the lane
        // list.
        if (index < 0 || eventMsg == null) return;
        eventMsg.init(new EffectListener() {
            @Override
            public void onEffectStart(View view) {
                // index is an Integer, so this removes that value rather than a position.
                idleIndexes.remove(index);
            }

            @Override
            public void onEffectEnd(View view) {
                detachView(view);
                if (!idleIndexes.contains(index)) idleIndexes.add(index);
            }

            @Override
            public void onEffectStep(int originX) {
                // Each step overwrites the shared limitY; while effects wait, every step schedules
                // another delayed show on this lane, which isSlotFree then filters.
                limitY = originX;
                if (pendingMsgs.size() > 0) {
                    scheduleShow(index);
                }
            }
        });
        addMsgView(containers.get(index), eventMsg.getAnimationView());
        // Announces that an effect is on screen; detachView posts the matching false event.
        EventBus.getDefault().post(new ClickAction(1, true));
    }
}
