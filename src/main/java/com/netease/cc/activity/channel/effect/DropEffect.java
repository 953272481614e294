/*
 * Shows one gift image inside a LinearLayout and moves that whole layout along a curve computed by
 * BezierQuadraticEvaluator, fading it out after 30% progress. The constructor builds and adds an
 * EntGiftView, and setGiftImageInfo hands a GiftModel to it. setDropProperty must be called before
 * playDrop, because createDropAnimator reads the size, the points and the duration from that
 * DropProperty. The layout must also already have LayoutParams, since they are read and changed in
 * place.
 */
package com.netease.cc.activity.channel.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.netease.cc.activity.channel.common.model.GiftModel;

import animation.effect.BezierQuadraticEvaluator;
import animation.effect.DropProperty;

public class DropEffect extends LinearLayout {
    private EntGiftView giftView;

    private DropProperty dropProperty;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public DropEffect(Context context) {
        this(context, null);
    }

    public DropEffect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEffect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addGiftView(context, attrs, defStyleAttr);
    }

    /**
     * The child gets the same attrs and defStyleAttr that were passed to this layout.
     */
    private void addGiftView(Context context, AttributeSet attrs, int defStyleAttr){
        giftView = new EntGiftView(context, attrs, defStyleAttr);
        addView(giftView);
    }


    /**
     * 生成掉落动画
     */
    private ValueAnimator createDropAnimator(View view) {

        // Resizes this layout to the DropProperty size first; setLayoutParams is skipped when the
        // width and height already match.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.width != dropProperty.width || layoutParams.height != dropProperty.height) {
            layoutParams.width = dropProperty.width;
            layoutParams.height = dropProperty.height;
            setLayoutParams(layoutParams);
        }

        // 起始点、控制点、终点
        PointF startPointF = new PointF();
        PointF controlPointF = new PointF();
        PointF endPointF = new PointF();
        startPointF.x = dropProperty.startX;
        startPointF.y = dropProperty.startY;
        // 控制点的位置
        controlPointF.x = dropProperty.controlX;
        controlPointF.y = dropProperty.controlY;
        endPointF.x = dropProperty.endX;
        endPointF.y = dropProperty.endY;

        // The evaluator holds the start, control and end points, and it decides each frame's
        // position; the two PointF values passed to ofObject are the start and control points.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierQuadraticEvaluator(startPointF, controlPointF, endPointF),
                new PointF(dropProperty.startX, dropProperty.startY), new PointF(dropProperty.controlX, dropProperty.controlY));
        valueAnimator.addUpdateListener(new DropPositionListener(view));
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(dropProperty.duration);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        return valueAnimator;
    }

    /**
     * Writes each frame's point to the view's X and Y and fades it. Alpha stays at 1 until 30%
     * progress, then falls linearly to 0 at the end: at fraction 0.65 it is 1 - 0.35 * 10/7 = 0.5.
     */
    public class  DropPositionListener  implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public DropPositionListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            PointF pos = (PointF) valueAnimator.getAnimatedValue();
            view.setX(pos.x);
            view.setY(pos.y);

            // 动画进度超过30%后开始淡出
            float fraction = valueAnimator.getAnimatedFraction();
            if(fraction > 0.3){
                view.setAlpha(1-(fraction-0.3f)*(10.0f/7.0f));
            }
        }
    }

    /**
     * Builds a fresh animator on every call, so each call starts again from the DropProperty start
     * point. The target is this layout, so the whole layout moves, not only the gift image; the
     * returned Animator lets the caller cancel it or add listeners.
     */
    public Animator playDrop() {

        Animator animator = createDropAnimator(this);
        animator.setInterpolator(interpolator);
        animator.setTarget(this);
        animator.start();
        return animator;
    }

    public void setDropProperty(DropProperty dropProperty) {
        this.dropProperty = dropProperty;
    }

    public void setGiftImageInfo(GiftModel gift) {
        if(giftView != null)
            giftView.showGift(gift);
    }
}
