/*
 * Adapter for a settings menu. Every position uses the same row layout, and binding hands the item
 * at that position to its holder. All holders share one click listener.
 */
package app.userinfo.menu

import android.view.ViewGroup
import app.recycler2.BaseRecyclerAdapter
import app.recycler2.BindingViewHolder
import com.netease.cc.sytavex.R

class MenuAdapter(val listener: MenuClickListener) : BaseRecyclerAdapter<MenuItem>() {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        viewHolder.setItem(item(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return MenuViewHolder(parent, R.layout.item_user_info_setting_menu, listener)
    }
}
