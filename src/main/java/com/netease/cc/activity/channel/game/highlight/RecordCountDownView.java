/*
 * Recording countdown view. startRecording runs a 6 s ValueAnimator that drains the ring from
 * level 100 to 0, along with a separate 1 s handler tick that counts the seconds text down from 5.
 * The animator's start reports onRecordStart. Its end hides the recording text, reports
 * onRecordEnd and clears the recording flag. Detaching cancels the animator and ticks and resets
 * the counter.
 */
package com.netease.cc.activity.channel.game.highlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.AnimatorHelper;

import app.ui.progress.RoundProgressDrawable;

/**
 * 游戏精彩时刻-录制倒计时控件
 */

public class RecordCountDownView extends LinearLayout {
    private static final int RECORD_DURATION_MS = 6000; // 录制动画
    private static final int COUNTDOWN_START = 5; // 倒计时开始秒数
    private static final int TICK_MS = 1000; // 一次倒计时
    private static final String TAG = "GameHighlight_RECORD";
    private View layoutCountdown;
    private TextView secondsText, recordingText; // 秒倒计时，录制中文字
    private RoundProgressDrawable ringDrawable; // 录制中圆形背景drawable
    private ValueAnimator animator; // 录制动画
    /**
     * Shared with tickRunnable and reset to 5 after each run or detach.
     */
    private int remainingSeconds = COUNTDOWN_START;
    private RecordListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from startRecording until the animator ends. It is cleared after onRecordEnd, so
     * isRecording is still true inside that callback.
     */
    private boolean recording = false;

    public interface RecordListener {
        void onRecordEnd();

        void onRecordStart();
    }

    public RecordCountDownView(Context context) {
        this(context, null);

    }

    public RecordCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_highlight_countdown, this);
        layoutCountdown = findViewById(R.id.layout_countdown);
        recordingText = findViewById(R.id.tv_recording);
        secondsText = findViewById(R.id.tv_ring_second);
        ringDrawable = new RoundProgressDrawable();
        layoutCountdown.setBackground(ringDrawable);
    }

    public boolean isRecording() {
        return recording;
    }

    /** 开始录屏倒计时，总时长6s */
    public void startRecording() {
        recording = true;
        // A new animator is built on each call, taking the ring level from 100 to 0 over 6000 ms.
        animator = ValueAnimator.ofInt(100, 0).setDuration(RECORD_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ringDrawable.setLevel(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.info(TAG, "record count end");
                recordingText.setVisibility(GONE);
                if (listener != null) {
                    listener.onRecordEnd();
                }
                recording = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Shows the starting value, 5, when the animation begins.
                secondsText.setText(remainingSeconds + ""); // 秒倒计时
                recordingText.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onRecordStart();
                }
            }
        });
        animator.start();
        // The first tick comes one second after the start.
        handler.postDelayed(tickRunnable, TICK_MS);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            // Trace: ticks at 1 to 5 s show 4, 3, 2, 1 and 0. The tick at 6 s makes the counter −1
            // and stops, which lines up with the 6000 ms ring.
            if (secondsText != null && remainingSeconds >= 0) {
                secondsText.setText(remainingSeconds + "");
            }
            if (remainingSeconds >= 0) {
                handler.postDelayed(this, TICK_MS); // 每秒触发一次
            } else {
                // Stops posting and leaves the counter at 5 for the next recording.
                remainingSeconds = COUNTDOWN_START; // 重置倒计时以在下次录制时使用
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorHelper.cancelAnimator(animator);
        handler.removeCallbacksAndMessages(null);
        // Also resets the counter when an interrupted tick loop could not reach its own reset.
        remainingSeconds = COUNTDOWN_START; // 重置倒计时以在下次录制时使用
    }

    public void setRecordListener(RecordListener recordListener) {
        this.listener = recordListener;
    }
}
