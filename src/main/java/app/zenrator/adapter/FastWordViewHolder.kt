/*
 * Binds one string to the word text view and passes that same string to the callback when the view
 * is tapped.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import app.binding.LordanorFastWordItemBinding
import app.recycler2.BindingViewHolder

class FastWordViewHolder(parent: ViewGroup, layoutRes: Int, var onClickFastWordListener: StringCallback) : BindingViewHolder<LordanorFastWordItemBinding>(parent, layoutRes) {

    override fun onItemBound(data: Any?) {
        // Non-string data is ignored, which leaves the previous text and listener in place.
        if (data is String) {
            binding.wordText.run {
                text = data
                setOnClickListener {
                    onClickFastWordListener.accept(data)
                }
            }
        }
    }

}
