/*
 * Lists TagCatalog entries. Each row gets a DemandTagCatalogViewHolder built from
 * item_denmand_catalog_list and the shared DemandTagViewModel, so a tapped catalog is reported
 * back to that model.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import com.netease.cc.main.R
import com.netease.cc.main.zenrator.model.DemandTagViewModel
import com.netease.cc.main.zenrator.model.TagCatalog
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter

class DemandTagsCatalogAdapter(private val demandTagsViewModel: DemandTagViewModel) : BaseListAdapter<TagCatalog>() {

    override fun onBindViewHolder(viewholder: BindingViewHolder<*>, position: Int) {
        // The holder checks the item's type itself, so the value from getItem is passed on
        // unchecked.
        viewholder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> = DemandTagCatalogViewHolder(parent, R.layout.item_denmand_catalog_list, demandTagsViewModel)

}
