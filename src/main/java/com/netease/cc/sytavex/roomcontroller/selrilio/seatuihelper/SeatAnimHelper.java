/*
 * Drives highlight effects for one seat. Two triggers start either an enter/exit scale animation
 * or a one-shot pulse on highlightView, show selectedView, and schedule hide messages on a
 * main-looper Handler. setBadgeOffsetX and setBadgeOffsetY use their int argument as a delay in
 * milliseconds, and each call restarts its own hide timer, so repeated calls extend the effect.
 * Animators are built lazily on first use, and onDetach drops all pending messages.
 */
package com.netease.cc.sytavex.roomcontroller.selrilio.seatuihelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;
import com.netease.cc.sytavex.roomcontroller.selrilio.view.SeatSvgaView;

import javax.inject.Inject;

import anim.AnimatorGroup;
import app.badge.BadgeAnchor;
import sytavex.seat.helper.SeatHelperRegistry;
import seatui.BaseSeatUIHelper;

@SeatUIScope
public class SeatAnimHelper extends BaseSeatUIHelper implements BadgeAnchor {

    /**
     * Message ids for the two hide timers. Each hide step hides selectedView only when the other
     * timer is no longer pending, so one trigger cannot cut the other short.
     */
    public static final int MSG_HIDE_SELECTED = 1;
    public static final int MSG_HIDE_HIGHLIGHT = 2;

    public View selectedView;
    public View highlightView;
    public View anchorIconLayout;
    public SeatSvgaView svgaView;

    public AnimatorGroup enterAnimSet;
    public AnimatorGroup exitAnimSet;
    public AnimatorGroup pulseAnimSet;

    /**
     * Bound to the main looper, so hide steps touch views on the UI thread whichever thread
     * scheduled them.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_SELECTED) {
                if (!messageHandler.hasMessages(MSG_HIDE_HIGHLIGHT)) {
                    selectedView.setVisibility(View.GONE);
                }
            } else if (msg.what == MSG_HIDE_HIGHLIGHT) {
                if (!messageHandler.hasMessages(MSG_HIDE_SELECTED)) {
                    selectedView.setVisibility(View.GONE);
                }
                // In this class, MSG_HIDE_HIGHLIGHT is sent only by setBadgeOffsetX after
                // createEnterAnimators has run, so exitAnimSet exists here.
                exitAnimSet.getAnimatorSet().start();
            }
            return false;
        }
    });

    public SeatHelperRegistry seatPresenter;

    @Inject
    public SeatAnimHelper(ViewGroup group, SeatHelperRegistry seatPresenter, View view, int positionIndex) {
        super(group, seatPresenter, view, positionIndex);
        this.seatPresenter = seatPresenter;
        // Views are looked up at construction; the animators that target them are built later, on
        // the first trigger.
        bindViews(group, view);
    }

    @Override
    public void bindViews(ViewGroup group, View view) {
        super.bindViews(group, view);
        selectedView = view.findViewById(R.id.iv_anim_selected);
        highlightView = view.findViewById(R.id.iv_anim_highlight);
        anchorIconLayout = view.findViewById(R.id.anchor_icon_layout);
        svgaView = view.findViewById(R.id.seat_svga_view);
    }

    /**
     * The view on this seat that plays a gift's seat effect.
     */
    public SeatSvgaView getSvgaView() {
        return svgaView;
    }

    @Override
    public View getIconAnchorView() {
        return anchorIconLayout;
    }

    @Override
    public View getSelfView() {
        return rootView;
    }

    @Override
    public void setBadgeOffsetX(int offsetX) {
        // Both groups are built together, so checking either keeps them paired.
        if (enterAnimSet == null || exitAnimSet == null) {
            createEnterAnimators();
        }
        // Enter starts only when it is not running and the highlight is hidden, so a repeat call
        // during a highlight just re-arms the timer. For example, a call with 3000 followed by
        // another call with 3000 one second later hides the highlight 4 seconds after the first
        // call.
        if (!enterAnimSet.getAnimatorSet().isRunning() && highlightView.getVisibility() == View.GONE) {
            enterAnimSet.getAnimatorSet().start();
        }
        messageHandler.removeMessages(MSG_HIDE_HIGHLIGHT);
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_HIGHLIGHT, offsetX);
        selectedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBadgeOffsetY(int offsetY) {
        if (pulseAnimSet == null) {
            createPulseAnimator();
        }
        // The pulse starts only if it is idle, selectedView is hidden, and no enter highlight is
        // running or visible, so the pulse never overlaps the enter highlight.
        if (!pulseAnimSet.getAnimatorSet().isRunning() && selectedView.getVisibility() == View.GONE) {
            if (enterAnimSet == null || (!enterAnimSet.getAnimatorSet().isRunning() && highlightView.getVisibility() == View.GONE)) {
                pulseAnimSet.getAnimatorSet().start();
            }
        }
        messageHandler.removeMessages(MSG_HIDE_SELECTED);
        messageHandler.sendEmptyMessageDelayed(MSG_HIDE_SELECTED, offsetY);
        selectedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // An empty seat clears both effect views at once before the seat state is updated.
        if (seatModel == null) {
            selectedView.setVisibility(View.GONE);
            highlightView.setVisibility(View.GONE);
        }
        updateSeatState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending hide messages are removed so that none fires against the views after detach.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        clearSeatState();

        if (seatModel != null) {
            seatModel.setOnSelectChangeListener(null);
        }
    }

    public void createEnterAnimators() {
        enterAnimSet = new AnimatorGroup();
        exitAnimSet = new AnimatorGroup();
        ObjectAnimator animEnterX = ObjectAnimator.ofFloat(highlightView, "scaleX", 1.0f, 1.16f);
        ObjectAnimator animEnterY = ObjectAnimator.ofFloat(highlightView, "scaleY", 1.0f, 1.16f);
        enterAnimSet.addAnimators(animEnterX, animEnterY);

        AnimatorSet animatorSet = new AnimatorSet();
        // The nested set plays the two scale animators. enterAnimSet's own set plays that nested
        // set together with the alpha hold, and the isRunning checks rely on that.
        animatorSet.playTogether(enterAnimSet.getAnimators());
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On start the highlight is shown at full alpha and the default state view is
                // hidden for the duration of the highlight.
                highlightView.setVisibility(View.VISIBLE);
                highlightView.setAlpha(1.0f);
                defaultStateView.setVisibility(View.GONE);
            }

        });
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());


        // Keeps alpha at 1.0 for the 400 ms the scale-up takes.
        ObjectAnimator animEnterAlpha = ObjectAnimator.ofFloat(highlightView, "alpha", 1.0f, 1.0f);
        animEnterAlpha.setDuration(400);

        enterAnimSet.getAnimatorSet().playTogether(animEnterAlpha, animatorSet);

        // Exit fades the highlight from 1 to 0 and scales it from 1.16 back to 1.0 over 400 ms.
        ObjectAnimator animExitAlpha = ObjectAnimator.ofFloat(highlightView, "alpha", 1.0f, 0f);
        ObjectAnimator animExitX = ObjectAnimator.ofFloat(highlightView, "scaleX", 1.16f, 1.0f);
        ObjectAnimator animExitY = ObjectAnimator.ofFloat(highlightView, "scaleY", 1.16f, 1.0f);
        exitAnimSet.addAnimators(animExitAlpha, animExitX, animExitY);
        exitAnimSet.getAnimatorSet().playTogether(exitAnimSet.getAnimators());
        exitAnimSet.getAnimatorSet().setDuration(400);
        exitAnimSet.getAnimatorSet().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                highlightView.setVisibility(View.GONE);
                // Alpha is reset after hiding so the next enter or pulse starts fully visible.
                highlightView.setAlpha(1.0f);
                onHighlightFinished();
            }
        });
    }

    public void createPulseAnimator() {
        pulseAnimSet = new AnimatorGroup();
        // Over 800 ms the pulse fades 0.8 to 1 to 0 while scaling up to 1.16 and back to 1.0.
        ObjectAnimator animPulseAlpha = ObjectAnimator.ofFloat(highlightView, "alpha", 0.8f, 1.0f, 0f);
        ObjectAnimator animPulseX = ObjectAnimator.ofFloat(highlightView, "scaleX", 1.0f, 1.16f, 1.0f);
        ObjectAnimator animPulseY = ObjectAnimator.ofFloat(highlightView, "scaleY", 1.0f, 1.16f, 1.0f);
        pulseAnimSet.addAnimators(animPulseAlpha, animPulseX, animPulseY);
        pulseAnimSet.getAnimatorSet().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When a highlight-hide timer is pending, the enter highlight owns the view, so
                // the view is left visible.
                if (!messageHandler.hasMessages(MSG_HIDE_HIGHLIGHT)) {
                    highlightView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                highlightView.setAlpha(1.0f);
                highlightView.setVisibility(View.VISIBLE);
            }
        });
        pulseAnimSet.getAnimatorSet().setDuration(800);
        pulseAnimSet.getAnimatorSet().setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimSet.getAnimatorSet().playTogether(pulseAnimSet.getAnimators());
    }
}
