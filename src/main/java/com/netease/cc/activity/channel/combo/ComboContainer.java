/*
 * Plays combo items one at a time through subclass hooks and holds later items in a FIFO queue.
 * addCombo starts an idle container with showCombo, or, while the container is waiting, hands the
 * head of the queue straight to playCombo. waitOrPlayNext takes the next item; with an empty queue
 * it enters the waiting state and schedules onExit on the main-thread handler after getExitDelay.
 * Any dispatch cancels that pending exit, and destroy drops all posted work and queued items.
 */
package com.netease.cc.activity.channel.combo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.combo.ComboListener;
import app.ui.common.StringUtils;
import com.netease.cc.common.log.Logger;
import model.ComboItem;
import user.session.UserDataManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class ComboContainer<CM extends ComboContainer<CM, C>, C extends ComboItem> {
    private static final String TAG = "ComboContainer";

    private String uniqueId;//正在播放的combo的连击id
    private int senderId;//正在播放的combo的sender id
    public Queue<C> pendingQueue = new LinkedList<>();

    public ComboListener<CM, C> callback;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    public ViewGroup container;

    private boolean waiting = false;
    private boolean exiting = false;

    public ComboContainer(ViewGroup container, ComboListener<CM, C> callback) {
        context = container.getContext();
        this.container = container;
        this.callback = callback;
    }

    @UiThread
    public void addCombo(C combo) {
        pendingQueue.add(combo);
        // The combo is queued first and polled at once, so it leaves the queue only if it is at
        // the head. While another combo plays and the container is not waiting, the new combo
        // stays queued.
        if (!hasCurrent()) {//空闲
            C poll = pendingQueue.poll();
            setCurrentCombo(poll);
        } else if (waiting) {//等待中，说明此处有空位，直接拿队首combo使用
            C poll = pendingQueue.poll();
            dispatchCombo(poll);
        }
    }

    public void addCombos(List<C> list) {
        // An empty list reports back through the callback at once and queues nothing.
        if (list.isEmpty()) {
            callback.onCombo((CM) this);
            return;
        }
        // The first item goes through addCombo so it can start playback. The rest are appended
        // after it in list order. The removal changes the caller's list.
        C first = list.remove(0);
        addCombo(first);
        pendingQueue.addAll(list);
    }


    private void setCurrentCombo(C combo) {
        uniqueId = combo.getUniqueId();
        senderId = combo.getSenderId();
        showCombo(combo);
    }

    public boolean isCurrent(C combo) {
        return hasCurrent() && uniqueId.equals(combo.getUniqueId());
    }

    public void clearCurrent() {
        // Clearing the id is what makes hasCurrent false, and -1 marks no sender.
        this.uniqueId = "";
        this.senderId = -1;
    }

    public void clearWaitingState() {
        if (waiting) {
            this.waiting = false;
            Logger.d(TAG, "clearWaitingState");
        }
    }

    public void markExiting() {
        this.exiting = true;
    }

    public void clearExitingState() {
        if (exiting) {
            this.exiting = false;
            Logger.d(TAG, "clearExitingState");
        }
    }

    public boolean isExiting() {
        return exiting;
    }

    public boolean hasCurrent() {
        return StringUtils.isNotEmpty(uniqueId);
    }

    public boolean isIdle() {
        return !hasCurrent() && pendingQueue.isEmpty();
    }

    public void delayExit(long delay) {
        Logger.v(TAG, "delayExit:" + delay);
        // Removing the earlier callback first keeps one exit pending, so each call restarts the
        // timer.
        handler.removeCallbacks(exitRunnable);
        handler.postDelayed(exitRunnable, delay);
    }

    public long getExitDelay() {
        return 1000L;
    }

    public void waitOrPlayNext() {
        if (pendingQueue.isEmpty()) {
            // If addCombo runs during this delay, the combo plays at once and dispatchCombo
            // cancels the exit.
            waiting = true;
            delayExit(getExitDelay());
        } else {
            C poll = pendingQueue.poll();
            dispatchCombo(poll);
        }
    }

    public void onExit() {
    }

    private Runnable exitRunnable = new Runnable() {

        @Override
        public void run() {
            onExit();
        }
    };

    private void dispatchCombo(C combo) {
        handler.removeCallbacks(exitRunnable);
        clearWaitingState();
        uniqueId = combo.getUniqueId();
        senderId = combo.getSenderId();
        playCombo(combo);
    }

    public boolean isSenderSelf() {
        return senderId == UserDataManager.getUid();
    }

    @CallSuper
    public void destroy() {
        onDestroy();
        // A null token removes every callback and message on this handler, including a pending
        // exitRunnable.
        handler.removeCallbacksAndMessages(null);
        pendingQueue.clear();
    }


    public abstract void playCombo(C combo);

    public abstract void initView(ViewGroup viewGroup);

    public abstract void showCombo(C combo);

    public abstract void onDestroy();


}
