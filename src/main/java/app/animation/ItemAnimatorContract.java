package app.animation;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface that defines the contract for item animators
 */
public interface ItemAnimatorContract {

    /**
     * Prepares the view for removal animation
     * @param view The view to be removed
     */
    void prepareForRemove(RecyclerView.ViewHolder view);

    /**
     * Prepares the view for addition animation
     * @param view The view to be added
     */
    void prepareForAdd(RecyclerView.ViewHolder view);

    /**
     * Animates the removal of a view
     * @param view The view to be removed
     * @param listener The listener of the animation
     */
    void animateRemove(RecyclerView.ViewHolder view, ViewPropertyAnimatorListener listener);

    /**
     * Animates the addition of a view
     * @param view The view to be added
     * @param listener The listener of the animation
     */
    void animateAdd(RecyclerView.ViewHolder view, ViewPropertyAnimatorListener listener);
}
