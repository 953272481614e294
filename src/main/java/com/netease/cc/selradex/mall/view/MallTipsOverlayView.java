/*
 * Shows a text tip over the mall screen in two modes: a persistent tip with a progress bar that
 * takes clicks, or a brief tip without it that fades out by itself. Both modes share hideRunnable
 * on a main-thread Handler, and each show or hide cancels any pending run so an earlier timer
 * cannot fade a newer tip early. Every show method ignores empty content.
 */
package com.netease.cc.selradex.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.cc.selradex.R;
import com.netease.cc.utils.anim.AnimUtils;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

public class MallTipsOverlayView extends FrameLayout {

    /**
     * Auto-hide delay in milliseconds.
     */
    private static final int DEFAULT_DURATION = 400;

    private TextView tipsText;

    private ProgressBar progressBar;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fades out only while still visible, so a tip already hidden by hide() is not faded again.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if ( getVisibility() == View.VISIBLE ) {
                AnimUtils.fadeOut(MallTipsOverlayView.this, 150L, 0L);
            }
        }
    };

    public MallTipsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_game_mall_purchage_tips, this, true);

        tipsText = findViewById(R.id.tv_tips);
        progressBar = findViewById(R.id.progressbar);

        setVisibility(View.GONE);
    }

    /**
     * Cancels any pending auto-hide so this tip stays until hide() is called; being clickable
     * makes the overlay consume touches aimed at views beneath it.
     */
    public void showTips(String content) {
        if (StringUtils.isNotEmpty(content)) {
            handler.removeCallbacks(hideRunnable);
            progressBar.setVisibility(View.VISIBLE);
            tipsText.setText(content);
            tipsText.setVisibility(View.VISIBLE);
            if (getVisibility() != View.VISIBLE) {
                AnimUtils.fadeIn(this, 150L, 0L);
            }
            setClickable(true);
        }
    }

    public void showResTips(int resId) {
        showTips(ResHelper.getString4(resId));
    }

    public void showTipsAutoHide(String content) {
        showTipsDuration(content, DEFAULT_DURATION);
    }
    public void showResTipsAutoHide(int resId) {
        showResTipsDuration(resId, DEFAULT_DURATION);
    }

    public void showTipsDuration(String content, int duration) {
        if (StringUtils.isNotEmpty(content)) {
            progressBar.setVisibility(View.GONE);
            tipsText.setText(content);
            tipsText.setVisibility(View.VISIBLE);
            if (getVisibility() != View.VISIBLE) {
                AnimUtils.fadeIn(this, 150L, 0L);
            }

            // Not clickable, so touches reach the views beneath while the brief tip shows.
            setClickable(false);

            handler.removeCallbacks(hideRunnable);
            // E.g. showTipsAutoHide starts a 400 ms timer, and a second call within that time
            // restarts it from zero.
            handler.postDelayed(hideRunnable, duration);
        }
    }

    public void showResTipsDuration(int resId, int duration) {
        showTipsDuration(ResHelper.getString4(resId), duration);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (getVisibility() == View.VISIBLE) {
            AnimUtils.fadeOut(this, 150L, 0L);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Keeps a pending fade from running after the view has left the window.
        handler.removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

}
