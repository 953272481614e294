/*
 * Runs a 3-2-1 capture countdown: start shows icon 3 and then posts a main-thread tick once a
 * second, and each tick shows the icon for the remaining seconds. At zero the icon is hidden and
 * flashAndFinish either calls the callback directly or first plays a white fade-in and fade-out.
 * The counting flag blocks a second start while a countdown runs. Detaching from the window drops
 * pending ticks. countdownVisible hides the icons for the whole run, and the flash is played only
 * when both countdownVisible and flashEnabled are set.
 */
package com.netease.cc.activity.channel.game.highlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import app.util6.ResHelper;

/**
 * 游戏精彩时刻-截图倒计时动画控件
 */
public class CaptureCountDownView extends FrameLayout {
    public static final int COUNTDOWN_SECONDS = 3;
    // 倒计时图标
    private static final int[] COUNTDOWN_ICONS = {R.drawable.icon_wdf_capture_countdown_1, R.drawable.icon_wdf_capture_countdown_2, R.drawable.icon_wdf_capture_countdown_3};
    private ImageView countdownImage;
    private View infoLayout;
    private boolean counting = false;
    /**
     * Bound to the main looper, so ticks and callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private CountdownCallback callback;
    private int countdown; // 倒计时秒数
    private boolean countdownVisible = true; // 是否显示倒计时动画
    private boolean flashEnabled = false; // 是否启用闪屏

    /**
     * 倒计时结束回调
     */
    public interface CountdownCallback {
        void onCountdownFinished();
    }

    public CaptureCountDownView(Context context) {
        this(context, null);
    }

    public CaptureCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化视图
        inflate(context, R.layout.view_capture_countdown, this);
        infoLayout = findViewById(R.id.info_layout);
        countdownImage = (ImageView)findViewById(R.id.img_countdown);
    }

    /** 是否在倒计时 */
    public boolean isCounting() {
        return counting;
    }

    /** 耗尽倒计时时是否需要有闪屏效果 */
    public void setFlashEnabled(boolean flashEnable) {
        flashEnabled = flashEnable;
    }

    public void start() {
        if (counting) {
            return;
        }

        counting = true;
        countdown = COUNTDOWN_SECONDS;
        // Shown synchronously so the icon is visible before the first posted tick, which shows 3
        // again.
        showCountIcon(COUNTDOWN_SECONDS); // 默认先显示第3张图标

        handler.post(new Runnable() {
            @Override
            public void run() {
                showCountIcon(countdown);
                // Trace: the first tick shows 3 and sets countdown to 2. One second later 2 is
                // shown and countdown becomes 1, then 1 is shown and countdown becomes 0. The last
                // tick hides the icon and finishes, about 3 seconds after start.
                if (countdown > 0) {
                    countdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    flashAndFinish();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are dropped, so an interrupted countdown does not reach flashAndFinish or
        // the callback.
        handler.removeCallbacksAndMessages(null);
        counting = false;
    }

    private void flashAndFinish() {
        // With icons hidden or the flash off, the countdown finishes at once with no animation.
        if (!countdownVisible || !flashEnabled) {
            counting = false;
            callback.onCountdownFinished();
            return;
        }

        // The white background fades from alpha 0 to 1 and back to 0, taking 200 ms each way, 400
        // ms in total.
        setBackgroundColor(ResHelper.getColor2(R.color.white));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeIn.setDuration(200);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeIn).
                before(fadeOut);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // counting clears when the flash ends or the view is detached, so start() is
                // ignored until then.
                counting = false;
                // Restores the transparent background and full alpha so the next countdown's icons
                // are visible again.
                setBackgroundColor(ResHelper.getColor2(R.color.transparent));
                setAlpha(1f);
                if (callback != null) {
                    callback.onCountdownFinished();
                }
            }
        });
    }


    /**
     * @param second 秒数
     */
    private void showCountIcon(int second) {
        // At 0, or when the countdown is hidden, the info layout is hidden instead of loading an
        // icon.
        if (second > 0 && countdownVisible) {
            infoLayout.setVisibility(VISIBLE);
            UiTools.loadImageByRes(countdownImage, COUNTDOWN_ICONS[second - 1]);
        } else {
            infoLayout.setVisibility(GONE);
        }
    }

    public void setCountDownCallback(CountdownCallback listener) {
        callback = listener;
    }

    public void setCountdownVisible(boolean countdownVisible) {
        this.countdownVisible = countdownVisible;
    }
}
