/*
 * Shows a list of short strings through FastWordViewHolder and forwards a tapped one to the given
 * StringCallback.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import com.netease.cc.main.R
import ui.adapter.BaseListAdapter
import app.recycler2.BindingViewHolder

class FastWordAdapter(var items: MutableList<String>, var onClickFastWordListener: StringCallback) : BaseListAdapter<String>(items) {

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        // Indexes items directly rather than through getItem, so position must be below
        // items.size.
        viewHolder.setItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> = FastWordViewHolder(parent, R.layout.item_lordanor_fast_word_list, onClickFastWordListener)

}
