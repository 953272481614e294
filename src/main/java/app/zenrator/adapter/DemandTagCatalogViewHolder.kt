/*
 * Shows one TagCatalog as a text item whose selected state follows the model, and reports a tap to
 * DemandTagViewModel.selectCatalog.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import app.binding.ItemDenmandCatalogListBinding
import app.recycler2.BindingViewHolder
import com.netease.cc.main.zenrator.model.DemandTagViewModel
import com.netease.cc.main.zenrator.model.TagCatalog

class DemandTagCatalogViewHolder(parent: ViewGroup, layoutRes: Int, private val demandTagsViewModel: DemandTagViewModel) : BindingViewHolder<ItemDenmandCatalogListBinding>(parent, layoutRes) {

    override fun onItemBound(data: Any?) {
        super.onItemBound(data)
        // Data of any other type leaves the view as it was, including the text and listener from
        // an earlier bind.
        if (data is TagCatalog) {
            binding.tvItem.run {
                text = data.gamename
                // Selected state is set again on each bind, so a recycled row does not keep
                // another row's highlight.
                isSelected = data.isSelected
                setOnClickListener {
                    demandTagsViewModel.selectCatalog(data)
                }
            }
        }
    }

}
