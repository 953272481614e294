/*
 * Shows a DemandSubTag that is already chosen, and on a tap of the whole row asks
 * DemandTagViewModel to unselect it.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import app.binding.ItemFindTeammateSelectedTagListBinding
import app.recycler2.BindingViewHolder
import com.netease.cc.main.zenrator.model.DemandSubTag
import com.netease.cc.main.zenrator.model.DemandTagViewModel

class SelectedSubTagViewHolder(parent: ViewGroup, layoutRes: Int, private val demandTagsViewModel: DemandTagViewModel) : BindingViewHolder<ItemFindTeammateSelectedTagListBinding>(parent, layoutRes) {


    override fun onItemBound(data: Any?) {
        super.onItemBound(data)
        if (data is DemandSubTag) {
            binding.tagText.run {
                text = data.subTag

            }
            // The listener sits on the container rather than on the text and always passes false,
            // so a tap here can only clear the selection.
            binding.container.setOnClickListener {
                demandTagsViewModel.selectSubTag(data, false)
            }
        }
    }

}
