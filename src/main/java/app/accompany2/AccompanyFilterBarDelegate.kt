/*
 * Creates and fills the filter-bar row of the accompany page list for AccompanyPageAdapter, with
 * one instance per activity scope supplied by injection. createViewHolder inflates layoutRes
 * through data binding with the delegate's dataBindingComponent and wraps the binding in
 * AccompanyPageFilterBarVH. bindItem then passes the page item to that holder. The row's span
 * layout comes from getSpanSizes.
 */
package app.accompany2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accompany3.AccompanyPageAdapter
import androidx.databinding.DataBindingUtil
import app.binding.AccompanyFilterBarBinding
import app.recycler2.BaseDelegate
import com.netease.cc.dagger.scope.ActivityScope
import com.netease.cc.main.R
import com.netease.cc.main.accompany.filter.AccompanyPageFilterBarVH
import com.netease.cc.main.accompany.model.AccompanyPageItem
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView
import javax.inject.Inject

@ActivityScope
class AccompanyFilterBarDelegate @Inject constructor(container: AccompanyPageAdapter) :
    BaseDelegate<AccompanyPageAdapter, AccompanyPageItem, AccompanyPageFilterBarVH>(
        container
    ) {
    var subTabListener: PlayPageSubTabStripView.SubTabChangeListener? = null
    override fun createViewHolder(parent: ViewGroup?, viewType: View?, layoutPosition: Int): AccompanyPageFilterBarVH {
        // Requires a non-null parent; the `!!` throws otherwise.
        val inflater = LayoutInflater.from(parent!!.context)
        return DataBindingUtil.inflate<AccompanyFilterBarBinding>(inflater, layoutRes, parent, false, dataBindingComponent)!!.let {
            AccompanyPageFilterBarVH(it)
        }
    }

    override fun bindItem(holder: AccompanyPageFilterBarVH?, item: AccompanyPageItem?, position: Int) {
        // A null holder skips binding, and a null item is passed through to setItem.
        holder?.setItem(item)
    }

    override fun getLayoutRes(): Int = R.layout.item_accompany_page_filter_bar

    override fun getSpanSizes(): IntArray = spanSizes(3)
}
