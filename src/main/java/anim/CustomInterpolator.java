package anim;

import android.view.animation.Interpolator;

/**
 * A spring: the value overshoots its end and settles on it in damped swings. factor is the length
 * of one swing as a fraction of the animation; smaller values swing faster.
 */
public class CustomInterpolator implements Interpolator {

    private final float factor;

    public CustomInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
