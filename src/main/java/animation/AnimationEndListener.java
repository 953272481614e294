package animation;

import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

/**
 * A listener for both kinds of animation, for callers that act only when one ends: override
 * onAnimationEnd(Animator) for an Animator, or onAnimationEnd(Animation) for a view Animation.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
