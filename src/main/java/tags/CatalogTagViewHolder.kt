/*
 * Binds one CatalogTag group as a title plus a nested list of its sub tags. The title shows the
 * tag name with a multiple- or single-choice marker. The sub tags sit in a flow layout fed by a
 * fresh SubTagAdapter that carries the shared view model and this tag.
 */
package tags

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler2.BindingViewHolder
import ui.intToPx
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag
import com.netease.cc.widget.recyclerview.FlowLayoutManager
import sytavex.databinding.ItemExposureTagsTypeBinding
import catalog.CatalogViewModel
import java.util.Locale

class CatalogTagViewHolder(parent: ViewGroup, layoutId: Int, var catalogViewModel: CatalogViewModel) :
    BindingViewHolder<ItemExposureTagsTypeBinding>(parent, layoutId) {

    override fun onItemBound(item: Any?) {
        if (item is CatalogTag) {
            // Gives "name (多选)" when isMultiple() is true and "name (单选)" otherwise.
            binding.tvTagsTypeName.text = String.format(
                Locale.CHINA, "%s (%s)",
                item.tag,
                if (item.isMultiple()) "多选" else "单选"
            )
            binding.listTags.layoutManager = FlowLayoutManager()
            // Holders are rebound while reused, so the spacing decoration from the last bind is
            // removed first; otherwise the offsets would add up on every bind.
            if (binding.listTags.itemDecorationCount > 0) {
                binding.listTags.removeItemDecorationAt(0)
            }
            binding.listTags.addItemDecoration(TagSpacingDecoration())
            // A new adapter is built per bind so its holders receive this group's CatalogTag.
            val subTagAdapter = SubTagAdapter(catalogViewModel, item)
            subTagAdapter.setDataList(item.subTags)
            binding.listTags.adapter = subTagAdapter
        }
    }

    class TagSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Each sub tag gets intToPx(12) on the right and intToPx(8) below, with no left or top
            // offset.
            outRect.set(0, 0, intToPx(12), intToPx(8))
        }
    }
}
