/*
 * Animates the drawable between a rectangle in screen coordinates and its fit-centre position
 * inside this view. startTransform runs a 300ms animator that moves fraction from 0 to 1 on the
 * way in, or from 1 to 0 on the way out. onDraw interpolates a box between the two rectangles and
 * draws the image centre-cropped into it. finishTransform returns to normal drawing and notifies
 * both listeners; it runs at once, without animation, when transforms are off, there is no
 * drawable, or the rectangle is empty.
 */
package com.netease.cc.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 从缩略图位置平滑放大到全屏（transformIn），或从全屏缩回缩略图位置（transformOut）的 ImageView。
 * 缩略图位置是屏幕坐标。
 */
public class SmoothImageView extends ImageView {

    /**
     * STATE_TRANSFORM_IN and STATE_TRANSFORM_OUT are also the values passed to OnTransformListener
     * on completion.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    private static final long DURATION = 300;

    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface StatusListener {
        void onStatusChanged(Status status);
    }

    public interface OnTransformListener {
        /**
         * @param status 1 放大结束，2 缩回结束
         */
        void onTransformComplete(int status);
    }

    /**
     * Thumbnail bounds in screen coordinates; kept after a transform, so later calls without a
     * rectangle reuse it.
     */
    private final Rect originalRect = new Rect();
    private final RectF drawRect = new RectF();
    private boolean transformEnabled = true;
    private int state = STATE_NORMAL;
    /**
     * Progress from thumbnail (0) to full view (1), read by lerp in onDraw.
     */
    private float fraction;
    private OnTransformListener onTransformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalRect.set(locationX, locationY, locationX + width, locationY + height);
    }

    public void setOriginalRect(int width, int height, int left, int top) {
        setOriginalInfo(width, height, left, top);
    }

    public void setOnTransformListener(OnTransformListener listener) {
        onTransformListener = listener;
    }

    public void setTransformEnabled(boolean enabled) {
        transformEnabled = enabled;
    }

    public int getState() {
        return state;
    }

    public void transformIn() {
        startTransform(STATE_TRANSFORM_IN, null);
    }

    public void transformOut() {
        startTransform(STATE_TRANSFORM_OUT, null);
    }

    public void transformIn(Rect from, StatusListener listener) {
        transformFrom(from, listener);
    }

    public void transformOut(Rect to, StatusListener listener) {
        transformTo(to, listener);
    }

    public void transformFrom(Rect from, StatusListener listener) {
        if (from != null) {
            originalRect.set(from);
        }
        startTransform(STATE_TRANSFORM_IN, listener);
    }

    public void transformTo(Rect to, StatusListener listener) {
        if (to != null) {
            originalRect.set(to);
        }
        startTransform(STATE_TRANSFORM_OUT, listener);
    }

    private void startTransform(final int transformState, final StatusListener listener) {
        // Skipping the animator still goes through finishTransform, so callers are notified either
        // way.
        if (!transformEnabled || getDrawable() == null || originalRect.isEmpty()) {
            finishTransform(transformState, listener);
            return;
        }
        // Set before the animator starts so that onDraw switches from super.onDraw to the
        // interpolated drawing.
        state = transformState;
        ValueAnimator animator = transformState == STATE_TRANSFORM_IN
                ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishTransform(transformState, listener);
            }
        });
        animator.start();
    }

    private void finishTransform(int transformState, StatusListener listener) {
        // fraction is left as is; it is unused while state is STATE_NORMAL.
        state = STATE_NORMAL;
        invalidate();
        if (onTransformListener != null) {
            onTransformListener.onTransformComplete(transformState);
        }
        if (listener != null) {
            listener.onStatusChanged(transformState == STATE_TRANSFORM_IN ? Status.STATE_IN : Status.STATE_OUT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // A zero intrinsic size would make the scales below divide by zero, so such drawables use
        // normal drawing.
        if (state == STATE_NORMAL || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            super.onDraw(canvas);
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // 起点：缩略图在本视图内的位置；终点：图片 fit-center 的位置
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Subtracting the view's screen position turns the thumbnail rectangle into view
        // coordinates.
        float startLeft = originalRect.left - location[0];
        float startTop = originalRect.top - location[1];
        float fitScale = Math.min(getWidth() / dw, getHeight() / dh);
        float endWidth = dw * fitScale;
        float endHeight = dh * fitScale;
        float endLeft = (getWidth() - endWidth) / 2f;
        float endTop = (getHeight() - endHeight) / 2f;
        // Worked case: a 1080x1920 view at the screen origin, a 1000x500 image and a 200x200
        // thumbnail at (100, 300). Fit scale 1.08 gives an end box of 1080x540 at top 690, and at
        // fraction 0.5 the box is (50, 495, 690, 865).
        drawRect.set(lerp(startLeft, endLeft), lerp(startTop, endTop),
                lerp(startLeft + originalRect.width(), endLeft + endWidth),
                lerp(startTop + originalRect.height(), endTop + endHeight));
        // 缩略图是 center-crop，动画中按当前框 center-crop 绘制
        float scale = Math.max(drawRect.width() / dw, drawRect.height() / dh);
        int save = canvas.save();
        // For the 640x370 box above, scale is max(0.64, 0.74) = 0.74, so the 740x370 image is
        // centred and its sides are clipped off.
        canvas.clipRect(drawRect);
        canvas.translate(drawRect.centerX() - dw * scale / 2f, drawRect.centerY() - dh * scale / 2f);
        canvas.scale(scale, scale);
        // The drawable's bounds are swapped for its intrinsic size while drawing and then
        // restored, so the bounds used by normal drawing stay in place.
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, (int) dw, (int) dh);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        canvas.restoreToCount(save);
    }

    private float lerp(float from, float to) {
        return from + (to - from) * fraction;
    }
}
