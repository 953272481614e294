/*
 * Shows one DemandSubTag whose highlight follows its selected flag, and a tap asks
 * DemandTagViewModel to flip that flag.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import app.binding.FindTeammateTagListItemBinding
import app.recycler2.BindingViewHolder
import com.netease.cc.main.zenrator.model.DemandSubTag
import com.netease.cc.main.zenrator.model.DemandTagViewModel

class SubTagViewHolder(parent: ViewGroup, layoutRes: Int, private val demandTagsViewModel: DemandTagViewModel) : BindingViewHolder<FindTeammateTagListItemBinding>(parent, layoutRes) {

    override fun onItemBound(data: Any?) {
        super.onItemBound(data)
        if (data is DemandSubTag) {
            binding.tagText.run {
                text = data.subTag
                isSelected = data.selected
                setOnClickListener {
                    // The flag is read at tap time, not at bind time: a selected tag asks for
                    // false and an unselected one asks for true.
                    demandTagsViewModel.selectSubTag(data, !data.selected)
                }
            }
        }
    }

}
