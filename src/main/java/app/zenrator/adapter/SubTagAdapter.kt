/*
 * Lists each DemandSubTag as a tag that can be switched on and off. Every row gets a
 * SubTagViewHolder with the item_find_teammate_tag_list layout and the shared DemandTagViewModel,
 * which records selection changes.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import com.netease.cc.main.R
import com.netease.cc.main.zenrator.model.DemandSubTag
import com.netease.cc.main.zenrator.model.DemandTagViewModel
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter

class SubTagAdapter(private val demandTagsViewModel: DemandTagViewModel) : BaseListAdapter<DemandSubTag>() {

    override fun onBindViewHolder(viewholder: BindingViewHolder<*>, position: Int) {
        viewholder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> = SubTagViewHolder(parent, R.layout.item_find_teammate_tag_list, demandTagsViewModel)

}
