/*
 * Shows one group's sub-tag strings. Each string is shown in a CatalogTagHolder that also receives
 * the shared CatalogViewModel and the parent CatalogTag.
 */
package tags

import android.view.ViewGroup
import ui.adapter.BaseListAdapter
import app.recycler2.BindingViewHolder
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.exposure.dialog.CatalogTagHolder
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag
import catalog.CatalogViewModel

class SubTagAdapter(private var catalogViewModel: CatalogViewModel, var catalogTag: CatalogTag) :
    BaseListAdapter<String>() {
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        // There is no footer here, so every position maps directly to an item.
        viewHolder.setItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return CatalogTagHolder(parent, R.layout.item_exposure_tags, catalogViewModel, catalogTag)
    }

}
