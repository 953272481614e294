/*
 * Shows the lordanor entry of the address book as a dialog fragment, and tapping its root opens
 * CCLordaNorFragment as a child dialog. It receives an injected AddressBookLordaNorController;
 * create builds it with no arguments.
 */
package com.netease.cc.message.enter.addressbook

import android.os.Bundle
import android.view.View
import app.message.binding.FragmentAddressBookLordanorBinding
import dialog.DialogHelper
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.message.R
import com.netease.cc.message.enter.controller.AddressBookLordaNorController
import javax.inject.Inject

class AddressBookLordanorFragment : ViHostDialogFragment<FragmentAddressBookLordanorBinding>() {

    @Inject
    lateinit var addressBookLordaNorController: AddressBookLordaNorController

    companion object Factory {
        fun create(): AddressBookLordanorFragment {
            return AddressBookLordanorFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_book_lordanor
    }


    /**
     * Tapping anywhere on the root opens the lordanor list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.setOnClickListener {
            onLordaNorClick(it)
        }
    }

    /**
     * Each tap builds a new CCLordaNorFragment and shows it through this fragment's child fragment
     * manager, so the opened dialog belongs to this fragment.
     */
    private fun onLordaNorClick(view: View) {
        val fragment = CCLordaNorFragment.newInstance()
        DialogHelper.showDialogFragment(activity, childFragmentManager, fragment)
    }
}
