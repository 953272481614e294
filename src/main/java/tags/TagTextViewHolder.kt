/*
 * Writes a bound String into tvTagName; a non-String item leaves the previous text unchanged.
 */
package tags

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import sytavex.databinding.ItemFirstTagsBinding

class TagTextViewHolder(parent: ViewGroup, layoutId: Int) :
    BindingViewHolder<ItemFirstTagsBinding>(parent, layoutId) {

    override fun onItemBound(item: Any?) {
        if (item is String) {
            binding.tvTagName.text = item
        }
    }
}
