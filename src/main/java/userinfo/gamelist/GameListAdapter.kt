/*
 * Adapter that binds GameListItem entries to GameListViewHolder rows inflated from
 * item_select_game_list, giving the same click listener to every holder it creates.
 */
package userinfo.gamelist

import android.view.ViewGroup
import com.netease.cc.sytavex.R
import app.recycler2.BaseRecyclerAdapter
import app.recycler2.BindingViewHolder
import com.netease.cc.userinfo.user.model.GameListItem

class GameListAdapter(val listener: GameClickListener) :
        BaseRecyclerAdapter<GameListItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return GameListViewHolder(parent, R.layout.item_select_game_list, listener)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // Rendering is left to the holder through setItem.
        holder.setItem(getItem(position))
    }
}
