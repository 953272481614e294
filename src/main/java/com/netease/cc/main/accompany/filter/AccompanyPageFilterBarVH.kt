/*
 * Renders a filter bar row in one of two styles, chosen by the bound AccompanyPageItem. With a
 * selected filter it shows reset text in blue with the selected icon; otherwise it shows the plain
 * title and normal icon. Both the icon and the title post StateHolder(1) on the default EventBus,
 * leaving any reaction to its subscribers.
 */
package com.netease.cc.main.accompany.filter

import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.binding.AccompanyFilterBarBinding
import app.recycler2.BindingViewHolder
import app.state.StateHolder
import app.util6.ResHelper
import com.netease.cc.main.R
import com.netease.cc.main.accompany.model.AccompanyPageItem
import org.greenrobot.eventbus.EventBus

class AccompanyPageFilterBarVH (
    binding: AccompanyFilterBarBinding
) : BindingViewHolder<AccompanyFilterBarBinding>(binding), LifecycleObserver {
    /**
     * If the item is not an AccompanyPageItem, the views are left untouched and keep whatever
     * style the recycled holder last showed.
     */
    override fun onItemBound(item: Any?) {
        if (item is AccompanyPageItem) {
            if (item.hasSelectedFilter) {
                binding.filterTitle.text = ResHelper.getString4(R.string.text_accompany_page_filter_reset)
                binding.filterTitle.setTextColor(ResHelper.getColor2(R.color.color_0069ff))
                binding.filterIcon.setBackgroundResource(R.drawable.icon_accompany_page_filter_selected)
            } else {
                binding.filterTitle.text = ResHelper.getString4(R.string.text_accompany_page_filter_title)
                binding.filterTitle.setTextColor(ResHelper.getColor2(R.color.color_222222))
                binding.filterIcon.setBackgroundResource(R.drawable.icon_accompany_page_filter_normal)
            }
        }
        // The click listeners are set again on every bind, whatever type the item is.
        binding.filterIcon.setOnClickListener(::onFilterClick)
        binding.filterTitle.setOnClickListener(::onResetClick)
    }

    private companion object {
        // The icon and the title both post the same filter event.
        private fun onFilterClick(v: View) {
            EventBus.getDefault().post(StateHolder(1))
        }
        private fun onResetClick(v: View) {
            EventBus.getDefault().post(StateHolder(1))
        }
    }
}
