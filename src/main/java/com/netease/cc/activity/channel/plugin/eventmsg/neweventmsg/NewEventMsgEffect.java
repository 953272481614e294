/*
 * Slides one event message across the screen from right to left at constant speed. createView
 * builds the NewEventMsgView and stores it as animationView; setupAnimation then measures it,
 * builds the animator and starts it. Duration depends on the travel distance, the screen width
 * plus the view width, at a base speed of one screen width per 6 s for danmu or per 10 s
 * otherwise. Start, a single step callback once the view is fully on screen, and end are reported
 * to the effect listener. Ordering between effects follows the wrapped messages' priority.
 */
package com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.effect.EffectAnimation;
import app.util6.ResHelper;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import roomevent.EventMsgClickListener;

/**
 * 业务逻辑写在这里，比如显示的时间长短，显示的位置，动画，等等
 */
public class NewEventMsgEffect extends EffectAnimation implements Comparable<NewEventMsgEffect> {

    private static final int FAST_DURATION_MS = 6 * 1000;
    private static final int SLOW_DURATION_MS = 10 * 1000;

    /**
     * Stays null-safe for ordering and printing, since compareTo and toString both check it.
     */
    private EventMsgObj msg;
    private Context context;
    private EventMsgClickListener listener;
    private ObjectAnimator animator;
    /**
     * Chooses the faster base speed when true; setDanmu can change it later.
     */
    private boolean danmu = true;
    /**
     * Makes the step callback fire once per run.
     */
    private boolean triggered = false;
    /**
     * View width in px recorded by startAnimation, so setDanmu can recompute the duration; it
     * stays 0 until then.
     */
    private int distance = 0;

    public NewEventMsgEffect(Context context, boolean danmu, EventMsgObj msg, EventMsgClickListener listener) {
        this.context = context;
        this.danmu = danmu;
        this.msg = msg;
        this.listener = listener;
    }

    /**
     * Scales the base time by the full travel distance. Example: screen 1080 px, danmu on, view
     * 540 px gives 6000 / 1080 ≈ 5.56 ms per px, times 1620 px ≈ 9000 ms.
     */
    private int calcDuration(int dmWidthPx) {
        int totalDuration = danmu ? FAST_DURATION_MS : SLOW_DURATION_MS;
        int screenWidth = ResHelper.getScreenWidth();

        float perPixelDuration = totalDuration * 1.0f / screenWidth;
        return (int) ((screenWidth + dmWidthPx) * perPixelDuration);
    }

    private void startAnimation(final int dmWidthPx) {
        final int width = ResHelper.getScreenWidth();
        final int duration = calcDuration(dmWidthPx);

        distance = dmWidthPx;
        // Starts just off the right edge and ends just off the left edge, at minus view width. For
        // example, 1080 to -540 for a 540 px view.
        animator = ObjectAnimator.ofFloat(animationView, "translationX", width, -dmWidthPx);

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (triggered) {
                    return;
                }
                if (effectListener != null) {
                    float value = Float.valueOf(animation.getAnimatedValue().toString());
                    // The threshold width - dmWidthPx is where the view's right edge meets the
                    // screen's right edge, so the step fires once the view is fully visible, for
                    // example at 540 for a 540 px view on 1080.
                    if (value <= width - dmWidthPx) {
                        triggered = true;
                        effectListener.onEffectStep((int) value);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (effectListener != null) {
                    effectListener.onEffectEnd(animationView);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (effectListener != null) {
                    effectListener.onEffectStart(animationView);
                }
            }
        });
    }

    @Override
    public void setupAnimation() {
        // Requires createView to have run first, since the width is read from the view it stored.
        if (animationView == null) {
            return;
        }
        startAnimation(((NewEventMsgView)animationView).getDanMuWidth());
        start();
    }

    @Override
    public View createView() {
        NewEventMsgView eventMsgView = new NewEventMsgView(context, msg);
        eventMsgView.setEventMsgClickListener(listener);
        animationView = eventMsgView;
        return eventMsgView;
    }

    @Override
    public void start() {
        // Needs the animator built by setupAnimation; it is not null-checked here.
        animator.start();
    }

    @Override
    public int compareTo(NewEventMsgEffect another) {
        // Only two NewEventMsgObj messages are compared by priority; any other pair counts as
        // equal.
        if (msg != null && msg instanceof NewEventMsgObj
                && another != null
                && another.msg != null
                && another.msg instanceof NewEventMsgObj) {
            return ((NewEventMsgObj)msg).compareTo((NewEventMsgObj) another.msg);
        }
        return 0;
    }

    public void setDanmu(boolean danmu) {
        this.danmu = danmu;
        // Before setupAnimation there is no animator, so only the flag changes and the new speed
        // is used once the animator is built.
        if (animator != null) {
            int duration = calcDuration(distance);
            animator.setDuration(duration);
        }
    }

    @Override
    public String toString() {
        return String.format("NewEventMsgEffect_%s", msg != null ? msg.toString() : "");
    }
}
