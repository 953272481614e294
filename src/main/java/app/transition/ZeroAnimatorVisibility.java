package app.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

/**
 * A Visibility transition whose appear and disappear animators only animate
 * the single value 0, so no property of the view is changed.
 */
public final class ZeroAnimatorVisibility extends Visibility {
    
    /**
     * Creates the animator used when the view appears.
     *
     * @param sceneRoot            The root of the transition hierarchy
     * @param view                 The View to be appearing
     * @param startValues          The start values of the transition
     * @param endValues            The end values of the transition
     * @return A ValueAnimator over the single value 0.
     */
    @NonNull
    @Override
    public Animator onAppear(
            @NonNull ViewGroup sceneRoot,
            @NonNull final View view,
            @Nullable TransitionValues startValues,
            @Nullable TransitionValues endValues) {
        // The animator has no target and no update listener, so it changes no view property.
        // Returning it instead of null still gives the transition an animator to run when the view
        // appears.
        return ValueAnimator.ofFloat(0);
    }
    
    /**
     * Creates the animator used when the view disappears.
     *
     * @param sceneRoot   The root of the transition hierarchy
     * @param view        The View being made non-visible.
     * @param startValues The view values before the visibility change
     * @param endValues   The view values after the visibility change
     * @return A ValueAnimator over the single value 0.
     */
    @NonNull
    @Override
    public Animator onDisappear(
            @NonNull final ViewGroup sceneRoot,
            @NonNull final View view,
            @Nullable TransitionValues startValues,
            @Nullable TransitionValues endValues) {
        // The same animator is used when the view disappears, so the view is hidden with no fade
        // or movement.
        return ValueAnimator.ofFloat(0);
    }
}
