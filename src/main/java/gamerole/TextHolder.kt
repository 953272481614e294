/*
 * Shows a bound string in one text view; an item that is not a string leaves the earlier text
 * unchanged.
 */
package gamerole

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.recycler2.BindingViewHolder
import userinfo.databinding.AbstractUserInfoTextBinding

class TextHolder(parent: ViewGroup, @LayoutRes res: Int) :
  BindingViewHolder<AbstractUserInfoTextBinding>(parent, res) {
  override fun onItemBound(item: Any?) {
    super.onItemBound(item)
    if (item is String) {
      binding.messageText.text = item
    }
  }
}
