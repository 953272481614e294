/*
 * Connects the address-book tab's refresh list and empty view to a LordaNorViewModel once the
 * fragment's binding exists, so the view model fills the list and shows the empty view. The
 * controller holds no state of its own; each new binding is passed to the same host-scoped model
 * again.
 */
package com.netease.cc.message.enter.controller

import androidx.lifecycle.ViewModelProviders
import com.netease.cc.arch.ViController
import com.netease.cc.dagger.scope.FragmentTabPageScope
import com.netease.cc.message.enter.LordaNorViewModel
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout
import app.message.binding.FragmentAddressBookLordanorBinding
import javax.inject.Inject

@FragmentTabPageScope
class AddressBookLordaNorController @Inject constructor(fragment: AddressBookLordanorFragment) :
    ViController<FragmentAddressBookLordanorBinding, AddressBookLordanorFragment>(fragment) {
    /**
     * The LordaNorViewModel is scoped to host, so it outlives view recreation. Here bind gets
     * false, while CCLordaNorController passes true.
     */
    override fun onBindingCreated(binding: FragmentAddressBookLordanorBinding) {
        super.onBindingCreated(binding)
        val model: LordaNorViewModel =
            ViewModelProviders.of(host).get(LordaNorViewModel::class.java)
        val layout: CCRecyclerViewRefreshLayout = binding.refreshLayout
        val emptyView = binding.emptyView
        model.bind(layout, emptyView, false)
    }
}
