package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flies a picture from one place on screen to another: the view takes the size of the first
 * rect and is laid over it, then moves and scales onto the second, and hides when it lands. An
 * empty target rect shrinks it away at the screen's top left corner.
 */
public class FlyAnimHelper {

    private static final long DURATION = 500L;

    private long duration = DURATION;
    private AnimatorSet animatorSet;
    private Runnable pendingStart;

    public FlyAnimHelper(Context context) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void fly(final View view, final Rect fromRect, final Rect toRect) {
        reset(view);
        if (view == null || fromRect.isEmpty()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = fromRect.width();
            params.height = fromRect.height();
            view.setLayoutParams(params);
        }
        view.setVisibility(View.VISIBLE);
        // The view is measured at its new size on the next layout pass, so the flight starts after it.
        pendingStart = () -> start(view, fromRect, toRect);
        view.post(pendingStart);
    }

    private void start(final View view, Rect fromRect, Rect toRect) {
        pendingStart = null;
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        int[] origin = new int[2];
        view.getLocationOnScreen(origin);
        // Screen position of the view without any translation, so rects map to translations.
        float baseX = origin[0] - view.getTranslationX();
        float baseY = origin[1] - view.getTranslationY();
        view.setPivotX(0);
        view.setPivotY(0);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromRect.left - baseX, toRect.left - baseX),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromRect.top - baseY, toRect.top - baseY),
                ObjectAnimator.ofFloat(view, View.SCALE_X, (float) fromRect.width() / width, (float) toRect.width() / width),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, (float) fromRect.height() / height, (float) toRect.height() / height));
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Stops a flight, started or about to start, and puts the view back, hidden and unscaled, at
     * its own place.
     */
    public void reset(View view) {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (view != null) {
            if (pendingStart != null) {
                view.removeCallbacks(pendingStart);
                pendingStart = null;
            }
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setVisibility(View.GONE);
        }
    }
}
