/*
 * Writes a string title into the title text view and leaves the view unchanged for data of any
 * other type.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import app.binding.LordanorListTitleBinding
import app.recycler2.BindingViewHolder

class TitleViewHolder(parent: ViewGroup, layoutRes: Int) : BindingViewHolder<LordanorListTitleBinding>(parent, layoutRes) {

    override fun onItemBound(data: Any?) {
        super.onItemBound(data)
        if (data is String) {
            binding.titleText.text = data
        }
    }

}
