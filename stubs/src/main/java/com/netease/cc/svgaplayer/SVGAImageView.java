// Stand-in for the SVGA player library's SVGAImageView (the library is not served by any
// registry; the renderer is not rebuilt). A real ImageView that plays the SVGADrawable it holds:
// it steps the drawable's frame at the animation's frame rate for the set number of loops and
// reports its events to the app's svga2.SvgaEventListener. It draws no vector content.
package com.netease.cc.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import svga2.SvgaEventListener;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward,
        Clear
    }

    private int loops;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private SvgaEventListener callback;
    private boolean animating;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * XML attributes are ignored in this stub, so loops, clearsAfterStop and fillMode keep their
     * defaults, while the SVGA player library's view reads its loop count, clearsAfterStop and
     * fillMode attributes from the layout.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 or less plays without end.
     */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setCallback(SvgaEventListener callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    /**
     * Plays the held SVGADrawable from its first frame; without one nothing happens.
     */
    public void startAnimation() {
        playFrom(0);
    }

    private void playFrom(int startFrame) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || drawable.getVideoItem() == null) {
            return;
        }
        cancelAnimator();
        SVGAVideoEntity entity = drawable.getVideoItem();
        int frames = Math.max(entity.getFrames(), 1);
        int fps = Math.max(entity.getFPS(), 1);
        drawable.setCleared(false);
        animating = true;
        ValueAnimator current = ValueAnimator.ofInt(startFrame, frames - 1);
        current.setDuration(Math.max(frames - startFrame, 1) * 1000L / fps);
        current.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        current.addUpdateListener(a -> {
            int frame = (Integer) a.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        current.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled || animator != animation) {
                    return;
                }
                animator = null;
                animating = false;
                if (fillMode == FillMode.Backward) {
                    drawable.setCurrentFrame(0);
                } else if (fillMode == FillMode.Clear || clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = current;
        if (callback != null) {
            callback.onStart();
        }
        current.start();
    }

    private void cancelAnimator() {
        ValueAnimator current = animator;
        animator = null;
        if (current != null) {
            current.cancel();
        }
    }

    public void pauseAnimation() {
        cancelAnimator();
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        boolean wasAnimating = animator != null;
        cancelAnimator();
        animating = false;
        if (wasAnimating && callback != null) {
            callback.onCancel();
        }
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(clear);
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCleared(false);
        drawable.setCurrentFrame(frame);
        if (andPlay) {
            playFrom(frame);
        }
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || drawable.getVideoItem() == null) {
            return;
        }
        int frames = drawable.getVideoItem().getFrames();
        int frame = (int) (frames * percentage);
        stepToFrame(frame >= frames && frame > 0 ? frames - 1 : frame, andPlay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }
}
