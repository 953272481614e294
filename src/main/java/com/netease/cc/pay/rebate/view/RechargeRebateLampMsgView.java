/*
 * Rotates a list of short messages in one text line and opens the current message's scheme when it
 * is tapped. setData resets to the first message, and showCurrentLamp either shows a single
 * message directly or starts a fade-out and posts a switch message for 2000ms later. The
 * main-thread handler advances lampIndex on that message and calls showCurrentLamp again, which
 * keeps the cycle going. When the fade-out ends, its listener writes the text for lampIndex and
 * plays the fade-in. releaseAnimations stops the cycle until setData is called again.
 */
package com.netease.cc.pay.rebate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import com.netease.cc.pay.R;
import com.netease.cc.pay.rebate.model.RechargeLampInfoModel;
import com.netease.cc.util.CcSchemeParseHelper;

public class RechargeRebateLampMsgView extends RelativeLayout {


    /**
     * Despite the names, showAnimator slides the text up from 15dp below into place while fading
     * it in over 200ms, and hideAnimator slides it 15dp higher while fading it out over 100ms.
     */
    public AnimatorSet showAnimator = new AnimatorSet();
    public AnimatorSet hideAnimator = new AnimatorSet();
    public View lampLayout;
    public TextView lampContentView;
    public RechargeLampInfoModel lampInfo;
    /**
     * Wrapped back to 0 only in showCurrentLamp; the handler increments it without a bound.
     */
    public int lampIndex = 0;
    /**
     * Set by releaseAnimations and cleared by setData; it blocks the fade-in the hide listener
     * would otherwise start.
     */
    private boolean lampReleased = false;


    public RechargeRebateLampMsgView(Context context) {
        this(context, null);
    }

    public RechargeRebateLampMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_recharge_rebate_lamp_view, this);
        lampLayout = findViewById(R.id.layout_lamp);
        lampContentView = findViewById(R.id.tv_lamp_content);

        int offset = DensityUtil.dpToPx(AppContext2.getApplication(), 15.0F);
        ObjectAnimator hidSlide = ObjectAnimator.ofFloat(lampContentView, "translationY", offset, 0);
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(lampContentView, "alpha", 0f, 1f);
        ObjectAnimator showSlide = ObjectAnimator.ofFloat(lampContentView, "translationY", 0, -offset);
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(lampContentView, "alpha",  1f, 0f);

        showAnimator.playTogether(hidSlide, hideAlpha);
        hideAnimator.playTogether(showSlide, showAlpha);

        hideAnimator.setDuration(100);
        showAnimator.setDuration(200);

        // Cancelling a running set also delivers onAnimationEnd, so a hide cut short still swaps
        // in the text for lampIndex and starts the show, unless releaseAnimations has run.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After releaseAnimations the show must not start again.
                if (lampContentView != null && !lampReleased) {
                    lampInfo.setLampContent(lampContentView, lampIndex);
                    showAnimator.start();
                }
            }
        });


        lampLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lampInfo == null) {
                    return;
                }

                // lampIndex is advanced before the 100ms fade-out, so a tap during the fade-out
                // opens the URL of the incoming message rather than the one still on screen.
                if ((v.getContext() instanceof Activity) && StringUtils.isNotEmpty(lampInfo.getLampClickUrl(lampIndex))) {
                    CcSchemeParseHelper.openScheme((Activity) getContext(), lampInfo.getLampClickUrl(lampIndex));
                }
            }
        });
    }


    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SWITCH) {
                lampIndex++;
                showCurrentLamp();
            }
            return false;
        }
    });

    private static final int MSG_SWITCH = 0;


    public void releaseAnimations() {
        // The flag is set before cancelling, because cancelling the hide set still runs its end
        // listener, which would otherwise start the fade-in again.
        lampReleased = true;
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setData(RechargeLampInfoModel model) {
        if (model == null || model.getLampSize() == 0) {
            handler.removeCallbacksAndMessages(null);
            setVisibility(GONE);
            lampLayout.setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        lampLayout.setVisibility(VISIBLE);
        this.lampInfo = model;
        lampReleased = false;
        // Restarting at 0 means the first call fades out whatever text is currently shown and then
        // fades in message 0.
        lampIndex = 0;
        showCurrentLamp();
    }

    private void showCurrentLamp() {
        if (lampInfo == null || lampInfo.getLampSize() == 0) {
            return;
        }

        // A single message is written directly, with no animation and no switch message scheduled.
        if (lampInfo.getLampSize() == 1) {
            lampInfo.setLampContent(lampContentView, 0);
        } else {
            // For example, with 3 messages the handler raises the index to 3, and it wraps here to
            // 0.
            if (lampIndex >= lampInfo.getLampSize()) {
                lampIndex = 0;
            }
            // Pending messages are removed so that only one switch is outstanding. Both sets are
            // cancelled before the hide is restarted, and the next switch comes 2000ms after the
            // fade-out starts.
            handler.removeCallbacksAndMessages(null);

            hideAnimator.cancel();
            showAnimator.cancel();
            hideAnimator.start();
            handler.sendEmptyMessageDelayed(MSG_SWITCH, 2000);
        }
    }
}
