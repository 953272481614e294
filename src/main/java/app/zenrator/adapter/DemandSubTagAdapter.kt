/*
 * Lists DemandSubTag items as tags that are already chosen. Every row gets a
 * SelectedSubTagViewHolder that holds the shared DemandTagViewModel, so a tap on a row is reported
 * back to that model.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import com.netease.cc.main.R
import com.netease.cc.main.zenrator.model.DemandSubTag
import com.netease.cc.main.zenrator.model.DemandTagViewModel
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter

class DemandSubTagAdapter(private val demandTagsViewModel: DemandTagViewModel) : BaseListAdapter<DemandSubTag>() {

    override fun onBindViewHolder(viewholder: BindingViewHolder<*>, position: Int) {
        viewholder.setItem(getItem(position))
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> = SelectedSubTagViewHolder(parent, R.layout.item_find_teammate_selected_tag_list, demandTagsViewModel)

}
