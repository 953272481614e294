/*
 * Callback contract for animating RecyclerView item removal and addition. Each kind has a Starting
 * hook per holder and an animate method that reports through the supplied AnimatorListener.
 */
package animation3;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface ItemAnimator {

    void onRemoveStarting(@NotNull RecyclerView.ViewHolder holder);
    void onAddStarting(@NotNull RecyclerView.ViewHolder holder);

    void animateRemove(@NotNull RecyclerView.ViewHolder holder, @NotNull Animator.AnimatorListener callback);
    void animateAdd(@NotNull RecyclerView.ViewHolder holder, @NotNull Animator.AnimatorListener callback);

}
