/*
 * Supplies GameRoleBindingModel cards to a list and hands each holder the editable flag, which
 * that holder uses as its delete-button switch.
 */
package app.ixtaria

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import ui.adapter.BaseListAdapter
import com.netease.cc.activity.user.GameRoleBindingModel
import com.netease.cc.sytavex.R

class GameRoleBindingAdapter(private var editable: Boolean) : BaseListAdapter<GameRoleBindingModel>() {

    fun isEditable(): Boolean {
        return editable
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        viewHolder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return GameRoleBindingViewHolder(parent, R.layout.item_game_role, editable)
    }

    /**
     * Only holders created after this call see the new value, because each holder keeps its own
     * copy from construction and nothing here refreshes the list.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }
}
