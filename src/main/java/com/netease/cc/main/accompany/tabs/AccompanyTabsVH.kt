/*
 * Binds an AccompanyPageItem to the tab strip in its row: the strip gets the item's tab list and
 * selected index, plus the listener given at construction. An item of any other type leaves the
 * strip unchanged.
 */
package com.netease.cc.main.accompany.tabs

import androidx.lifecycle.LifecycleObserver
import app.binding.AccompanyTabStripsBinding
import app.recycler2.BindingViewHolder
import com.netease.cc.main.accompany.model.AccompanyPageItem
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView
import tabs.TabModel2

class AccompanyTabsVH(binding: AccompanyTabStripsBinding, var listener: PlayPageSubTabStripView.SubTabChangeListener?) : BindingViewHolder<AccompanyTabStripsBinding>(binding), LifecycleObserver {

    override fun onItemBound(item: Any?) {
        val model = item as? AccompanyPageItem
        if (model != null) {
            binding.tabStrip.setData(TabModel2(model.tabList, model.selectedIndex))
            binding.tabStrip.setSubViceTabChangeListener(listener)
        }
    }
}
