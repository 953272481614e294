/*
 * Shows a list of strings as game info rows, with one GameInfoViewHolder for each row.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import com.netease.cc.main.R
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter
import java.util.ArrayList

class GameInfoAdapter(var items: ArrayList<String>) : BaseListAdapter<String>(items) {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        viewHolder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // itemCount is read when a holder is created, so the holder keeps that count even if the
        // list changes later.
        return GameInfoViewHolder(parent, R.layout.item_find_lordanor_game_info_list, itemCount)
    }

}
