/*
 * Shows remaining time by cropping a bundled bitmap from its left edge, ticking once a second on a
 * main-thread handler. loadBitmap decodes the source image, and setTotalTime and setCurrentTime
 * seed the countdown. Both setters call stopCountdown, so startCountdown must come after them.
 * Each tick crops the bitmap to a width proportional to currentTime/totalTime, rounded up to one
 * of seven fixed dp widths, reports the time to the listener and schedules the next tick. release
 * recycles the bitmap and disables the handler.
 */
package com.netease.cc.solnenia.controller.disco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cc.solnenia.R;

import handler.MainHandler;

/** 蹦迪时长进度倒计时 */
public class DiscoCountdownView extends AppCompatImageView {

    private int totalTime = 0;

    /**
     * Decremented once per tick, and ticks are posted 1000 ms apart, so it counts seconds.
     */
    private int currentTime = 0;

    // 裁剪进度图时使用的宽度阈值(dp)
    private static final int THRESHOLD_DP_6 = 6;

    private static final int THRESHOLD_DP_13 = 13;

    private static final int THRESHOLD_DP_21 = 21;

    private static final int THRESHOLD_DP_30 = 30;

    private static final int THRESHOLD_DP_39 = 39;

    private static final int THRESHOLD_DP_50 = 50;

    private static final int THRESHOLD_DP_58 = 58;

    private Bitmap bitmap;

    /**
     * Width of the last crop; 0 until the first crop, so the first tick always sets an image.
     */
    private int visibleWidth = 0;

    private final MainHandler handler = new MainHandler();

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the count has passed below zero, the runnable stops rescheduling itself.
            if (currentTime < 0) {
                return;
            }

            clipBitmap(currentTime);

            if(countdownListener!=null){
                countdownListener.onTick(currentTime);
                // At zero the listener gets onTick(0) and then onFinished. The count then becomes
                // -1, and the one further post returns at the guard above.
                if (currentTime == 0) {
                    countdownListener.onFinished();
                }
            }

            currentTime--;
            // The countdown reschedules itself even when no listener is set.
            handler.postDelayed(this, 1000);
        }
    };

    public DiscoCountdownView(Context context) {
        super(context);

    }

    public DiscoCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void clipBitmap(int currentTime) {
        if (currentTime < 0) {
            return;
        }
        if (bitmap != null) {
            // Proportional crop width. Example: a 174px bitmap, totalTime 300 and currentTime 100
            // give 58px.
            int width2 = (int) ((float) bitmap.getWidth() / totalTime * currentTime);
            int viewWidth;
            // Rounds the width up to the next dp threshold. At density 3 the thresholds are 18,
            // 39, 63 … px, so 58px becomes 63px.
            if (width2 <= 6 * getResources().getDisplayMetrics().density) {
                viewWidth = (int) (THRESHOLD_DP_6 * getResources().getDisplayMetrics().density);
            } else if (width2 <= 13 * getResources().getDisplayMetrics().density) {
                viewWidth = (int) (THRESHOLD_DP_13 * getResources().getDisplayMetrics().density);

            } else if (width2 <= 21 * getResources().getDisplayMetrics().density) {
                viewWidth = (int) (THRESHOLD_DP_21 * getResources().getDisplayMetrics().density);

            } else if (width2 <= 30 * getResources().getDisplayMetrics().density) {
                viewWidth = (int) (THRESHOLD_DP_30 * getResources().getDisplayMetrics().density);

            } else if (width2 <= 39 * getResources().getDisplayMetrics().density) {
                viewWidth = (int) (THRESHOLD_DP_39 * getResources().getDisplayMetrics().density);

            } else if (width2 <= 50 * getResources().getDisplayMetrics().density) {
                viewWidth = (int) (THRESHOLD_DP_50 * getResources().getDisplayMetrics().density);

            } else {
                viewWidth = (int) (THRESHOLD_DP_58 * getResources().getDisplayMetrics().density);
            }

            // Keeps the crop within the source bitmap, which Bitmap.createBitmap requires.
            if (viewWidth > bitmap.getWidth()) {
                viewWidth = bitmap.getWidth();
            }

            // A new bitmap is created only when the rounded width changes, so a countdown makes at
            // most seven crops instead of one per second.
            if (visibleWidth != viewWidth) {
                visibleWidth = viewWidth;
                setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, viewWidth, bitmap.getHeight()));
            }
        }
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        handler.disable();
    }

    /**
     * Recycles any earlier bitmap before decoding a fresh one; call this before startCountdown,
     * because clipBitmap does nothing while bitmap is null.
     */
    public void loadBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_audio_hall_disco_countdown);

    }

    /**
     * The handler is enabled before the first tick is posted, and that tick shows the current time
     * at once instead of after a second.
     */
    public void startCountdown() {
        handler.enable();
        handler.post(tickRunnable);
    }

    public void stopCountdown() {
        handler.disable();
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        stopCountdown();
    }

    private CountdownListener countdownListener;

    public interface CountdownListener {

        void onTick(int currentTime);

        void onFinished();
    }

    public void setOnCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        stopCountdown();
    }

}
