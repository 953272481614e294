/*
 * Lists catalog tag groups followed by one footer row. The last position gets FOOTER_VIEW_TYPE and
 * a FooterViewHolder. All other positions get a CatalogTagViewHolder that shares catalogViewModel.
 */
package tags

import android.view.ViewGroup
import ui.adapter.BaseListAdapter
import app.recycler2.BindingViewHolder
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag
import catalog.CatalogViewModel

class CatalogTagAdapter(var catalogViewModel: CatalogViewModel) : BaseListAdapter<CatalogTag>() {

  override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
    // With 3 tags, positions 0–2 bind tags, while position 3 is the footer and gets no item.
    val size = super.getItemCount()
    if (position < size) {
      viewHolder.setItem(getItem(position))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
    return when (viewType) {
      FOOTER_VIEW_TYPE -> FooterViewHolder(parent, R.layout.item_exposure_footer)
      else -> CatalogTagViewHolder(parent, R.layout.item_exposure_tags_type, catalogViewModel)
    }
  }

  // One extra row after the tags for the footer
  override fun getItemCount(): Int {
    return super.getItemCount() + 1
  }

  override fun getItemViewType(position: Int): Int {
    // Tag rows use view type 0, and only the position equal to the tag count is the footer.
    return if (position == super.getItemCount()) FOOTER_VIEW_TYPE else 0
  }

  companion object {
    const val UNLIMITED_LABEL = "不限"
    const val FOOTER_VIEW_TYPE = 1
  }
}
