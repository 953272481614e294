/*
 * Dialog fragment for the address book follow page. It supplies its layout and receives an
 * injected AddressBookFollowController; create builds it with no arguments.
 */
package com.netease.cc.message.enter.addressbook

import app.message.binding.FragmentAddressBookFollowBinding
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.message.R
import com.netease.cc.message.enter.controller.AddressBookFollowController
import javax.inject.Inject

class AddressBookFollowFragment : ViHostDialogFragment<FragmentAddressBookFollowBinding>() {

    @Inject
    lateinit var addressBookFollowController: AddressBookFollowController

    companion object Factory {
        fun create(): AddressBookFollowFragment {
            return AddressBookFollowFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_book_follow
    }

}
