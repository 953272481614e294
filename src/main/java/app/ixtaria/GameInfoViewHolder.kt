package app.ixtaria

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler2.BindingViewHolder
import ui.intToPx
import com.netease.cc.activity.user.GameInfo
import com.netease.cc.widget.recyclerview.FlowLayoutManager
import sytavex.databinding.SytaVexRoleDetailBinding

class GameInfoViewHolder(parent: ViewGroup, layoutId: Int) : BindingViewHolder<SytaVexRoleDetailBinding>(parent, layoutId) {
    override fun onItemBound(o: Any?) {
        super.onItemBound(o)
        if (o is GameInfo) {
            binding.titleTv.text = o.name

            binding.listLabels.apply {
                tag = o.name
                // FlowLayoutManager wraps labels onto further rows.
                layoutManager = FlowLayoutManager()
                addItemDecoration(GameInfoItemDecoration())

                // A fresh adapter per bind, so labels from a previously bound item never carry
                // over.
                val adapter = GameRoleLabelAdapter()
                // A null value leaves the list empty.
                o.value?.let { adapter.setItems(it, true) }
                setAdapter(adapter)
            }
        }
    }

    class GameInfoItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each label gets intToPx(16) on the right and intToPx(6) below.
            outRect.set(0, 0, intToPx(16), intToPx(6))
        }
    }

}
