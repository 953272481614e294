/*
 * Lists game role models and picks the holder from each model's viewType: 2 gives a banner card,
 * any other value a role card. The editable flag reaches role holders only when they are created,
 * so changing it affects only holders made after the change.
 */
package gamerole

import android.view.ViewGroup
import app.recycler2.BaseRecyclerAdapter
import app.recycler2.BindingViewHolder
import cc.netease.com.userinfo.R
import com.netease.cc.activity.user.GameRoleBindingModel

class GameRoleAdapter(var editable: Boolean) : BaseRecyclerAdapter<GameRoleBindingModel>() {
  override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
    viewHolder.setItem(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
    return if (viewType == 2) {
      BannerHolder(parent, R.layout.user_info_game_card)
    } else {
      GameRoleBindingHolder(parent, R.layout.user_info_game_role_item, editable)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // A null item counts as view type 0 and so gets a role card holder.
    val m = getItem(position) ?: return 0
    return m.viewType
  }
}
