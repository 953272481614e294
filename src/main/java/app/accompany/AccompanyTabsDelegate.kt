/*
 * Supplies the tab-strip row of the accompany page list. The delegate inflates a data-bound layout
 * and builds a view holder that gets whatever tabStripListener holds at that moment. It then
 * forwards each bound item to that holder, and one instance is shared per activity scope.
 */
package app.accompany

import accompany3.AccompanyPageAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AccompanyTabStripsBinding
import app.recycler2.BaseDelegate
import com.netease.cc.dagger.scope.ActivityScope
import com.netease.cc.main.R
import com.netease.cc.main.accompany.model.AccompanyPageItem
import com.netease.cc.main.accompany.tabs.AccompanyTabsVH
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView
import javax.inject.Inject

@ActivityScope
class AccompanyTabsDelegate @Inject constructor(container: AccompanyPageAdapter) :
    BaseDelegate<AccompanyPageAdapter, AccompanyPageItem, AccompanyTabsVH>(container) {

    /**
     * This is read only when a view holder is created, so it must be set before the row is first
     * built; later changes don't reach existing holders.
     */
    var tabStripListener: PlayPageSubTabStripView.SubTabChangeListener? = null

    override fun getSpanSizes(): IntArray = spanSizes(1)

    override fun getLayoutRes() = R.layout.item_accompany_page_tab_strips

    override fun bindItem(vh: AccompanyTabsVH?, item: AccompanyPageItem?, position: Int) {
        // A null holder is skipped by the safe call, but a null item is still passed to setItem.
        vh?.setItem(item)
    }

    override fun createViewHolder(group: ViewGroup?, view: View?, position: Int): AccompanyTabsVH {
        // group is force-unwrapped, so a null parent throws. The passed-in view is ignored and the
        // layout is inflated fresh with attachToRoot false, using the base class's
        // dataBindingComponent.
        val binding = DataBindingUtil.inflate<AccompanyTabStripsBinding>(
                LayoutInflater.from(group!!.context),
                getLayoutRes(),
                group,
                false,
                dataBindingComponent)

        return AccompanyTabsVH(binding, tabStripListener)
    }
}
