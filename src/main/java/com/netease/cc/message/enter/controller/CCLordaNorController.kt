/*
 * Binds the refresh list and empty view of the CCLordaNorFragment dialog to a LordaNorViewModel
 * once that dialog's binding exists. The dialog fragment gets this controller through its injected
 * field, and the controller keeps no state of its own; each new binding is handed to the view
 * model again.
 */
package com.netease.cc.message.enter.controller

import androidx.lifecycle.ViewModelProviders
import com.netease.cc.arch.ViController
import com.netease.cc.dagger.scope.FragmentTabPageScope
import com.netease.cc.message.enter.LordaNorViewModel
import com.netease.cc.message.enter.addressbook.CCLordaNorFragment
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout
import app.message.binding.FragmentCcLordanorBinding
import javax.inject.Inject

@FragmentTabPageScope
class CCLordaNorController @Inject constructor(fragment: CCLordaNorFragment) :
    ViController<FragmentCcLordanorBinding, CCLordaNorFragment>(fragment) {
    override fun onBindingCreated(binding: FragmentCcLordanorBinding) {
        super.onBindingCreated(binding)
        // The LordaNorViewModel is scoped to host, so it outlives view recreation. Here bind gets
        // true, while AddressBookLordaNorController passes false.
        val model: LordaNorViewModel = ViewModelProviders.of(host).get(LordaNorViewModel::class.java)
        val layout: CCRecyclerViewRefreshLayout = binding.refreshLayout
        val emptyView = binding.emptyView
        model.bind(layout, emptyView, true)
    }
}
