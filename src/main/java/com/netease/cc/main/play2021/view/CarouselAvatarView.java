/*
 * Shows a row of overlapping round avatars and rotates new ones in on a timer. setAvatars fills a
 * circular URL queue and inflates one child per visible slot. start posts carouselTask, which
 * takes the queue head, puts it back at the tail, passes it to addAvatar and reposts itself after
 * 2000 ms. addAvatar moves child 0, which onLayout places rightmost, to the end of the child list
 * with the new image, then animates animatedOffset so the row slides one slot while the new avatar
 * fades in and the far one fades out. stop and detaching cancel the animation and disable the
 * handler.
 */
package com.netease.cc.main.play2021.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.widget.RoundRectFrameLayout;

import handler.MainHandler;

import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class CarouselAvatarView extends ViewGroup {

    private static final int CAROUSEL_DURATION_MS = 1000;
    /**
     * Negative start position: the first laid-out child begins 10.4 dp left of the view's left
     * edge.
     */
    private static final int START_OFFSET = DensityUtil.dpToPxScreen(-10.4f);

    private final MainHandler handler = new MainHandler(Looper.getMainLooper());
    private float overlapRatio;
    private int visibleCount;
    /**
     * Horizontal shift added to every child in onLayout; the animation drives it from 0 to one
     * overlap step, and it keeps its last value until the next animation starts.
     */
    private int animatedOffset;
    private LayoutInflater inflater;

    private ValueAnimator offsetAnimator;

    /**
     * Holds every URL from setAvatars in a queue sized to the list; each poll is followed by an
     * offer, so the queue stays full and acts as a ring.
     */
    public LinkedBlockingQueue<String> avatarQueue;

    public CarouselAvatarView(Context context) {
        this(context, null);
    }

    public CarouselAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        overlapRatio = 0.7f;
        visibleCount = 3;
    }

    public void addAvatar(String url) {
        if (visibleCount <= 0) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // With only the visibleCount children from setAvatars, one extra child is inflated first,
        // so the row keeps visibleCount + 1 children and the spare one can fade in and out.
        if (getChildCount() <= visibleCount) {
            RoundRectFrameLayout child =
                    (RoundRectFrameLayout) inflater.inflate(R.layout.view_avater_carousel, this, false);
            ImageView iv_avatar = child.findViewById(R.id.iv_avatar);
            ImgLoadUtils.displayWithDefaultPlaceholder(url, iv_avatar);
            addView(child, 0);
        }
        if (getChildCount() > visibleCount) {
            final View movedView = getChildAt(0);
            // Moving child 0 to the end of the child list turns it from the rightmost into the
            // leftmost position, where it starts transparent and receives the new image.
            movedView.setAlpha(0f);
            removeView(movedView);
            addView(movedView);
            ImageView iv_avatar = movedView.findViewById(R.id.iv_avatar);
            ImgLoadUtils.displayWithDefaultPlaceholder(url, iv_avatar);
            final View nextView = getChildAt(0);
            // Animates the offset by one overlap step of the new child 0; e.g. width 100 px and
            // ratio 0.7 give 0 to 70 px, the gap between neighbours in onLayout.
            offsetAnimator = ValueAnimator.ofInt(0, (int) (nextView.getMeasuredWidth() * overlapRatio));
            offsetAnimator.setDuration(CAROUSEL_DURATION_MS);
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int offset = (int) animation.getAnimatedValue();
                    CarouselAvatarView.this.animatedOffset = offset;
                    long duration = animation.getDuration();
                    float progress = animation.getCurrentPlayTime() / (float) duration;
                    movedView.setAlpha(progress);
                    nextView.setAlpha(1f - progress);
                    requestLayout();
                }
            });
            offsetAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Also runs when the animation is cancelled, so a new addAvatar or stop snaps
                    // the outgoing view hidden and the incoming one fully shown.
                    nextView.setAlpha(0f);
                    movedView.setAlpha(1f);
                }
            });
            offsetAnimator.start();
        }
    }

    public void setAvatars(ArrayList<String> urlList, int visibleCount) {
        if (urlList == null) {
            return;
        }
        // Once any animation exists, the call only cancels it and returns without replacing the
        // avatars.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            return;
        }

        final int count = urlList.size();
        if (count == 0) {
            return;
        }

        avatarQueue = new LinkedBlockingQueue<>(count);
        avatarQueue.addAll(urlList);

        this.visibleCount = visibleCount;

        removeAllViews();
        // Needs visibleCount no larger than the list size, since urlList.get(i) is read for every
        // slot; each pass also rotates the queue so its head becomes the first URL not yet shown,
        // e.g. 5 URLs and 3 slots leave the fourth URL at the head.
        for (int i = 0; i < this.visibleCount; i++) {
            RoundRectFrameLayout child =
                    (RoundRectFrameLayout) inflater.inflate(R.layout.view_avater_carousel, this, false);
            ImageView iv_avatar = child.findViewById(R.id.iv_avatar);
            ImgLoadUtils.displayWithDefaultPlaceholder(urlList.get(i), iv_avatar);
            addView(child);
            avatarQueue.offer(avatarQueue.poll());
        }
    }

    /**
     * 开始轮播
     */
    public void start() {
        // Stops first, so a restart never leaves a running animation or a pending task behind; the
        // handler is then re-enabled and the task posted.
        stop();
        if (!handler.isEnabled()) {
            handler.enable();
        }
        handler.post(carouselTask);
    }

    /**
     * 停止轮播
     */
    public void stop() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        handler.disable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Lays out from the last index down: the last child starts at START_OFFSET +
        // animatedOffset at full width, and each lower index sits one overlap step further right,
        // so with width 100 px and ratio 0.7 the lefts are 0, 70 and 140 px past the start; higher
        // indices draw on top.
        int startLeft = START_OFFSET + animatedOffset;
        int startRight = startLeft;
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (i == childCount - 1) {
                startRight = startLeft + childWidth;
            } else {
                startRight = (int) (startRight + childWidth * overlapRatio);
            }
            child.layout(startLeft, 0, startRight, childHeight);
            startLeft = (int) (startLeft + childWidth * overlapRatio);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        int maxChildHeight = 0;
        int childWidth = 0;
        int childHeight = 0;
        int realWidth = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // measure
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            if (i < visibleCount) {
                if (i == 0) {
                    realWidth += childWidth;
                } else {
                    realWidth += (int) (childWidth * overlapRatio);
                }
            }
            maxChildHeight = Math.max(maxChildHeight, childHeight);
        }
        int measuredWidth = widthMode == MeasureSpec.EXACTLY
                ? widthSize
                : realWidth + childWidth * 2;
        int measuredHeight = heightMode == MeasureSpec.EXACTLY
                ? heightSize
                : maxChildHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private final Runnable carouselTask = new Runnable() {
        @Override
        public void run() {
            if (avatarQueue == null) {
                return;
            }
            String poll = avatarQueue.poll();
            if (poll == null) {
                return;
            }

            avatarQueue.offer(poll);
            addAvatar(poll);
            // Clears other pending posts before rescheduling, so only one carouselTask is queued
            // at a time.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 2000);
        }
    };
}
