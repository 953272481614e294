package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animation that slides the view in from the bottom with position and opacity changes
 */
public class SlideInFromBottom extends BaseItemAnimation {
    @Override
    public void buildAnimators(View target) {
        AnimatorSet animatorSet = getAnimatorSet();
        // The 300 offset is in pixels, not dp, so the travel looks shorter on denser screens.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(
                target,
                "translationY",
                300.0f,  // Start position (300px below)
                0.0f     // End position (original position)
        ).setDuration(duration);

        // Integer math multiplies first: 700 * 3/2 = 1050 ms, and an odd duration rounds down,
        // e.g. 5 * 3/2 = 7.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                target,
                "alpha",
                0.0f,    // Start with transparent
                1.0f     // End with opaque
        ).setDuration(duration * 3/2);  // Opacity changes 50% slower

        // PLay both animations together
        animatorSet.playTogether(translationY, alpha);
    }
}
