/*
 * Shows plain tag strings, one TagTextViewHolder per string, with a single view type and no extra
 * rows.
 */
package tags

import android.view.ViewGroup
import ui.adapter.BaseListAdapter
import app.recycler2.BindingViewHolder
import com.netease.cc.sytavex.R

class TagListAdapter : BaseListAdapter<String>() {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        viewHolder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return TagTextViewHolder(parent, R.layout.item_first_tags)
    }

}
