/*
 * Shows each label string as one GameRoleLabelViewHolder cell, inflated from the label layout, and
 * passes the string to the holder through setItem.
 */
package app.ixtaria

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter
import com.netease.cc.sytavex.R

class GameRoleLabelAdapter : BaseListAdapter<String>() {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        viewHolder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return GameRoleLabelViewHolder(parent, R.layout.item_game_role_detail_list_label)
    }
}
