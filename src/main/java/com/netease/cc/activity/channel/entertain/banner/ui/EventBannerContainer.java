/*
 * Shows one event message at a time in the shared banner container, using a single reused
 * EntTopEventMsgView. showEventMsg sizes and fills the view, attaches it and slides it in from the
 * right over 350 ms. One second after it arrives, an overflowing message text is scrolled left,
 * and the hide is scheduled after whichever is longer: 3 s or the scroll time. The hide slides out
 * either the whole view (shadow mode) or only its inner layout. animationListener then resets
 * offsets, detaches the view and fires onBannerEmpty. updatePadding combines hasShadow and
 * innerOffset into the left padding.
 */
package com.netease.cc.activity.channel.entertain.banner.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.ui.common.AppContext2;
import executor.ThreadUtil;
import app.ui.common.DensityUtil;
import android.animation.AnimatorListenerAdapter;
import app.util6.ResHelper;
import app.banner.GiftBannerTracker;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.entertain.banner.view.EntTopEventMsgView;
import com.netease.cc.channel.R;
import com.netease.cc.util.ViewUtils;

import roomevent.EventMsgClickListener;

import topbanner.TopBannerEventController;

public class EventBannerContainer {

    private static final String TAG = "EventBannerViewContaine";

    private RelativeLayout container;
    private EntTopEventMsgView eventView;
    private EntCommonBannerContainer.ContainerCallback callback;
    /**
     * Scroll speed is 30 dp per second, converted to pixels once.
     */
    private static final int pixelsPerSecond = DensityUtil.dpIntToPx(30);
    private static final int defaultPaddingLeft = ResHelper.getDimensionPixelOffset2(R.dimen.room_top_banner_event_padding_left);


    /**
     * True in compact mode. It picks the centred, shadowed layout and the full-view slide-out.
     */
    private boolean hasShadow = false;
    /**
     * Left offset in pixels past the rank list, set by the parent container. It is used as the
     * padding and subtracted from the inner banner width.
     */
    private int innerOffset = 0;


    public EventBannerContainer(RelativeLayout container, EntCommonBannerContainer.ContainerCallback callback,
                                EventMsgClickListener eventCallback) {
        this.callback = callback;
        this.container = container;
        eventView = new EntTopEventMsgView(container.getContext(), R.layout.layout_ent_top_banner_event);
        eventView.setEventMsgClickListener(eventCallback);
    }

    public void clearCallback() {
        callback = null;
    }

    public void detachWithShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        eventView.setVisibility(View.GONE);
        container.removeView(eventView);
        updatePadding();
    }

    /**
     * Only the flag is stored here. The padding is not recomputed until updatePadding runs, for
     * example through setPaddingOffset.
     */
    public void setShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    public void setPaddingOffset(int offset) {
        this.innerOffset = offset;
        updatePadding();
    }

    private void updatePadding() {
        if (eventView == null) {
            return;
        }
        int paddingLeft;
        if (hasShadow) {
            eventView.setBgShadow(true);
            // In shadow mode, the padding centres a DEFAULT_WIDTH-wide banner on the screen,
            // ignoring innerOffset.
            paddingLeft = ViewUtils.getScreenWidth(AppContext2.getContext()) / 2 - TopBannerEventController.DEFAULT_WIDTH / 2;
        } else {
            eventView.setBgShadow(false);
            paddingLeft = innerOffset;
        }
        // setPadding is skipped when the value is unchanged, to avoid needless relayouts.
        if (eventView.getPaddingLeft() != paddingLeft) {
            eventView.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    public void showEventMsg(EventMsgObj msgObj) {
        // A null message is reported as empty immediately so the caller can show the next item.
        if (msgObj == null) {
            if (callback != null) {
                callback.onBannerEmpty();
            }
            return;
        }
        // The inner banner gets the screen width less the rank offset, for example 1080 − 300 =
        // 780 px.
        eventView.setInnerBannerWidth(ViewUtils.getScreenWidth(AppContext2.getContext()) - innerOffset);
        eventView.updateEventMsg(msgObj);
        attachEventView();
        slideInEvent();
        GiftBannerTracker.trackRuleExpose(msgObj.msg_name);
    }

    private void hideBanner() {
        if (hasShadow) {
            slideOutWithShadow();
        } else {
            slideOutInner();
        }
    }

    private void attachEventView() {
        if (eventView.getParent() != null) {
            if (eventView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) eventView.getParent();
                parent.removeView(eventView);
            }
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(eventView, lp);
    }

    private void scheduleAutoHide() {
        final int msgAnimWidth = eventView.getTvAnimWidth();
        int delay = 0;
        // A negative width from getTvAnimWidth means no scrolling, so only the 3000 ms minimum
        // applies.
        if (msgAnimWidth >= 0) {
            delay = animateMsgScroll(msgAnimWidth);
        }
        // At density 3 the speed is 90 px/s. A 450 px overflow scrolls for 5000 ms and hides after
        // 5000 ms, while a 90 px overflow scrolls for 1000 ms and still waits 3000 ms.
        ThreadUtil.runOnUiThreadDelayed(() -> hideBanner(), Math.max(3000, delay));
    }

    private void slideOutWithShadow() {
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(eventView, "X", 0, -ViewUtils.getScreenWidth(AppContext2.getContext()));
        slideOut.setDuration(350);
        slideOut.addListener(animationListener);
        slideOut.start();
    }

    private void slideOutInner() {
        // Without shadow, only the inner layout slides left by its own width, so the padding area
        // is not animated.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(eventView.getInnerLayout(), "X", 0, -eventView.getInnerLayout().getWidth());
        slideOut.setDuration(350);
        slideOut.addListener(animationListener);
        slideOut.start();
    }


    private AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            eventView.setVisibility(View.GONE);
            // The inner layout and message text are moved back to their start positions, so the
            // next message begins unscrolled.
            eventView.getInnerLayout().setX(0);
            eventView.getMsgTv().setX(defaultPaddingLeft);
            container.removeView(eventView);
            if (callback != null) {
                callback.onBannerEmpty();
            }
        }
    };

    private void slideInEvent() {
        eventView.setVisibility(View.VISIBLE);
        eventView.setX(ViewUtils.getScreenWidth(AppContext2.getContext()));
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(eventView, "X", ViewUtils.getScreenWidth(AppContext2.getContext()), 0);
        slideIn.setDuration(350);
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The message stays still for one second after arriving before the text scroll
                // starts and the hide timer begins.
                ThreadUtil.runOnUiThreadDelayed(() -> scheduleAutoHide(), 1000);
            }
        });
        slideIn.start();
    }

    private int animateMsgScroll(int animWidth) {

        // The scroll time is the width divided by the speed, in ms. A width of 0 gives 0, so no
        // animation is started and the caller falls back to 3000 ms.
        int time = animWidth * 1000 / pixelsPerSecond;
        if (time <= 0) {
            return 0;
        }

        // The text moves from the default left padding to −animWidth at constant speed, exposing
        // the hidden tail of the message.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(eventView.getMsgTv(), "X",
                defaultPaddingLeft, -animWidth);
        objectAnimator.setDuration(time);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        return time;
    }

}
