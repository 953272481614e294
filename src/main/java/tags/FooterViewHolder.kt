/*
 * Footer row holder that has no binding logic of its own.
 */
package tags

import android.view.ViewGroup
import app.recycler2.BindingViewHolder
import sytavex.databinding.ItemExposureFooterBinding

class FooterViewHolder(parent: ViewGroup, layoutId: Int) :
    BindingViewHolder<ItemExposureFooterBinding>(parent, layoutId)
