// Stand-in for the SVGA player library's CcSVGADrawable (the library is not served by any
// registry; the renderer is not rebuilt): an SVGADrawable that steps through its own frames.
package com.netease.cc.svgaplayer;

import android.animation.ValueAnimator;

public class CcSVGADrawable extends SVGADrawable {

    private ValueAnimator animator;

    public CcSVGADrawable(SVGAVideoEntity videoItem) {
        super(videoItem);
    }

    public void startAnimation() {
        stopAnimation();
        SVGAVideoEntity entity = getVideoItem();
        if (entity == null || entity.getFrames() <= 0 || entity.getFPS() <= 0) {
            return;
        }
        setCleared(false);
        animator = ValueAnimator.ofInt(0, entity.getFrames() - 1);
        animator.setDuration(entity.getFrames() * 1000L / entity.getFPS());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> setCurrentFrame((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
