/*
 * Shows each GameInfo of a role's detail list as a GameInfoViewHolder row, which in turn lists
 * that entry's labels; binding only passes the item through setItem.
 */
package app.ixtaria

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter
import com.netease.cc.activity.user.GameInfo
import com.netease.cc.sytavex.R

class GameRoleGameAdapter : BaseListAdapter<GameInfo>() {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        viewHolder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return GameInfoViewHolder(parent, R.layout.item_game_role_detail_list)
    }
}
