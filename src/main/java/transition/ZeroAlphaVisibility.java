package transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Visibility transition that returns ValueAnimator.ofFloat(0) for both appearing and disappearing
 * views. That animator has a single value and touches no view property, alpha included. The
 * transition framework therefore still runs appear and disappear handling, but nothing about the
 * view itself visibly animates. It requires API 21.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class ZeroAlphaVisibility extends Visibility {
    @NonNull
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return ValueAnimator.ofFloat(0);
    }

    @NonNull
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return ValueAnimator.ofFloat(0);
    }
}
