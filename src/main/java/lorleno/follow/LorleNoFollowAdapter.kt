/*
 * Lists follow recommendations plus one extra footer row at the end. The count reports the base
 * count plus one, the last position gets the footer type, and only real positions are bound to an
 * item.
 */
package lorleno.follow

import android.view.ViewGroup

import com.netease.cc.main.R
import com.netease.cc.main.follow.FollowRecommend

import app.recycler2.BindingViewHolder

import ui.adapter.BaseListAdapter

class LorleNoFollowAdapter : BaseListAdapter<FollowRecommend>() {

    companion object {
        const val VIEW_TYPE_FOOTER = 1
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        // The footer sits at the position equal to the base count, so this guard skips it. For
        // example, with 3 items, positions 0-2 are bound and position 3 stays a static footer.
        if (position < super.getItemCount()) {
            viewHolder.setItem(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return if (viewType == VIEW_TYPE_FOOTER) FollowFooterViewHolder(
            parent,
            R.layout.item_follow_recommend_footer
        )
        else LorleNoFollowViewHolder(
            parent,
            R.layout.item_lorleno_follow_recommend,
            false
        )
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Every other position uses type 0, which onCreateViewHolder builds as a recommendation
        // row with animateOnFollow set to false.
        return if (position == super.getItemCount()) VIEW_TYPE_FOOTER else 0
    }
}
