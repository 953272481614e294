/*
 * Lists GameInfo entries, creating a GameInfoHolder from one layout for every row and passing each
 * row its item; there is only one view type.
 */
package gamerole

import android.view.ViewGroup
import app.recycler2.BaseRecyclerAdapter
import app.recycler2.BindingViewHolder
import cc.netease.com.userinfo.R
import com.netease.cc.activity.user.GameInfo

class GameInfoAdapter : BaseRecyclerAdapter<GameInfo>() {
  override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
    viewHolder.setItem(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
    return GameInfoHolder(parent, R.layout.user_info_game_info_item)
  }
}
