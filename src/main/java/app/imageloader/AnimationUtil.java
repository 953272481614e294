/*
 * Provides two static helpers that start alpha animations on a view.
 */
package app.imageloader;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class AnimationUtil {

    /**
     * Fades the image from half to full opacity over 200 ms. Clearing first restarts the pulse
     * rather than leaving an earlier animation running. There is no null check on the view.
     */
    public static void pulseImage(ImageView imageView) {
        AlphaAnimation animator = new AlphaAnimation(0.5F, 1F);
        animator.setDuration(200);
        imageView.clearAnimation();
        imageView.startAnimation(animator);
    }

    public static void fadeIn(View view, int duration) {
        // A null view is ignored. The duration is in milliseconds, and the fade from fully
        // transparent to opaque slows toward the end.
        if (view != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(alphaAnimation);
        }
    }
}
