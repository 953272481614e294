/*
 * Flips through its child views automatically while it is both started and shown in a visible
 * window, waiting a per-child delay between flips. start and stop set the started flag, while
 * window visibility and detachment set the visible flag. updateRunning2 combines the two flags and
 * posts or removes the flip runnable only when the combined state changes. Each flip shows the
 * next child and posts itself again, with a delay from the TimeScheduler or 3000 ms when none is
 * set.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

public class FlexViewFlipper extends ViewAnimator {
    private static final String TAG = "FlexViewFlipper";
    private static final boolean DEBUG = true;

    private static final int DEFAULT_FLIP_INTERVAL_MS = 3000;

    /**
     * mRunning holds mVisible && mStarted as it was last applied.
     */
    private boolean mRunning = false;
    private boolean mStarted = false;
    private boolean mVisible = false;
    private TimeScheduler timeScheduler;

    /**
     * Asked once before each flip, with the index and view of the child currently shown.
     */
    public interface TimeScheduler {

        /**
         * 用于获取下一个View翻页的固定时间
         * ps：可用于在特殊的场景下 设置固定时间延时翻页
         *
         * @param currentPosition 当前的位置
         * @param currentView     当前的View
         * @return 当前延时的时间 单位毫秒
         */
        int getDelay(int currentPosition, View currentView);
    }

    public FlexViewFlipper(Context context) {
        super(context);
    }

    public FlexViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the self-posting chain once running has been turned off.
            if (mRunning) {
                showNext();
                scheduleNextFlip();
            }
        }
    };

    private void scheduleNextFlip() {
        final int delay;
        // The delay is requested for the child shown now, so it sets how long that child stays on
        // screen.
        final int currentPosition = getDisplayedChild();
        final View currentView = getCurrentView();
        //如果需要获取不固定的延时时间 在这个地方修改
        if (timeScheduler != null) {
            delay = timeScheduler.getDelay(currentPosition, currentView);
        } else {
            delay = DEFAULT_FLIP_INTERVAL_MS;
        }
        postDelayed(flipRunnable, delay);
    }

    private void refreshRunning() {
        updateRunning2(true);
    }

    private void updateRunning2(boolean flipNow) {
        boolean running = mVisible && mStarted;
        // Acting only on transitions means a repeated start() does not post a second runnable and
        // double the flip rate.
        if (running != mRunning) {
            if (running) {
                scheduleNextFlip();
            } else {
                removeCallbacks(flipRunnable);
            }
            mRunning = running;
        }
        if (DEBUG) {
            Log.d(TAG, "updateRunning() mVisible=" + mVisible
                    + ", mStarted=" + mStarted + ", mRunning=" + mRunning);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        refreshRunning();
    }

    public void stop() {
        mStarted = false;
        refreshRunning();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Makes accessibility services describe this view as a ViewFlipper.
        return ViewFlipper.class.getName();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        refreshRunning();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        updateRunning2(false);
    }

    public void setTimeScheduler(@NonNull TimeScheduler timeScheduler) {
        this.timeScheduler = timeScheduler;
    }
}
