package app.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Base class for item animations
 * Animations are added to the same AnimatorSet and run together
 */
public abstract class BaseItemAnimation {
    /**
     * At the default of 700 ms, the subclasses' alpha runs for 700 * 3/2 = 1050 ms.
     */
    private static final int DEFAULT_DURATION = 700;
    // Default duration in milliseconds
    public long duration = DEFAULT_DURATION;
    // Animation composition container
    private AnimatorSet animatorSet;

    public BaseItemAnimation() {
        // Initial set; each runAnimation call replaces it with a fresh set before building animators.
        this.animatorSet = new AnimatorSet();
    }


    /**
     * Gets the animation composition container
     * @return The AnimatorSet used to compose animations
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * Sets the pivot point to the center of the view
     */
    public void centerPivot(View target) {
        // Uses the measured size, so the pivot is 0,0 if the view has not been measured yet.
        target.setPivotX(target.getMeasuredWidth() / 2.0f);
        target.setPivotY(target.getMeasuredHeight() / 2.0f);
    }

    /**
     * Sets the duration for the animation
     * @param duration Animation duration in milliseconds
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Runs the animation on the specified view
     * Sets up pivot point, builds animators and starts them
     * @param target The view to animate
     */
    public void runAnimation(View target) {
        // The pivot is set before the animators are built and the set is started last, so
        // buildAnimators only has to add to the set.
        centerPivot(target);
        animatorSet = new AnimatorSet();
        buildAnimators(target);
        animatorSet.start();
    }

    /**
     * Abstract method to be implemented by subclasses
     * Should add desired animations to the AnimatorSet
     * @param target The view to build animations for
     */
    public abstract void buildAnimators(View target);
}
