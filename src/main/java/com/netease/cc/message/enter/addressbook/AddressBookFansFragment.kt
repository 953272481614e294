/*
 * Dialog fragment for the address book fans page. It supplies its layout and receives an injected
 * AddressBookFansController; create builds it with no arguments.
 */
package com.netease.cc.message.enter.addressbook

import app.message.binding.FragmentAddressBookFansBinding
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.message.R
import com.netease.cc.message.enter.controller.AddressBookFansController
import javax.inject.Inject

class AddressBookFansFragment : ViHostDialogFragment<FragmentAddressBookFansBinding>() {

    @Inject
    lateinit var addressBookFansController: AddressBookFansController

    companion object Factory {
        fun create(): AddressBookFansFragment {
            return AddressBookFansFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_book_fans
    }
}
