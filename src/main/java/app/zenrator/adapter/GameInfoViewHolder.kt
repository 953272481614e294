/*
 * Puts a string into the game info text view; count is stored as it was given at construction.
 */
package app.zenrator.adapter

import android.view.ViewGroup
import app.binding.ZenraTorGameInfoItemBinding
import app.recycler2.BindingViewHolder

class GameInfoViewHolder(parent: ViewGroup, layoutRes:Int, val count: Int) : BindingViewHolder<ZenraTorGameInfoItemBinding>(parent, layoutRes) {
    override fun onItemBound(data: Any?) {
        if (data is String) {
            binding.tvGameInfo.text = data
        }
    }


}
