/*
 * Shows the address book as a whole activity. On creation it places an AddressBookFragment, built
 * with halfSize false and an empty from value, into the container.
 */
package com.netease.cc.message.enter.addressbook

import android.os.Bundle
import com.netease.cc.annotations.CCRouterPath
import com.netease.cc.base.BaseActivity
import com.netease.cc.message.R

@CCRouterPath("AddressBookActivity")
class AddressBookActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_book)
        val addressBookFragment = AddressBookFragment.create(false, "")
        supportFragmentManager.beginTransaction().replace(
            R.id.fragAddresbookContainer,
            addressBookFragment
        ).commit()
    }
}
