/*
 * Animates RecyclerView item changes by sliding and fading. Added items start a quarter of their
 * height lower and transparent, then rise into place; removed items sink and fade out.
 */
package animation2

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.widget.recyclerview.animator.BaseItemAnimator

open class AlphaSlideItemAnimator : BaseItemAnimator {
    constructor() : super() {}
    constructor(interpolator: Interpolator) : super() {
        setInterpolator(interpolator)
    }

    override fun prepareAddState(viewHolder: RecyclerView.ViewHolder) {
        // For a 200px row, the item starts 50px below its final position.
        viewHolder.itemView.translationY = viewHolder.itemView.height * 0.25f
        viewHolder.itemView.alpha = 0.0f
    }

    override fun animateAddImpl(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(getAddDuration())
            .setInterpolator(getInterpolator()).setListener(AddListener(viewHolder))
            .setStartDelay(getAddDelay(viewHolder)).start()
    }

    override fun animateRemoveImpl(viewHolder: RecyclerView.ViewHolder) {
        // Removal mirrors the add start state and uses the remove duration and each holder's
        // remove delay.
        viewHolder.itemView.animate().translationY(viewHolder.itemView.height * 0.25f)
            .alpha(0.0f).setDuration(getRemoveDuration())
            .setInterpolator(getInterpolator())
            .setListener(RemoveListener(viewHolder))
            .setStartDelay(getRemoveDelay(viewHolder))
            .start()
    }
}
