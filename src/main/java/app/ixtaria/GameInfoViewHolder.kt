/*
 * Binds a GameInfo into a titled row whose inner RecyclerView shows the entry's string values as
 * flowing labels. On each bind the title takes the name, and the inner list gets a fresh
 * FlowLayoutManager and a new GameRoleLabelAdapter filled from value. Items that are not GameInfo
 * leave the row unchanged.
 */
package app.ixtaria

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler2.BindingViewHolder
import ui.intToPx
import com.netease.cc.activity.user.GameInfo
import com.netease.cc.widget.recyclerview.FlowLayoutManager
import userinfo.databinding.AbstractUserInfoRecyclerBinding

class GameInfoViewHolder(parent: ViewGroup, layoutId: Int) : BindingViewHolder<AbstractUserInfoRecyclerBinding>(parent, layoutId) {
    override fun onItemBound(o: Any?) {
        super.onItemBound(o)
        if (o is GameInfo) {
            binding.titleText.text = o.name

            binding.listView.apply {
                tag = o.name
                layoutManager = FlowLayoutManager()
                // Holders are rebound many times, so the decoration is added only when none is
                // present; adding it on every bind would stack the offsets.
                if (itemDecorationCount == 0) addItemDecoration(GameInfoItemDecoration())

                val adapter = GameRoleLabelAdapter()
                o.value?.let { adapter.setDataList(it, true) }
                setAdapter(adapter)
            }
        }
    }

    class GameInfoItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each label gets 16 converted units of space on its right and 6 below, giving
            // horizontal and line gaps in the flow layout.
            outRect.set(0, 0, intToPx(16), intToPx(6))
        }
    }

}
