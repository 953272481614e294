package app.ixtaria

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import sytavex.databinding.SytaVexRoleDetailLabelBinding

class GameRoleLabelViewHolder(parent: ViewGroup, layoutId: Int) : BindingViewHolder<SytaVexRoleDetailLabelBinding>(parent, layoutId) {
    override fun onItemBound(o: Any?) {
        super.onItemBound(o)
        // Items that are not strings are ignored, leaving labelTv's previous text.
        if (o is String) {
            binding.labelTv.text = o
        }


    }
}
