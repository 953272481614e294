/*
 * Binds one GameInfo as a titled row whose values appear as tags in a flowing layout. Each bind
 * sets the title, installs a new layout manager and a new TagAdapter filled with the item's
 * values, and adds the spacing decoration only once.
 */
package gamerole

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler2.BindingViewHolder
import ui.intToPx
import com.netease.cc.activity.user.GameInfo
import com.netease.cc.widget.recyclerview.FlowLayoutManager
import userinfo.databinding.AbstractUserInfoRecyclerBinding

class GameInfoHolder(parent: ViewGroup, res: Int) :
  BindingViewHolder<AbstractUserInfoRecyclerBinding>(parent, res) {
  override fun onItemBound(item: Any?) {
    super.onItemBound(item)
    if (item is GameInfo) {
      binding.titleText.text = item.getName()
      binding.listView.tag = item.getName()
      binding.listView.layoutManager = FlowLayoutManager()
      // A recycled row keeps its decorations, so without the count check the offsets would pile up
      // on every bind.
      if (binding.listView.itemDecorationCount == 0) binding.listView.addItemDecoration(TagSpacingDecoration())
      val tagAdapter = TagAdapter()
      // A null value list leaves the new adapter empty.
      item.getValue()?.let { tagAdapter.setItems(it, true) }
      binding.listView.adapter = tagAdapter
    }
  }

  class TagSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      // Leaves 16dp to the right of and 6dp below each tag.
      outRect.set(0, 0, intToPx(16), intToPx(6))
    }
  }
}
