/*
 * Shows plain strings as tags, making one TextHolder per item from a single tag layout;
 * GameInfoHolder fills it with a GameInfo's values.
 */
package gamerole

import android.view.ViewGroup
import app.recycler2.BaseRecyclerAdapter
import app.recycler2.BindingViewHolder
import cc.netease.com.userinfo.R

class TagAdapter : BaseRecyclerAdapter<String>() {
  override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
    viewHolder.setItem(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
    return TextHolder(parent, R.layout.user_info_tag_item)
  }
}
