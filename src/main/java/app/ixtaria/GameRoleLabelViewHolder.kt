package app.ixtaria

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import userinfo.databinding.AbstractUserInfoTextBinding

class GameRoleLabelViewHolder(parent: ViewGroup, layoutId: Int) : BindingViewHolder<AbstractUserInfoTextBinding>(parent, layoutId) {
    override fun onItemBound(o: Any?) {
        super.onItemBound(o)
        // Items that are not strings are ignored, leaving the label's previous text.
        if (o is String) {
            binding.messageText.text = o
        }


    }
}
