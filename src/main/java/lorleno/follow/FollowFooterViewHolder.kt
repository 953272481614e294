/*
 * Holder for the footer row appended after the recommendation items, with no behaviour of its own.
 */
package lorleno.follow

import android.view.ViewGroup

import app.binding.FollowRecommendFooterBinding

import app.recycler2.BindingViewHolder

class FollowFooterViewHolder(parent: ViewGroup, layoutRes: Int) :
    BindingViewHolder<FollowRecommendFooterBinding>(parent, layoutRes)
