package app.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface for providing animators for showing and hiding views.
 */
public interface VisibilityAnimatorProvider {

    /**
     * Creates an animator that will be used to animate the view when it gets shown.
     *
     * @param container The container view that holds the animating view.
     * @param view The view being shown.
     * @return The animator to be used for the show animation.
     */
    @Nullable
    Animator createAppearAnimator(
            @NonNull ViewGroup container, @NonNull View view);

    /**
     * Creates an animator that will be used to animate the view when it gets hidden.
     *
     * @param container The container view that holds the animating view.
     * @param view The view being hidden.
     * @return The animator to be used for the hide animation.
     */
    @Nullable
    Animator createDisappearAnimator(
            @NonNull ViewGroup container, @NonNull View view);
}
