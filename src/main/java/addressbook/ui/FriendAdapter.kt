/*
 * Shows FriendBean items in rows from the address-book item layout, and creates each holder with
 * the adapter's style.
 */
package addressbook.ui

import android.view.ViewGroup
import com.netease.cc.message.R
import com.netease.cc.services.global.chat.FriendBean
import app.recycler2.BaseRecyclerAdapter
import app.recycler2.BindingViewHolder

class FriendAdapter(var style: Int) : BaseRecyclerAdapter<FriendBean>() {

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.setItem(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // Style is captured when the holder is created, so later changes reach only new holders.
        return FriendViewHolder(parent, R.layout.item_address_book, style)
    }

}
